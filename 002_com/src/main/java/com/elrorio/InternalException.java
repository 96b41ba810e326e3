package com.elrorio;

class InternalException extends RuntimeException {

    private InternalException() {}  

    private InternalException(String message) {
        super(message);
    }  

    InternalException(String message, Tag marker) {
        this(message);
    }
}
