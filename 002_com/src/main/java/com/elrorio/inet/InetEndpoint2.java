package com.elrorio.inet;

import java.net.Inet4Address;

/**
 * An inet peer given by a number, an IPv4 address and a host name.
 */
public abstract class InetEndpoint2 extends LoopFlags {
    public final int port;
    /**
     * The address of the peer.
     */
    public final Inet4Address address;
    /**
     * The name of the host of the peer.
     */
    public final String host;

    protected InetEndpoint2(int num, Inet4Address inet4Address, String host) {
        port = num;
        com.elrorio.Preconditions.checkNotNull(inet4Address);
        address = inet4Address;
        com.elrorio.Preconditions.checkNotNull((Object) host);
        this.host = host;
    }
}
