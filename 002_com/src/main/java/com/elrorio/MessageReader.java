/*
 * Adds read(), which returns one M or throws ChannelException.
 */
package com.elrorio;

public interface MessageReader<M> extends MessageWriter<M> {
    M read() throws ChannelException;
}
