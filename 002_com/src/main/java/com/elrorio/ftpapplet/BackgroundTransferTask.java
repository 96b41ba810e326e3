package com.elrorio.ftpapplet;

import javax.swing.SwingWorker;

class BackgroundTransferTask extends SwingWorker<Boolean, Void> {
   final boolean resumeFlag;
   final TransferExecutor handler;

   BackgroundTransferTask(TransferExecutor handler, boolean resumeFlag) {
      this.handler = handler;
      this.resumeFlag = resumeFlag;
   }

   @Override
   public Boolean doInBackground() {
      (new FileTransferJob(this.handler.applet, this.handler.selectedRow, this.resumeFlag)).run();
      return true;
   }
}
