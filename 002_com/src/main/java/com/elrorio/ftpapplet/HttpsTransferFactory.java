/*
 * ConnectionFactory that returns an S3FileTransfer over HTTPS. The username and password from the
 * settings serve as its credentials. The AWS client is set up with small socket buffers, few
 * connections and no automatic retries.
 */
package com.elrorio.ftpapplet;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.S3FileTransfer;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class HttpsTransferFactory implements ConnectionFactory
{

    public HttpsTransferFactory()
    {
    }

    @Override
    public FileTransfer createTransfer(ConnectionSettings connectionsettings) throws ApplicationException
    {
        boolean flag = SftpConnectionFactory.sshEnabled;
        ClientConfiguration clientconfiguration = new ClientConfiguration();
        // Hints an 8192-byte send and receive socket buffer.
        clientconfiguration.setSocketBufferSizeHints(0x2000, 0x2000);
        clientconfiguration.setMaxConnections(3);
        // With zero retries, the first failed request reaches the caller.
        clientconfiguration.setMaxErrorRetry(0);
        clientconfiguration.setProtocol(Protocol.HTTPS);
        S3FileTransfer s3filetransfer = new S3FileTransfer(connectionsettings.getUsername(), connectionsettings.getPassword(), clientconfiguration);
        // Server-side encryption follows isAsciiMode from the settings.
        s3filetransfer.setServerSideEncryptionEnabled(connectionsettings.isAsciiMode());
        // When Message.tally is nonzero, the static SftpConnectionFactory.sshEnabled is inverted
        // from the value read on entry. This side effect is shared by all callers.
        if (Message.tally != 0)
        {
            SftpConnectionFactory.sshEnabled = !flag;
        }
        return s3filetransfer;
    }
}
