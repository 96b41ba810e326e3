package com.elrorio;

/**
 * Something that is started with a value, then stopped and finally closed.
 *
 * @param <T> the type of the value the service is started with.
 */
public interface Service<T> {

    void start(T value) throws WrapperException;

    void stop();

    void close();

    boolean isRunning();
}
