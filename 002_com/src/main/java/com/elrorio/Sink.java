package com.elrorio;

/**
 * Receives the elements handed to it one at a time.
 */
public interface Sink<T> {
    void accept(T element);
}
