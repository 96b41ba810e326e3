package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FtpsImplicitTransfer;
import com.elrorio.filetransfer.FtpsTransfer;

import java.util.TimeZone;

public class FtpsTransferFactory2 implements ConnectionFactory
{
	@Override
	public com.elrorio.filetransfer.FileTransfer createTransfer(com.elrorio.ftpapplet.ConnectionSettings settings) throws com.elrorio.ftpapplet.ApplicationException
	{
		FtpsTransfer transfer;
		try
		{			
			transfer = new FtpsImplicitTransfer( settings.getHost( ), settings.getPort( ),
									 settings.getUsername( ), settings.getPassword() );
	        
			configureFtps( transfer, settings );
			configureImplicit( (FtpsImplicitTransfer) transfer, settings );
			return transfer;
		}
		catch (Exception ex)
		{
			throw new com.elrorio.ftpapplet.ApplicationException(ex);
		}
	}
	private void configureImplicit(FtpsImplicitTransfer transfer, com.elrorio.ftpapplet.ConnectionSettings settings) throws Exception
	{
		transfer.setParserEnabled(false);
		transfer.setBufferSize(0x20000);
		transfer.setResponseTimeout(60000L);
		transfer.setTimeZone(TimeZone.getDefault());
		transfer.setCharset(strings[1]);
		transfer.setTraceLogging( settings.isCompressed() );
		transfer.setUtf8Enabled( settings.isStrictHostKey() );
  		transfer.setUnicodeEnabled( settings.isSendKeepAlive() );
  		transfer.setAuditEnabled( settings.isPassiveMode() );
  		transfer.setDebugEnabled( settings.isChannelProtected() );
  		
  		if ( settings.isProxyEnabled() )
  		{
  	        transfer.setProxy( settings.getProxyHost( ), settings.getProxyPort( ) );
  			transfer.setProxyCredentials( settings.getProxyUsername( ), settings.getProxyPassword( ) );
  			transfer.setProxyType( settings.getProxyType( ) );
  		}
  		transfer.setPassiveEnabled( true );
	}
	
	private void configureFtps(FtpsTransfer transfer, com.elrorio.ftpapplet.ConnectionSettings settings) throws com.elrorio.filetransfer.TransferFailedException
	{
		if( settings.hasClientCertificate() )
		{
			transfer.setKeyStoreCredentials( settings.getCertificatePath(), settings.getCertificatePassword(), strings[0]);
		}
	}
        	
	private static char[] xorChars(String target)
	{
		char[] temp = target.toCharArray();
		if (temp.length == 1)
		{
			temp[0] ^= 11;
		}
		return temp;
	}
	private static String xorString(char[] input)
	{
		int n = input.length;
		for (int i =0;n>i;i++)
		{
			input[i] = (char) (input[i] ^ new int[]{43,3,43,113,11}[i%5]);
		}
		return new String(input).intern();
	}
	private static final String[] strings = {
xorString(xorChars("")),
xorString(xorChars(""))};
}
