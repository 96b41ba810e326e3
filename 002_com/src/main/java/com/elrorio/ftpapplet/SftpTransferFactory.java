package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.SftpFileTransfer;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.ssh.SshConfiguration;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.HostKeyVerificationService;
import com.elrorio.inet.ssh.util.SshParameters;

import java.awt.Container;
import java.io.File;

public class SftpTransferFactory implements ConnectionFactory {
   @Override
   public FileTransfer createTransfer(ConnectionSettings settings) {
      SshParameters parameters = this.createParameters(settings);
      SftpConfiguration configuration = this.createConfiguration(parameters, settings);
      SftpFileTransfer transfer = new SftpFileTransfer(parameters, configuration);
      transfer.setEncoding(SecurityConfig.session.getFontName());
      transfer.setHostKeyVerificationService(parameters.getHostKeyVerifier());
      this.configureTransfer(transfer);
      return transfer;
   }

   protected SshParameters createParameters(ConnectionSettings settings) {
      SshParameters parameters = new SshParameters(settings.getHost(), settings.getPort(), settings.getUsername(), settings.getPassword());
      if (settings.isPrivateKeyEnabled() && settings.getPrivateKeyPath() != null) {
         parameters.setPrivateKey(new File(settings.getPrivateKeyPath()), settings.getPrivateKeyPassphrase());
      }

      parameters.setHostKeyVerifier(this.createHostKeyVerifier(settings));
      parameters.setReadingTimeout(0L);
      return parameters;
   }

   protected HostKeyVerificationService createHostKeyVerifier(ConnectionSettings settings) {
      return new HostKeyVerifier(SecurityConfig.session, settings);
   }

   protected SftpConfiguration createConfiguration(SshParameters parameters, ConnectionSettings settings) {
      Container container = SecurityConfig.session.getContainer();
      boolean enabled = container == null || !(container instanceof FtpApplet) ? settings.isSftpFlagEnabled() : SecurityConfig.session.isSftpFlagEnabled();
      return new SftpConfiguration(SshConfiguration.defaultConfiguration(), enabled);
   }

   protected void configureTransfer(SftpFileTransfer transfer) {
      transfer.setBufferSize(SecurityConfig.session.getTransferMode());
   }
}
