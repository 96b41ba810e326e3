package com.elrorio;

/** Opaque static switch read by the code; starts at its default value. */
public final class StreamState {
    public static int counter;

    private StreamState() {
    }
}
