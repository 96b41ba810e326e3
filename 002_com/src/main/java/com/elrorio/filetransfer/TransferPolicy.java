package com.elrorio.filetransfer;

/**
 * How a {@link SingleFileTransfer} uploads its file: the retry policy resumes a partly uploaded
 * file on a later attempt, the plain mode uploads the whole file every time.
 */
enum TransferPolicy {
    /** upload, resuming on a retry where the server holds part of the file */
    DEFAULT_RETRY_POLICY,
    /** upload the whole file on every attempt */
    DEFAULT_MODE;

    void execute(SingleFileTransfer transfer) throws TransferFailedException {
        FileTransfer connection = transfer.connection;
        if (this == DEFAULT_RETRY_POLICY && transfer.attempts > 0 && connection.exists(transfer.remoteName)) {
            long size = connection.getFilesize(transfer.remoteName);
            if (size > 0 && size < transfer.localFile.length()) {
                connection.resumeUpload(transfer.localFile, transfer.remoteName, size);
                return;
            }
        }
        connection.upload(transfer.localFile, transfer.remoteName, false);
    }
}
