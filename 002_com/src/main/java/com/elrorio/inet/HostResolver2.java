/*
 * Looks up a host name on a thread of its own. When run finishes, host holds the numeric address
 * text and resolved records whether the lookup succeeded. Both are read through the static
 * accessors.
 */
package com.elrorio.inet;

import java.net.InetAddress;

/**
 * Resolves a host name to its address on a separate thread and records
 * whether the lookup succeeded.
 */
class HostResolver2 extends Thread {
    private String host = null;
    private boolean resolved = false;
    final FtpClient owner;

    private HostResolver2(FtpClient ftpClient, String host) {
        super();
        this.owner = ftpClient;
        this.host = host;
    }

    /**
     * The Placeholder argument is ignored; it only gives this package-level constructor its own
     * signature.
     */
    HostResolver2(FtpClient ftpClient, String host, Placeholder marker) {
        this(ftpClient, host);
    }

    @Override
    public void run() {
        boolean thrown = false;

        try {
            // On success the name is replaced by the address string; on failure host keeps the
            // original name.
            host = InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            thrown = true;
            resolved = false;
        } finally {
            // resolved becomes true only when getByName returned without throwing.
            if (!thrown) {
                resolved = true;
            }
        }
    }

    /**
     * Read this after joining the thread, so that the values written by run are visible.
     */
    static boolean isResolved(HostResolver2 resolver) {
        return resolver.resolved;
    }

    static String getHost(HostResolver2 resolver) {
        return resolver.host;
    }
}
