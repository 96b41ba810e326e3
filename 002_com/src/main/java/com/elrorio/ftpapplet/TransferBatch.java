package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.RemoteEntry;

import java.io.File;
import java.util.Vector;

/**
 * Uploads one share of the local files a {@link TransferWorker3} was given, over a connection of
 * its own into the controller's remote directory. A file whose name already stands in the remote
 * listing is skipped when skipping is set, or resumed from the offset when resume is set.
 */
class TransferBatch extends Thread {
    private final Vector files;
    private final Vector remoteEntries;
    private final FtpAppletController session;
    private final boolean skipExisting;
    private final boolean resume;
    private long offset = 0L;
    private volatile boolean running = true;

    TransferBatch(Vector files, Vector remoteEntries, FtpAppletController session, boolean skipExisting, boolean resume) {
        this.files = files;
        this.remoteEntries = remoteEntries;
        this.session = session;
        this.skipExisting = skipExisting;
        this.resume = resume;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void run() {
        FileTransfer transfer = null;
        try {
            FileTransfer source = this.session.getTransfer();
            transfer = source.copy();
            transfer.connect();
            transfer.setDir(source.getDir());
            for (int i = 0; i < this.files.size(); ++i) {
                File file = (File) this.files.get(i);
                boolean exists = this.existsRemotely(file.getName());
                if (exists && this.skipExisting) {
                    continue;
                }
                if (exists && this.resume) {
                    transfer.resumeUpload(file, file.getName(), this.offset);
                } else {
                    transfer.upload(file, file.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (transfer != null) {
                try {
                    transfer.disconnect();
                } catch (Exception e) {
                }
            }
            this.running = false;
        }
    }

    private boolean existsRemotely(String name) {
        for (int i = 0; i < this.remoteEntries.size(); ++i) {
            Object entry = this.remoteEntries.get(i);
            if (entry instanceof RemoteEntry && name.equals(((RemoteEntry) entry).getName())) {
                return true;
            }
        }
        return false;
    }
}
