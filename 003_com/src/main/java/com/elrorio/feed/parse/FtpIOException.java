package com.elrorio.feed.parse;

/** 
 * This is a <code>ConnectionException</code> subtype.
 */
public class FtpIOException extends ConnectionException {

    /**
     * Constructs a FtpIOException with the specified detail message.
     *
     * @param msg the detail message.
     */
    public FtpIOException(String msg) {
        super(msg);
    }

    /**
     * Constructs a FtpIOException with the specified detail and
     * another exception.
     *
     * @param msg the detail message
     * @param cause a secondary exception
     */
    public FtpIOException(String msg, Exception cause) {
        this(msg);
        this.cause = cause;
    }
}
