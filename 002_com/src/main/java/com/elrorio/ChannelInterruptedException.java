package com.elrorio;

import java.io.InterruptedIOException;

/**
 * Thrown when a read from a channel is interrupted, e.g. by a timeout.
 */
public class ChannelInterruptedException extends ChannelException {

    private static final long serialVersionUID = 1L;

    public ChannelInterruptedException(InterruptedIOException cause) {
        super(cause);
    }
}
