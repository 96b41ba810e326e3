package com.elrorio;

/**
 * Exception that can expose its cause as an {@link Exception}.
 */
public class WrappedException extends Exception implements ThrowableSource{

    public static boolean enabled;


    public static WrappedException wrap(Throwable cause) {
        return (cause instanceof WrappedException) ? (WrappedException) cause : new WrappedException(cause);
    }

    public WrappedException() {
    }

    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedException(Throwable cause) {
        super(cause);
    }

  
    @Override
    public Exception getThrowable() {
        return (getCause() instanceof Exception)?(Exception)getCause():null;
    }

}
