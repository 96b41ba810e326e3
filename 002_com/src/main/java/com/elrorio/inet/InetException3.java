package com.elrorio.inet;

import java.io.IOException;

/**
 * A proxy refused or broke off the connection handshake.
 */
public class InetException3 extends IOException {

    public static int count;

    public InetException3(String message) {
        super(message);
    }
}
