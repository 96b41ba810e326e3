package com.elrorio;

/** Opaque static switch read by the code; starts at its default value. */
public final class DigestSwitch {
    public static int mode;

    private DigestSwitch() {
    }
}
