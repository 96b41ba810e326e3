package com.elrorio;

/**
 * Extends Exception and keeps an explicit cause.
 * 
 */
public class CausedException 
extends Exception 
{

    private final Throwable cause;
    
    /**
     * Simple constructor
     */
    public CausedException() {
        this(null, null);
    }

    /**
     * Creates an exception with the given detail message.
     * @param msg
     *         the detail message
     */
    public CausedException(String msg) {
        this(msg, null);
    }

    /**
     * Creates an exception with the given cause, taking its message as detail message.
     * @param t
     *         the cause of the exception (which is saved for later
     *         retrieval by the getCause() method).
     */
    public CausedException(Throwable t) {
        this(t.getMessage(), t);
    }
    
    /**
     * Creates an exception with the given detail message.
     * @param msg
     *         the detail message
     * @param t
     *         the cause of the exception (which is saved for later
     *         retrieval by the getCause() method).
     *         (A null value is permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public CausedException(final String msg, final Throwable t) {
        super(msg);
        this.cause = t;
    }

    public Throwable getCause() {
        return cause;
    }
}
