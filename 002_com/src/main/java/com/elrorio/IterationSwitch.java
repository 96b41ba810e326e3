package com.elrorio;

/** Opaque static switch read by the code; starts at its default value. */
public final class IterationSwitch {
    public static boolean stop;

    private IterationSwitch() {
    }
}
