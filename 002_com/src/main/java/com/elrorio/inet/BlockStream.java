/*
 * Defines a block stream: write byte ranges, read whole blocks, close.
 */
package com.elrorio.inet;

public interface BlockStream {
    void close() throws Exception;

    int available();

    void write(byte[] bytes, int offset, int length) throws Exception;

    byte[] readBlock() throws Exception;
}
