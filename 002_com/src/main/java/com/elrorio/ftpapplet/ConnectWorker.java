/*
 * Runs a TransferTask on a SwingWorker background thread and always reports true once the task's
 * run method returns.
 */
package com.elrorio.ftpapplet;

import javax.swing.SwingWorker;

class ConnectWorker extends SwingWorker<Boolean, Void> {
  final FtpAppletController appContext;

  ConnectWorker(FtpAppletController appContext) {
    super();
    this.appContext = appContext;
  }

  @Override
  public Boolean doInBackground()
  {
    TransferTask reader = new TransferTask(appContext);
    // Registered before run so the controller already holds the task while it executes.
    appContext.setPermissionReader(reader);
    reader.run();
    return true;
  }
}
