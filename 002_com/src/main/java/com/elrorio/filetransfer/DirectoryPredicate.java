/*
 * Accepts a remote entry only when it reports itself as a directory.
 */
package com.elrorio.filetransfer;

final class DirectoryPredicate implements EntryPredicate {

    @Override
    public boolean accepts(RemoteEntry remoteEntry) {
        return remoteEntry.isDirectory();
    }

}
