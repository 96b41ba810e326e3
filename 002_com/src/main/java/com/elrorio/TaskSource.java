package com.elrorio;

public interface TaskSource<T> {
    Task open(T id) throws TaskException;

    void close();
}
