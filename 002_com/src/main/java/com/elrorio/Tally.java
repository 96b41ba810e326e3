package com.elrorio;

/** Opaque static switch read by the code; starts at its default value. */
public final class Tally {
    public static int count;

    private Tally() {
    }
}
