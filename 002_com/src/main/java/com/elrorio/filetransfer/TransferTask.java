package com.elrorio.filetransfer;

/**
 * A step run against a {@link FileTransfer}: a setting applied, a file or tree transferred, a listing taken.
 */
public interface TransferTask {
    /** Does nothing to the transfer. */
    TransferTask DEFAULT = new TransferTask() {
        @Override
        public TransferTask applyTo(FileTransfer transfer) {
            return this;
        }
    };

    TransferTask applyTo(FileTransfer transfer) throws TransferFailedException;
}
