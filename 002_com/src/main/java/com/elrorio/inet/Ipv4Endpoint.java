package com.elrorio.inet;

import java.net.Inet4Address;

/**
 * SOCKS4 CONNECT request: the port, the IPv4 address and the user id.
 */
public class Ipv4Endpoint extends InetEndpoint2 {
    public Ipv4Endpoint(int port, Inet4Address address, String host) {
        super(port, address, host);
    }
}
