package com.elrorio;

/** Opaque static switch read by the code; starts at its default value. */
public final class RuntimeFlags {
    public static boolean enabled;

    private RuntimeFlags() {
    }
}
