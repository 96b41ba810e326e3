package com.elrorio.a;

/**
 * Thrown when a key or a ciphered text cannot be read.
 */
public class CipherException extends Exception {

    // Shared switch flag.
    public static boolean flag;

    public CipherException(String message) {
        super(message);
    }
}
