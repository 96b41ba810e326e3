package com.elrorio.filetransfer;

/**
 * TransferFailureListener provides methods to handle file transfer failure.
 *
 */
public interface TransferFailureListener extends FileTransferListener {

    /**
     * Triggered upon upload/download errors.
     * <p/>
     *  @param event object containing information related to the upload or download operation
     */
    void onTransferFailure(FileInfoEvent event);

}
