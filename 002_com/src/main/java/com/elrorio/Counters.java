package com.elrorio;

/** Opaque static switch read by the code; starts at its default value. */
public final class Counters {
    public static int counter;

    private Counters() {
    }
}
