package com.elrorio;

/** Opaque static switch read by the code; starts at its default value. */
public final class GroupState {
    public static int counter;

    private GroupState() {
    }
}
