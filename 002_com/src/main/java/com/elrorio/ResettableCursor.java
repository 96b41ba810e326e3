/*
 * Declares three cursor operations, hasMore, size and reset, with no default behaviour.
 */
package com.elrorio;

public interface ResettableCursor {
    boolean hasMore();

    int size();

    void reset();
}
