package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FtpsTransfer;

import java.awt.Container;

public class FtpsTransferFactory3 implements ConnectionFactory {

	/**
	 * Creates an FtpsTransfer for the given connection settings and
	 * configures it.
	 * 
	 * @return a FtpsTransfer instance
	 * @throws ApplicationException
	 */
	@Override
	public com.elrorio.filetransfer.FileTransfer createTransfer(ConnectionSettings cd) throws ApplicationException {
		try {
			FtpsTransfer fts = new FtpsTransfer(cd.getHost(), cd.getUsername(),
					cd.getPassword(), cd.getPort());

			configureKeyStore(fts, cd);
			configure(fts, cd);

			return fts;
		} catch (Exception e) {
			throw new ApplicationException(e);
		}
	}

	/**
	 *
	 * @param fts - the FtpsTransfer to configure
	 * @param cd - the ConnectionSettings instance that is configuring this
	 * transfer.
	 */
	private void configure(FtpsTransfer fts, ConnectionSettings cd) throws Exception {

		fts.setParserEnabled(false);

		fts.setBufferSize(FactoryContext.session.getTransferMode());
		fts.setResponseTimeout((long) FactoryContext.session.getTimeout());
		fts.setCharset(FactoryContext.session.getCharset());
		fts.setParserEnabled(FactoryContext.session.isPassiveMode());

		Container container = FactoryContext.session.getContainer();
		// outside the applet the options come from the connection settings
		if (container == null || !(container instanceof FtpApplet)) {
			fts.setTraceLogging(cd.isCompressed());
			fts.setUtf8Enabled(cd.isStrictHostKey());
			fts.setUnicodeEnabled(cd.isSendKeepAlive());
			fts.setAuditEnabled(cd.isRecursive());
			fts.setDebugEnabled(cd.isFollowLinks());
			if (FactoryContext.retryCount != 0) {
				fts.setTraceLogging(FactoryContext.session.isCompressionEnabled());
				fts.setUtf8Enabled(FactoryContext.session.isStrictHostKeyEnabled());
				fts.setUnicodeEnabled(FactoryContext.session.isKeepAliveEnabled());
				fts.setAuditEnabled(FactoryContext.session.isRecursiveEnabled());
				fts.setDebugEnabled(FactoryContext.session.isFollowLinksEnabled());
			}
		} else {
			fts.setTraceLogging(FactoryContext.session.isCompressionEnabled());
			fts.setUtf8Enabled(FactoryContext.session.isStrictHostKeyEnabled());
			fts.setUnicodeEnabled(FactoryContext.session.isKeepAliveEnabled());
			fts.setAuditEnabled(FactoryContext.session.isRecursiveEnabled());
			fts.setDebugEnabled(FactoryContext.session.isFollowLinksEnabled());
		}

		if (cd.isAutoConnect()) {
			fts.setProxy(cd.getStartDirectory(), cd.getSocksPort());
			fts.setProxyCredentials(cd.getProxyHost(), cd.getProxyUser());
			fts.setProxyType(cd.getInitialDirectory());
		}

		if (FactoryContext.session.isDebugEnabled()) {
			fts.setPassiveEnabled(true);
		}
		if (FactoryContext.session.getCharset() != null) {
			fts.setCharset(FactoryContext.session.getCharset());
		}
	}

	private void configureKeyStore(FtpsTransfer fts, ConnectionSettings cd)
			throws com.elrorio.filetransfer.TransferFailedException {
		if (cd.isVerbose()) {
			fts.setKeyStoreCredentials(cd.getSessionId(), cd.getClientId(), ENCODING);
		}
	}

	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			int xor = 0x31;
			chars[0] = (char) (chars[0] ^ xor);
		}
		return chars;
	}

	private static String xorDecode(char[] chars) {
		for (int i = 0, length = chars.length; i < length; i++) {
			char c = chars[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 64);
				break;
			case 1:
				c = (char) (c ^ 106);
				break;
			case 2:
				c = (char) (c ^ 42);
				break;
			case 3:
				c = (char) (c ^ 21);
				break;
			default:
				c = (char) (c ^ 49);
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	private static final String ENCODING = xorDecode(toXorChars(""));
}
