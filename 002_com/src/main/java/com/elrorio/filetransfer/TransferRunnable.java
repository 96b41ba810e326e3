package com.elrorio.filetransfer;

/**
 * Runs a {@link TransferTask} against a connection on an executor thread; failures are reported
 * by the task to its own callback.
 */
class TransferRunnable implements Runnable {
    private final TransferTask task;
    private final FileTransfer connection;

    TransferRunnable(TransferTask task, FileTransfer connection) {
        this.task = task;
        this.connection = connection;
    }

    @Override
    public void run() {
        try {
            task.applyTo(connection);
        } catch (TransferFailedException e) {
            // the task has reported the failure to its callback
        }
    }
}
