/*
 * Checked exception that keeps an optional cause in its own field and returns it from
 * getThrowable; the one-argument constructor leaves that cause null.
 */
package com.elrorio.inet;

import com.elrorio.ThrowableSource;

public class MimeException extends Exception implements ThrowableSource {

    private Exception cause;

    public MimeException(String message) {
        super(message);
    }

    public MimeException(String message, Exception cause) {
        this(message);
        this.cause = cause;
    }

    @Override
    public Exception getThrowable() {
        return cause;
    }
}
