package com.elrorio.ftpapplet;

import java.util.List;

import javax.swing.SwingWorker;

class RetryTransferWorker extends SwingWorker<Boolean, Void> {

    final List errorItems;
    final boolean resumeFlag;
    final TransferExecutor executor;

    RetryTransferWorker(TransferExecutor executor, List errorItems, boolean resumeFlag) {
        this.executor = executor;
        this.errorItems = errorItems;
        this.resumeFlag = resumeFlag;
    }

    @Override
    public Boolean doInBackground() {
        new FileTransferJob(executor.applet, errorItems, resumeFlag).run();
        return true;
    }

}
