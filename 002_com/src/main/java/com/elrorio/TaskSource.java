package com.elrorio;

public interface TaskSource<T> {
    StreamSource open(T id) throws SourceException;

    void close();
}
