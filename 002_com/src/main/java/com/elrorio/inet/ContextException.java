package com.elrorio.inet;

public class ContextException extends InetException {

    public ContextException(String message) {
        super(message);
    }

    public ContextException(String message, Exception cause) {
        super(message, cause);
    }

}
