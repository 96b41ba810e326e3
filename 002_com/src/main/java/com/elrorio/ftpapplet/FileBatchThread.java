package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransfer;

import java.io.File;
import java.util.Vector;

/**
 * Downloads one share of the remote entries a {@link TransferDispatcher} was given, over a
 * connection of its own into the controller's local directory. A file that already stands in
 * the local listing is resumed from the offset when resume is set.
 */
class FileBatchThread extends Thread {
    private final FtpAppletController context;
    private final Vector batch;
    private final Vector localEntries;
    private final boolean resume;
    private long offset = 0L;
    private volatile boolean running = true;

    FileBatchThread(FtpAppletController context, Vector batch, Vector localEntries, boolean resume) {
        this.context = context;
        this.batch = batch;
        this.localEntries = localEntries;
        this.resume = resume;
    }

    public void setDelay(long offset) {
        this.offset = offset;
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void run() {
        FileTransfer transfer = null;
        try {
            FileTransfer source = this.context.getTransfer();
            transfer = source.copy();
            transfer.connect();
            transfer.setDir(source.getDir());
            transfer.setLocalDirectory(source.getLocalDirectory());
            for (int i = 0; i < this.batch.size(); ++i) {
                FileEntry entry = (FileEntry) this.batch.get(i);
                if (entry.isDirectory()) {
                    continue;
                }
                String localPath = new File(transfer.getLocalDirectory(), entry.getName()).getPath();
                if (this.resume && this.existsLocally(entry.getName())) {
                    transfer.resumeDownload(localPath, entry.getName(), this.offset);
                } else {
                    transfer.download(localPath, entry.getName());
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

    private boolean existsLocally(String name) {
        for (int i = 0; i < this.localEntries.size(); ++i) {
            Object entry = this.localEntries.get(i);
            if (entry instanceof File && name.equals(((File) entry).getName())) {
                return true;
            }
        }
        return false;
    }
}
