package com.elrorio.inet;

/**
 * SOCKS5 user name and password authentication status (RFC 1929): accepted.
 */
public enum Reply {
    SUCCESS(0x00);

    public final int code;

    Reply(int code) {
        this.code = code;
    }
}
