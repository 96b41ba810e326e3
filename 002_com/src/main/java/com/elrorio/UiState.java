package com.elrorio;

/** Opaque static switch read by the code; starts at its default value. */
public final class UiState {
    public static boolean toggled;

    private UiState() {
    }
}
