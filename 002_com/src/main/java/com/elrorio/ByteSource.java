/*
 * Extends Connection with single-byte and buffered reads, both declared to throw ChannelException.
 */
package com.elrorio;

public interface ByteSource extends Connection {

    int read() throws ChannelException;

    int read(byte[] buffer, int offset, int length) throws ChannelException;
}
