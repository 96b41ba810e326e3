package com.elrorio.inet;

/**
 * SOCKS5 reply field (RFC 1928): the request succeeded.
 */
public enum Status {
    SUCCESS(0x00);

    public final int code;

    Status(int code) {
        this.code = code;
    }
}
