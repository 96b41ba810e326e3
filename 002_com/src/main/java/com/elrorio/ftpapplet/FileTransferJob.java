package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransfer;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Runs the transfers of the transfer queue again (its popup menu's retry of one row, or of the
 * stopped and failed rows): an upload row is sent again, a download row fetched again, each over
 * the controller's connection; with resume set, a transfer continues where its target ends.
 */
class FileTransferJob implements Runnable {
    private final FtpAppletController context;
    private final List items;
    private final boolean resume;

    FileTransferJob(FtpAppletController context, List items, boolean resume) {
        this.context = context;
        this.items = items;
        this.resume = resume;
    }

    FileTransferJob(FtpAppletController context, TransferItem item, boolean resume) {
        this(context, Collections.singletonList(item), resume);
    }

    public void run() {
        FileTransfer transfer = this.context.getTransfer();
        for (Object entry : this.items) {
            TransferItem item = (TransferItem) entry;
            File localFile = new File(item.getLocalPath());
            try {
                if (item.getType() == TransferItem.LOCAL) {
                    String remoteDir = new File(item.getRemotePath()).getParent();
                    if (remoteDir != null) {
                        transfer.setDir(remoteDir.replace('\\', '/'));
                    }
                    if (this.resume) {
                        transfer.resumeUpload(localFile, localFile.getName(), transfer.getFilesize(localFile.getName()));
                    } else {
                        transfer.uploadFileAs(localFile, localFile.getName());
                    }
                } else if (this.resume && localFile.exists()) {
                    transfer.resumeDownload(item.getLocalPath(), item.getRemotePath(), localFile.length());
                } else {
                    transfer.download(item.getLocalPath(), item.getRemotePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
