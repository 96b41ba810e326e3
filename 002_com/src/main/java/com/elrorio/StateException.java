package com.elrorio;

public final class StateException extends Exception {

    public StateException(String message) {
        super(message);
    }

}
