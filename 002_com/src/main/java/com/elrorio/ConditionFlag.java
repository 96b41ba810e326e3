package com.elrorio;

/** Opaque static switch read by the code; starts at its default value. */
public final class ConditionFlag {
    public static boolean enabled;

    private ConditionFlag() {
    }
}
