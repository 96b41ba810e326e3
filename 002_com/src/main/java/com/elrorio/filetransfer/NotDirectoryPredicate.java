/*
 * Accepts a remote entry only when it does not report itself as a directory.
 */
package com.elrorio.filetransfer;

final class NotDirectoryPredicate implements EntryPredicate {

    @Override
    public boolean accepts(RemoteEntry remoteEntry) {
        return !remoteEntry.isDirectory();
    }
    
}
