package com.elrorio.inet;

import com.elrorio.ThrowableSource;

/**
 * <code>InetException</code> represents an exception thrown when an inet related error occurs.
 */
public class InetException extends Exception implements ThrowableSource {

    protected final Exception cause;

    /**
     * Constructs an <code>InetException</code> with a specific error message.
     *
     * @param message the detailed error message.
     */
    public InetException(String message) {
        this(message, null);
    }

    public InetException(String message, Exception cause) {
        super(message);
        this.cause = cause;
    }

    public InetException(Exception cause) {
        this(cause.getMessage(), cause);
    }

    @Override
    public Exception getThrowable() {
        return cause;
    }

}
