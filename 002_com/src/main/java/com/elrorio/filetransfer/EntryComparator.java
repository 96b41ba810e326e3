/*
 * Orders remote entries with every directory before every non-directory, then by name.
 */
package com.elrorio.filetransfer;

import java.util.Comparator;

public class EntryComparator implements Comparator<RemoteEntry> {

    @Override
    public int compare(RemoteEntry r1, RemoteEntry r2) {
        // A directory sorts first against a non-directory, for example directory "z" before file
        // "a".
        if (r1.directory && !r2.directory) {
            return -1;
        }
        if (r2.directory && !r1.directory) {
            return 1;
        }
        // When both entries are directories or both are not, String.compareTo orders the names
        // case-sensitively, so "B" comes before "a".
        return r1.name.compareTo(r2.name);
    }

}
