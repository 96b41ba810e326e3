package com.elrorio;

public interface MessageWriter<M> extends Connection2 {

    /**
     * Writes a message.
     *
     * @param message message being written.
     * @throws ChannelException when failed to write a message.
     */
    void write(M message) throws ChannelException;

}
