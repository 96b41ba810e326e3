package com.elrorio.feed.parse;

import com.elrorio.files.ExceptionSource;

/**
 * This is an <code>Exception</code> which is the base class for
 * internal exceptions such as the <code>FtpIOException</code> and the
 * <code>FtpDataException</code>.
 *
 * @see FtpIOException
 * @see FtpDataException
 */
public class ConnectionException extends Exception implements ExceptionSource {
    protected Exception cause;

    /**
     * Constructs a ConnectionException with the specified detail message.
     *
     * @param msg the detail message
     */
    public ConnectionException(String msg) {
        super(msg);
    }

    /**
     * Constructs a ConnectionException with the specified detail and
     * another exception.
     *
     * @param msg the detail message
     * @param cause a secondary exception
     */
    public ConnectionException(String msg, Exception cause) {
        this(msg);
        this.cause = cause;
    }

    public Exception getException() {
        return cause;
    }
}
