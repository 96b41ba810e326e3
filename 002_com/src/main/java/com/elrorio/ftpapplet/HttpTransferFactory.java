/*
 * Builds an Amazon S3 client from connection settings. The user name and password are passed as
 * its credentials, and the client uses plain HTTP, 8192-byte socket buffer hints, at most three
 * pooled connections and no automatic retries, so a failed request fails at once.
 */
package com.elrorio.ftpapplet;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class HttpTransferFactory implements ConnectionFactory {
   @Override
   public com.elrorio.filetransfer.FileTransfer createTransfer(ConnectionSettings settings) throws ApplicationException {
      boolean sshEnabled = SftpConnectionFactory.sshEnabled;
      ClientConfiguration configuration = new ClientConfiguration();
      configuration.setSocketBufferSizeHints(8192, 8192);
      configuration.setMaxConnections(3);
      configuration.setMaxErrorRetry(0);
      configuration.setProtocol(Protocol.HTTP);
      com.elrorio.filetransfer.S3FileTransfer transfer = new com.elrorio.filetransfer.S3FileTransfer(settings.getUsername(), settings.getPassword(), configuration);
      // The ascii-mode flag from the settings decides whether server-side encryption is requested.
      transfer.setServerSideEncryptionEnabled(settings.isAsciiMode());
      if (sshEnabled) {
         int count = Message.a;
         ++count;
         Message.a = count;
      }

      return transfer;
   }
}
