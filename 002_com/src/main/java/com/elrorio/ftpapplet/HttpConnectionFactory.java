/*
 * Builds an S3FileTransfer from the session credentials, using an AWS client configuration set to
 * HTTP and tuned from the shared controller in TransferFactory.session.
 */
package com.elrorio.ftpapplet;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;

/**
 * Creates an S3 file transfer that connects over plain HTTP.
 */
public class HttpConnectionFactory implements ConnectionFactory {
    public com.elrorio.filetransfer.FileTransfer createTransfer(ConnectionSettings settings) throws ApplicationException {

        ClientConfiguration config = new ClientConfiguration();
        FtpAppletController context = TransferFactory.session;
        // The controller's retry count and progress maximum feed the socket send and receive
        // buffer hints, and its thread count sets the error retry limit.
        config.setSocketBufferSizeHints(context.getMaxRetries(), context.getProgressMax());
        config.setMaxConnections(context.getMaxConnections());
        config.setMaxErrorRetry(context.getMaxThreads());
        config.setProtocol(Protocol.HTTP);
        com.elrorio.filetransfer.S3FileTransfer transfer = new com.elrorio.filetransfer.S3FileTransfer(settings.getUsername(),
                settings.getPassword(), config);

        transfer.setServerSideEncryptionEnabled(settings.isAsciiMode());
        return transfer;
    }
}
