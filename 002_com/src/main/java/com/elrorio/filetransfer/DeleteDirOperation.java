package com.elrorio.filetransfer;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Deletes a remote directory with everything below it, as a {@link TransferTask}.
 */
class DeleteDirOperation implements TransferTask {
    private final String directory;

    DeleteDirOperation(String directory) {
        this.directory = directory;
    }

    @Override
    public DeleteDirOperation applyTo(FileTransfer transfer) throws TransferFailedException {
        delete(transfer, directory);
        return this;
    }

    private void delete(FileTransfer transfer, String dir) throws TransferFailedException {
        List<RemoteEntry> entries = new ArrayList<RemoteEntry>();
        for (Enumeration e = transfer.getDirListing(dir); e.hasMoreElements(); ) {
            entries.add((RemoteEntry) e.nextElement());
        }
        for (RemoteEntry entry : entries) {
            String path = FileListOperation.join(dir, entry.getName());
            if (entry.isDirectory()) {
                delete(transfer, path);
            } else {
                transfer.deleteFile(path);
            }
        }
        transfer.removeDirectory(dir);
    }
}
