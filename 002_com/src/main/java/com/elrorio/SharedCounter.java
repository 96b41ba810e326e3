package com.elrorio;

/** Opaque static switch read by the code; starts at its default value. */
public final class SharedCounter {
    public static int count;

    private SharedCounter() {
    }
}
