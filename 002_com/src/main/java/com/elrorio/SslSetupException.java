package com.elrorio;

/**
 * Thrown when an SSL context cannot be set up.
 */
public class SslSetupException extends Exception {

    private static final long serialVersionUID = 1L;

    public SslSetupException(Throwable cause) {
        super(cause);
    }
}
