/*
 * Checked exception, extending Exception directly, that carries a message, a cause, or both.
 */
package com.elrorio;

public class OperationException extends Exception {

    public OperationException(String message) {
        super(message);
    }

    public OperationException(String message, Throwable cause) {
        super(message, cause);
    }

    public OperationException(Throwable cause) {
        super(cause);
    }
}
