/*
 * A yes-or-no test on a PermissionReader, with DEFAULT set to an AcceptAllFilter2.
 */
package com.elrorio;

public interface Acceptor {
    boolean accepts(PermissionReader reader);

    Acceptor DEFAULT = new AcceptAllFilter2();
}
