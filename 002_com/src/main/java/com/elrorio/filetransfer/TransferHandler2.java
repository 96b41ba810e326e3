package com.elrorio.filetransfer;

import com.elrorio.inet.Timer;

/**
 * Turns the byte counts of a WebDAV transfer into {@link FileTransferProgressEvent}s.
 */
class TransferHandler2 implements Timer {
    private final WebDavFileTransfer transfer;
    private final String filename;
    private final String directory;
    private final String localPath;
    private final int mode;
    private final long offset;
    private final long totalBytes;

    TransferHandler2(WebDavFileTransfer transfer, String filename, String directory, String localPath, int mode,
            long offset, long totalBytes) {
        this.transfer = transfer;
        this.filename = filename;
        this.directory = directory;
        this.localPath = localPath;
        this.mode = mode;
        this.offset = offset;
        this.totalBytes = totalBytes;
    }

    @Override
    public void schedule(long bytes) {
        transfer.fireEvent(new FileTransferProgressEvent(transfer, filename, directory, localPath, mode,
                offset + bytes, offset, totalBytes));
    }
}
