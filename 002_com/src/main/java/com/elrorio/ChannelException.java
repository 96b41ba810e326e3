/*
 * An IOException type whose static wrap method passes an existing ChannelException through
 * unchanged and wraps any other Throwable as the cause of a new one.
 */
package com.elrorio;

import java.io.IOException;

public class ChannelException extends IOException {

    private static final long serialVersionUID = 4758387160856108206L;
    public static int decoyCounter;

    public static ChannelException wrap(Throwable exception) {
        return exception instanceof ChannelException
                ? (ChannelException) exception
                : new ChannelException(exception);
    }

    public ChannelException() {
    }

    public ChannelException(String message) {
        super(message);
    }

    public ChannelException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    /**
     * Calls super() and not super(cause), so getMessage stays null instead of taking the cause's
     * toString.
     */
    public ChannelException(Throwable cause) {
        super();
        initCause(cause);
    }

}
