package com.elrorio;

import java.io.IOException;

/**
 * An object that can receive objects.
 *
 */
public interface MessageWriter2<T> {

    /**
     * @return A status flag of this writer.
     */
    boolean next();

    /**
     * Writes an object.
     *
     * @param obj The object to be written.
     * @throws IOException If an error is encountered while attempting to write
     *                     the object.
     */
    void write(T obj)
            throws IOException;

}
