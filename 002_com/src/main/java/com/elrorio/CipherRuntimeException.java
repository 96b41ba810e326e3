package com.elrorio;

/**
 * Unchecked wrapper of a failure of a cipher.
 */
public class CipherRuntimeException extends RuntimeException {

    public CipherRuntimeException(Throwable cause) {
        super(cause);
    }
}
