package com.elrorio;

import java.io.IOException;

public class ProtocolException extends IOException {

    public ProtocolException() {
    }

    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    public ProtocolException(Throwable cause) {
        initCause(cause);
    }
}
