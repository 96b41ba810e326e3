package com.elrorio;

import java.io.IOException;

public interface ThrowingIterator<T> {
    boolean hasNext();
    T next() throws IOException;
}
