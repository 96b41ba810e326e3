package com.elrorio.feed.parse;

/**
 * This is a <code>ConnectionException</code> subtype.
 */
public class FtpDataException extends ConnectionException {

    /**
     * Constructs a FtpDataException with the specified detail message.
     *
     * @param msg the detail message.
     */
    public FtpDataException(String msg) {
        super(msg);
    }

    /**
     * Constructs a FtpDataException with the specified detail and
     * another exception.
     *
     * @param msg the detail message
     * @param cause a secondary exception
     */
    public FtpDataException(String msg, Exception cause) {
        this(msg);
        this.cause = cause;
    }
}
