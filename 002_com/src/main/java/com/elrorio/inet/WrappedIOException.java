package com.elrorio.inet;

import java.io.IOException;

public class WrappedIOException extends IOException {

    private static final long serialVersionUID = -3430195160853821261L;

    public WrappedIOException() {
    }

    public WrappedIOException(String message) {
        super(message);
    }

    public WrappedIOException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    public WrappedIOException(Throwable cause) {
        initCause(cause);
    }

    public static WrappedIOException rethrow(Throwable t) throws WrappedIOException {
        throw t instanceof WrappedIOException ? (WrappedIOException) t : new WrappedIOException(t);
    }
}
