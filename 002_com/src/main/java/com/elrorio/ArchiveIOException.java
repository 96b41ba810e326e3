/*
 * Checked IOException subtype with the four standard constructors and a static wrap helper.
 */
package com.elrorio;

import java.io.IOException;

public class ArchiveIOException extends IOException {

    /**
     * Returns an instance of this type as it is, so wrapping twice adds no second layer; any other
     * Throwable becomes the cause of a new instance.
     */
    public static ArchiveIOException wrap(Throwable e) {
        return e instanceof ArchiveIOException ? (ArchiveIOException) e : new ArchiveIOException(e);
    }

    public ArchiveIOException() {
    }

    public ArchiveIOException(String message) {
        super(message);
    }

    public ArchiveIOException(String message, Throwable cause) {
        super(message, cause);
    }

    public ArchiveIOException(Throwable cause) {
        super(cause);
    }

}
