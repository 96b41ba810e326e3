package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FtpTransfer;

import java.util.TimeZone;

public class FtpTransferFactory2 implements ConnectionFactory
{
    @Override
    public com.elrorio.filetransfer.FileTransfer createTransfer(ConnectionSettings settings)
    {
        FtpTransfer ftpTransfer = new FtpTransfer(settings.getHost(), settings.getPassword(), settings.getKeyFile(), settings.getPort());

        configureTransfer(ftpTransfer, settings);

        return ftpTransfer;
    }

    private void configureTransfer(com.elrorio.filetransfer.FtpTransfer ftpTransfer, ConnectionSettings settings)
    {
        ftpTransfer.g(false);

        ftpTransfer.b(TransferFactory.session.getCharset());

        ftpTransfer.a((long) TransferFactory.session.getMaxLength());

        ftpTransfer.a(TimeZone.getDefault());

        ftpTransfer.e(TransferFactory.session.getFontName());

        ftpTransfer.g(TransferFactory.session.isAutoRefresh());

        java.awt.Container container = TransferFactory.session.getContainer();

        // Outside the applet the connection settings are used, inside it the session's
        boolean standalone = (container == null) || !(container instanceof FtpApplet);

        if (standalone)
        {
            ftpTransfer.k(settings.isCompressed());
            ftpTransfer.i(settings.isStrictHostKey());
            ftpTransfer.j(settings.isSendKeepAlive());
            ftpTransfer.c(settings.isRecursive());
            ftpTransfer.d(settings.isFollowLinks());
        }
        if (!standalone || (TransferFactory.retryCount != 0))
        {
            ftpTransfer.k(TransferFactory.session.isSecureDataChannel());
            ftpTransfer.i(TransferFactory.session.isPassive());
            ftpTransfer.j(TransferFactory.session.isLoggingEnabled());
            ftpTransfer.c(TransferFactory.session.isAsciiMode());
            ftpTransfer.d(TransferFactory.session.isDebug());
        }
        if (settings.isAutoConnect())
        {
            ftpTransfer.a(settings.getStartDirectory(), settings.getSocksPort());
            ftpTransfer.a(settings.getResumeOffset(), settings.getProxyUser());
            ftpTransfer.a(settings.getInitialDirectory());
        }

        if (TransferFactory.session.isUnixFormat())
        {
            ftpTransfer.n(true);
        }

        if (TransferFactory.session.getFontName() != null)
        {
            ftpTransfer.e(TransferFactory.session.getFontName());
        }
    }
}
