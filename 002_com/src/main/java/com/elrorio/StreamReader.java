/*
 * Reads one value of type T from an InputStream; implementations may throw IOException.
 */
package com.elrorio;

import java.io.IOException;
import java.io.InputStream;

public interface StreamReader<T> {

    T read(InputStream in) throws IOException;
}
