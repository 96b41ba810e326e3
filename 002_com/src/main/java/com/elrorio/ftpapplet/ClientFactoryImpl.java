package com.elrorio.ftpapplet;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.elrorio.filetransfer.S3FileTransfer;
import com.elrorio.filetransfer.FileTransfer;

public class ClientFactoryImpl implements ConnectionFactory {

    @Override
    public FileTransfer createTransfer(ConnectionSettings settings) throws ApplicationException {
        ClientConfiguration amazonConfig = new ClientConfiguration();
        FtpAppletController client = SecurityConfig.session;
        amazonConfig.setSocketBufferSizeHints(client.getMaxRetries(), client.getProgressMax()); //sendBufferSizeHint, receiveBufferSizeHint
        amazonConfig.setMaxConnections(client.getMaxConnections());
        amazonConfig.setMaxErrorRetry(client.getMaxThreads());
        amazonConfig.setProtocol(Protocol.HTTPS);

        S3FileTransfer s3Protocol = new S3FileTransfer(settings.getAccessKey(), settings.getSecretKey(), amazonConfig);

        // Set the specified region
        s3Protocol.setServerSideEncryptionEnabled(settings.isAsciiMode());
        return s3Protocol;
    }
}
