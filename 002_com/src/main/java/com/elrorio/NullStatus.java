package com.elrorio;

/**
 * An empty {@link ResettableCursor cursor}.
 *
 */
public class NullStatus
        implements ResettableCursor {

    /** {@inheritDoc} */
    @Override
    public boolean hasMore() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public int size() {
        throw new IllegalStateException();
    }

    /** No-op method. */
    @Override
    public void reset() {

        /* no-op */

    }

}
