/*
 * Declares a sink that reports whether it is ready, accepts items (possibly throwing
 * WrapperException), and can be flushed and closed.
 */
package com.elrorio;

public interface ItemSink<T> {

    boolean isReady();

    void accept(T item) throws WrapperException;

    void flush();

    void close();
}
