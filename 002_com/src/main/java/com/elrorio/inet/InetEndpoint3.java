package com.elrorio.inet;

import java.net.InetAddress;

/**
 * SOCKS5 reply to a request: the reply code and the address and port the proxy bound.
 */
public class InetEndpoint3 extends Settings {
    public final int status;
    public final InetAddress address;
    public final int port;

    public InetEndpoint3(int status, InetAddress address, int port) {
        com.elrorio.Preconditions.checkNotNull(address);
        this.status = status;
        this.address = address;
        this.port = port;
    }
}
