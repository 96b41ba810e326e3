package com.elrorio.inet;

import java.net.InetAddress;

/**
 * Resolves a Session's host name to its address on a separate thread and
 * records whether the lookup succeeded.
 */
class HostResolver extends Thread {

    final Session owner;
    volatile String address;
    volatile boolean resolved = false;

    HostResolver(Session session, String host, Placeholder tag) {
        this.owner = session;
        this.address = host;
    }

    @Override
    public void run() {
        try {
            address = InetAddress.getByName(address).getHostAddress();
            resolved = true;
        } catch (Exception e) {
            resolved = false;
        }
    }
}
