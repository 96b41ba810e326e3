package com.elrorio.filetransfer;

/**
 * Thrown when a {@link FileTransfer} operation fails.
 */
public class TransferFailedException extends TransferException {

    private static final long serialVersionUID = -3067153238481652621L;

    /**
     * Wraps a given exception, creating a {@link TransferFailedException}.
     * If the wrapped exception is already a {@link TransferFailedException},
     * it returns the given exception cast to {@link TransferFailedException}.
     * 
     * @param cause an exception
     * @return a {@link TransferFailedException}
     */
    public static TransferFailedException wrap(Throwable cause) {
        if (cause instanceof TransferFailedException)
            return (TransferFailedException)cause;
        else if (cause.getMessage() != null)
            return new TransferFailedException(cause.getMessage(), cause);
        else
            return new TransferFailedException(cause);
    }

    public static TransferFailedException from(Throwable cause) {
        return wrap(cause);
    }

    public TransferFailedException() {
        super();
    }

    /**
     * 
     * @param s  a detail message
     */
    public TransferFailedException(String s) {
        super(s);
    }
    /**
     * 
     * @param s     a detail message
     * @param cause an underlying cause of the exception
     */
    public TransferFailedException(String s, Throwable cause) {
        super(s, cause);
    }

    /**
     * 
     * @param cause an underlying cause of the exception.
     */
    public TransferFailedException(Throwable cause) {
        super(cause);
    }

    public Throwable getUnderlyingCause() {
        return getCause();
    }
}
