package com.elrorio.inet;

/**
 * SOCKS5 authentication methods (RFC 1928) the client offers: none, or user name and password.
 */
public enum ValueRange {
    MIN(0x00),
    MAX(0x02);

    public final int value;

    ValueRange(int value) {
        this.value = value;
    }
}
