/*
 * Test applied to one remote entry to decide whether it is accepted.
 */
package com.elrorio.filetransfer;

public interface EntryPredicate {

    boolean accepts(RemoteEntry remoteEntry);

}
