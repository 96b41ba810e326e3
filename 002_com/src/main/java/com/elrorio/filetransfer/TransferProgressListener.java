package com.elrorio.filetransfer;

import com.elrorio.inet.sftp.FileService;

/**
 * Turns the byte counts of a file service transfer into {@link FileTransferProgressEvent}s of the transfer.
 */
class TransferProgressListener implements FileService.TransferListener,
        com.elrorio.inet.mft.subsystems.web.rest.FileService.TransferListener {
    private final AbstractFileTransfer transfer;
    private final String filename;
    private final String directory;
    private final String localPath;
    private final int mode;
    private final long offset;
    private final long totalBytes;

    TransferProgressListener(AbstractFileTransfer transfer, String filename, String directory, String localPath,
            int mode, long offset, long totalBytes, EmptyMarker marker) {
        this.transfer = transfer;
        this.filename = filename;
        this.directory = directory;
        this.localPath = localPath;
        this.mode = mode;
        this.offset = offset;
        this.totalBytes = totalBytes;
    }

    @Override
    public void onTransferProgress(long totalTransferred) {
        onProgress(totalTransferred);
    }

    @Override
    public void onProgress(long transferred) {
        transfer.fireEvent(new FileTransferProgressEvent(transfer, filename, directory, localPath, mode,
                offset + transferred, offset, totalBytes));
    }
}
