/*
 * A checked exception offering the four usual Exception constructors: empty, message, message with
 * cause, and cause only.
 */
package com.elrorio;

public class ApplicationException2 extends Exception {
    public ApplicationException2() {}

    public ApplicationException2(String message) {
        super(message);
    }

    public ApplicationException2(String message, Throwable cause) {
        super(message, cause);
    }

    public ApplicationException2(Throwable cause) {
        super(cause);
    }
}
