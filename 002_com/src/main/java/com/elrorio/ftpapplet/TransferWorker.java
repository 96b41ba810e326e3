package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransfer;

/**
 * A download worker of a {@link BulkTransferTask}: it holds a connection of its own and takes
 * items from the task's queue until the queue is empty or the transfer queue stops it; the
 * counterpart of the upload worker {@link TransferWorker2}.
 */
class TransferWorker implements Runnable, TransferListener {
    private final FileTransfer transfer;
    private volatile boolean stopped;
    private TransferItem current;
    final BulkTransferTask outer;

    TransferWorker(BulkTransferTask outer, FileTransfer transfer, TransferMarker access) {
        this.outer = outer;
        this.transfer = transfer;
    }

    public void run() {
        while (!this.stopped && (this.current = this.outer.queue.poll()) != null) {
            try {
                this.transfer.download(this.current.getLocalPath(), this.current.getRemotePath());
            } catch (Exception e) {
                if (!this.transfer.isAborted()) {
                    this.outer.failed = true;
                }
                e.printStackTrace();
            } finally {
                OperationTracker.endPendingActivityNotify(this.outer.session, this.transfer.isAborted(), this.outer.failed);
            }
        }

        try {
            this.transfer.disconnect();
        } catch (Exception e) {
        }
    }

    @Override
    public void stopAll(TransferEvent request) {
        try {
            this.stopped = true;
            this.transfer.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopItem(TransferEvent request) {
        if (request.getInfo().equals(this.current)) {
            try {
                this.transfer.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
