package com.elrorio.filetransfer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

/**
 * Lists the files below a remote directory (its subdirectories included) whose names end with the
 * given suffix, as a {@link TransferTask}.
 */
class FileListOperation implements TransferTask {
    private final String directory;
    private final String suffix;
    private final Collection<RemoteEntry> files = new ArrayList<RemoteEntry>();

    FileListOperation(String directory, String suffix) {
        this.directory = directory;
        this.suffix = suffix == null ? "" : suffix;
    }

    @Override
    public FileListOperation applyTo(FileTransfer transfer) throws TransferFailedException {
        files.clear();
        collect(transfer, directory);
        return this;
    }

    private void collect(FileTransfer transfer, String dir) throws TransferFailedException {
        for (Enumeration e = transfer.getDirListing(dir); e.hasMoreElements(); ) {
            RemoteEntry entry = (RemoteEntry) e.nextElement();
            String path = join(dir, entry.getName());
            if (entry.isDirectory()) {
                collect(transfer, path);
            } else if (entry.getName().endsWith(suffix)) {
                entry.setPath(path);
                files.add(entry);
            }
        }
    }

    static String join(String dir, String name) {
        if (dir == null || dir.length() == 0) {
            return name;
        }
        return dir.endsWith("/") ? dir + name : dir + '/' + name;
    }

    public Collection<RemoteEntry> getResult() {
        return files;
    }

    public Collection<RemoteEntry> getFiles() {
        return files;
    }
}
