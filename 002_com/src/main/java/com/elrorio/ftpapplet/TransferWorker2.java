package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileInfoEvent;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.PathUtils;

import java.io.File;

class TransferWorker2 implements Runnable, TransferListener {
    private FileTransfer transfer;
    private volatile boolean stopped;
    private TransferItem current;
    final FileUploadTask outer;

    private TransferWorker2(FileUploadTask outer, FileTransfer transfer) {
        this.outer = outer;
        this.stopped = false;
        this.current = null;
        this.transfer = transfer;
    }

    public void run() {
        int flowControl = FtpAppletController.flowControl;
        boolean reportFailure = true;

        while(!this.stopped && (this.current = this.outer.pending.poll()) != null) {
            File localFile = new File(this.current.getLocalPath());
            String remoteDir = (new File(this.current.getRemotePath())).getParent();

            try {
                this.transfer.ensureConnected();
                if (remoteDir != null && !remoteDir.isEmpty()) {
                    this.transfer.setDir(remoteDir.replace("\\", "/"));
                    if (flowControl != 0) {
                        this.transfer.setDir("/");
                    }
                } else {
                    this.transfer.setDir("/");
                }

                String remoteName = localFile.getName();
                if (PathUtils.isNotEmpty(this.outer.context.getFileSuffix())) {
                    remoteName = remoteName + this.outer.context.getFileSuffix();
                }

                try {
                    this.transfer.upload(localFile, remoteName);
                } catch (Exception uploadError) {
                    if (!this.transfer.isInterrupted()) {
                        reportFailure = false;
                        throw uploadError;
                    }
                }
            } catch (Exception e) {
                if (!this.transfer.isInterrupted()) {
                    this.outer.failed = true;
                    if (reportFailure) {
                        this.outer.failures.add(new FileInfoEvent(this.transfer, localFile.getName(), remoteDir, this.current.getLocalPath(), 0));
                        if (flowControl != 0) {
                            reportFailure = true;
                        }
                    } else {
                        reportFailure = true;
                    }
                }

                e.printStackTrace();
            } finally {
                OperationTracker.endActivityNotify(this.outer.context, this.transfer.isInterrupted(), this.outer.failed);
            }

            if (flowControl != 0) {
                break;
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
        TransferItem item = request.getInfo();
        if (this.current.equals(item)) {
            try {
                this.transfer.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // Lets the outer queue reach the private constructor.
    TransferWorker2(FileUploadTask outer, FileTransfer transfer, TransferMarker access) {
        this(outer, transfer);
    }
}
