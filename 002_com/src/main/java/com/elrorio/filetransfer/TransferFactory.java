package com.elrorio.filetransfer;

/**
 * Creates the {@link FileTransfer} of one protocol from its settings.
 */
public interface TransferFactory {
    FileTransfer create(TransferConfig config) throws TransferException;

    default FileTransfer createTransfer(TransferConfig config) throws TransferException {
        return create(config);
    }
}
