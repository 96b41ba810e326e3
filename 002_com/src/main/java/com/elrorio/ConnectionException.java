package com.elrorio;

/**
 * Thrown when a connection cannot be opened, closed or written to.
 */
public class ConnectionException extends ChannelException {

    private static final long serialVersionUID = 1L;

    public ConnectionException(Throwable cause) {
        super(cause);
    }
}
