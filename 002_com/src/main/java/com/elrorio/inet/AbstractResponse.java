package com.elrorio.inet;

import java.io.IOException;

/**
 * Base codec of the SOCKS5 user name and password sub-negotiation (RFC 1929), whose version is 1.
 */
public abstract class AbstractResponse implements com.elrorio.Codec<Settings> {

    protected static final int expectedStatus = 1;

    protected void checkStatus(int version) throws IOException {
        if (version != expectedStatus) {
            throw new IOException("Unexpected sub-negotiation version " + version);
        }
    }
}
