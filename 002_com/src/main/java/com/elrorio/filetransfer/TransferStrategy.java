package com.elrorio.filetransfer;

/**
 * How a {@link TaskEntry} moves its file: downloads the remote file into the local file, resuming
 * after a failed attempt where part of the file has arrived.
 */
enum TransferStrategy {
    /** download, resuming a partial file on a retry */
    DOWNLOAD,
    /** download, starting over on every attempt */
    DEFAULT;

    void execute(TaskEntry entry) throws TransferFailedException {
        String localName = entry.localFile.getPath();
        if (this == DOWNLOAD && entry.failureCount > 0 && entry.localFile.isFile() && entry.localFile.length() > 0) {
            entry.client.resumeDownload(localName, entry.remoteName, entry.localFile.length());
        } else {
            entry.client.download(localName, entry.remoteName);
        }
    }
}
