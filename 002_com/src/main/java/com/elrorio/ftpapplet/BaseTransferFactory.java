/*
 * Builds a RestFileTransfer from connection settings and then tunes it with values from the shared
 * TransferFactory session. createTransfer constructs the transfer and sets its token, and
 * configureTransfer then sets the maximum length, recursion, link following, proxy, initial
 * directory and font. The static session must be set before either method runs. Every failure is
 * rethrown wrapped in ApplicationException.
 */
package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.RestFileTransfer;

import java.awt.Container;

public class BaseTransferFactory implements ConnectionFactory {
  @Override
  public FileTransfer createTransfer(ConnectionSettings settings) throws ApplicationException {
    try {
      RestFileTransfer transfer = new RestFileTransfer(
                                                      settings.getHost(),
                                                      settings.getPort(),
                                                      settings.getUsername(),
                                                      settings.getPassword(),
                                                      settings.getKeyFile());
      transfer.setAuthToken(settings.getPassphrase());
      configureTransfer(transfer, settings);
      return transfer;
    } catch(Exception ex) {
      throw new ApplicationException(ex);
    }
  }

  private void configureTransfer(RestFileTransfer transfer, ConnectionSettings settings) throws Exception {
    transfer.setMaxLength((long) TransferFactory.session.getMaxLength());
    Container container = TransferFactory.session.getContainer();
    // Outside an FtpApplet container, or with no container, recursion and link following come from
    // the settings, but on a retry (nonzero retryCount) the later calls overwrite them with
    // session values. Inside an FtpApplet the session values apply.
    if ((container == null) || (!(container instanceof FtpApplet))) {
      transfer.setRecursive((settings.isRecursive()));
      transfer.setFollowLinks((settings.isFollowLinks()));
      if (TransferFactory.retryCount != 0) {
        transfer.setRecursive(TransferFactory.session.isRecursive());
        transfer.setFollowLinks(TransferFactory.session.isFollowLinks());
      }
    }
    else {
      transfer.setRecursive(TransferFactory.session.isRecursive());
      transfer.setFollowLinks(TransferFactory.session.isFollowLinks());
    }

    // Proxy, proxy credentials and initial directory are applied only for auto-connect settings;
    // the font is set only when the session names one.
    if (settings.isAutoConnect()) {
      transfer.setSocksProxy(settings.getStartDirectory(), (settings.getSocksPort()));
      transfer.setProxyCredentials(settings.getProxyPassword(), settings.getProxyUser());
      transfer.setInitialDirectory(settings.getInitialDirectory());
    }
    if (TransferFactory.session.getFontName() != null) {
      transfer.setFontName(TransferFactory.session.getFontName());
    }
  }
}
