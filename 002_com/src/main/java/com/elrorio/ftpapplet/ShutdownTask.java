package com.elrorio.ftpapplet;

/**
 * Run on the event thread once a {@link TransferTask} has been cancelled: ends its progress
 * display and stops it listening for the cancel action.
 */
class ShutdownTask implements Runnable {
    final TransferTask task;

    ShutdownTask(TransferTask task) {
        this.task = task;
    }

    public void run() {
        this.task.app.stopProgress();
        this.task.app.removeCancelListener(this.task);
    }
}
