package com.elrorio;

/**
 * Thrown when a text cannot be decoded into the value it stands for.
 */
public class FormatException extends Exception {
    public FormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
