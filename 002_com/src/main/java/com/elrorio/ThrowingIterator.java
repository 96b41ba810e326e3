/*
 * Declares an iterator whose get may throw IOException, paired with a plain hasNext check.
 */
package com.elrorio;

import java.io.IOException;

public interface ThrowingIterator<T> {
    boolean hasNext();
    T get() throws IOException;
}
