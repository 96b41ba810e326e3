/*
 * Wraps an InputStream and counts the bytes consumed through read and skip. Each time the count
 * has grown by more than reportInterval since the last report, it sends a
 * FileTransferProgressEvent to the owning AftpFileTransfer. The reported position is baseOffset
 * plus the counted bytes, so a resumed transfer reports its absolute progress. Mark, reset,
 * available and close pass straight to the source and leave the counter untouched.
 */
package com.elrorio.filetransfer;

import java.io.IOException;
import java.io.InputStream;

class ProgressInputStream extends InputStream {

    private final InputStream source;
    private final String remotePath;
    private final String localPath;
    private final String currentDir;
    private final long baseOffset;
    private final long totalSize;
    private final long reportInterval;

    /**
     * Counts only bytes that passed through this wrapper; baseOffset is added when an event is
     * built, not here.
     */
    private long bytesRead;
    private long lastReported;

    final AftpFileTransfer transfer;

    ProgressInputStream(AftpFileTransfer transfer, InputStream stream, String remotePath, String localPath, String currentDir, long baseOffset, long totalSize, long reportInterval) {
        this.transfer = transfer;
        this.source = stream;
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.currentDir = currentDir;
        this.baseOffset = baseOffset;
        this.totalSize = totalSize;
        this.reportInterval = reportInterval;
    }

    @Override
    public int read() throws IOException {
        int b = source.read();
        if (b != -1) {
            bytesRead += 1;
            reportIfDue();
        }
        return b;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int n = source.read(buf, off, len);
        if (n != -1) {
            bytesRead += n;
            reportIfDue();
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long s = source.skip(n);
        if (s != -1) {
            bytesRead += s;
            reportIfDue();
        }
        return s;
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public void mark(int readlimit) {
        source.mark(readlimit);
    }

    @Override
    public void reset() throws IOException {
        source.reset();
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }

    private void reportIfDue() {
        if (isReportDue()) {
            fireProgress();
        }
    }

    private boolean isReportDue() {
        // The test is strictly greater-than. With reportInterval 1000, reads of 600 and then 400
        // bring the total to 1000 and send no event; the next byte makes it 1001 and sends one.
        return bytesRead - lastReported > reportInterval;
    }

    private void fireProgress() {
        // Moving lastReported to the current count before firing means the next event needs a
        // further full interval measured from here.
        lastReported = bytesRead;
        transfer.fireEvent(new FileTransferProgressEvent(transfer, remotePath, localPath, currentDir, 0, baseOffset + bytesRead, 0, totalSize));
    }
}
