package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FtpTransfer;

import java.util.TimeZone;

public class FtpTransferFactory2 implements ConnectionFactory
{
    @Override
    public com.elrorio.filetransfer.FileTransfer createTransfer(ConnectionSettings settings)
    {
        FtpTransfer ftpTransfer = new FtpTransfer(settings.getHost(), settings.getUsername(), settings.getPassword(), settings.getPort());

        configureTransfer(ftpTransfer, settings);

        return ftpTransfer;
    }

    private void configureTransfer(com.elrorio.filetransfer.FtpTransfer ftpTransfer, ConnectionSettings settings)
    {
        ftpTransfer.setListingEnabled(false);

        ftpTransfer.setBufferSize(TransferFactory.session.getTransferMode());

        ftpTransfer.setResponseTimeout((long) TransferFactory.session.getMaxLength());

        ftpTransfer.setTimeZone(TimeZone.getDefault());

        ftpTransfer.setCharset(TransferFactory.session.getFontName());

        ftpTransfer.setListingEnabled(TransferFactory.session.isAutoRefresh());

        java.awt.Container container = TransferFactory.session.getContainer();

        // Outside the applet the connection settings are used, inside it the session's
        boolean standalone = (container == null) || !(container instanceof FtpApplet);

        if (standalone)
        {
            ftpTransfer.setTraceLogging(settings.isCompressed());
            ftpTransfer.setPassive(settings.isStrictHostKey());
            ftpTransfer.setLoggingEnabled(settings.isSendKeepAlive());
            ftpTransfer.setAuditEnabled(settings.isRecursive());
            ftpTransfer.setDebugEnabled(settings.isFollowLinks());
        }
        if (!standalone || (TransferFactory.retryCount != 0))
        {
            ftpTransfer.setTraceLogging(TransferFactory.session.isSecureDataChannel());
            ftpTransfer.setPassive(TransferFactory.session.isPassive());
            ftpTransfer.setLoggingEnabled(TransferFactory.session.isLoggingEnabled());
            ftpTransfer.setAuditEnabled(TransferFactory.session.isAsciiMode());
            ftpTransfer.setDebugEnabled(TransferFactory.session.isDebug());
        }
        if (settings.isAutoConnect())
        {
            ftpTransfer.setProxy(settings.getStartDirectory(), settings.getSocksPort());
            ftpTransfer.setProxyCredentials(settings.getProxyHost(), settings.getProxyUser());
            ftpTransfer.setProxyType(settings.getInitialDirectory());
        }

        if (TransferFactory.session.isUnixFormat())
        {
            ftpTransfer.setUseUnixFormat(true);
        }

        if (TransferFactory.session.getFontName() != null)
        {
            ftpTransfer.setCharset(TransferFactory.session.getFontName());
        }
    }
}
