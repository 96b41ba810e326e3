package com.elrorio;

/**
 * A source of objects that can be both read and written.
 *
 */
public interface MessageChannel2<T>
        extends ThrowingIterator<T>, MessageWriter2<T> {
}
