/*
 * Acceptor whose accepts method returns true for every reader.
 */
package com.elrorio;

final class AcceptAllFilter2 implements Acceptor {
    @Override
    public boolean accepts(final PermissionReader file) {
        return true;
    }
}
