/*
 * Holds a host name, a port and optionally an InetAddress, and builds an InetAddress or
 * InetSocketAddress on demand. When an address is stored it is preferred for conversion and
 * equality; otherwise the host string is resolved or compared through AddressUtils.sameHost. Host
 * and port can change through setters, but the address is set only by constructors.
 */
package com.elrorio;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.UnknownHostException;

@PublicApi
public class TransportAddress implements Serializable {

    private InetAddress inetAddress;
    private String host;
    private int port;

    public static TransportAddress forUrl(URL url) {
        // URL.getPort returns -1 when the URL names no port, and that -1 is stored unchanged.
        return new TransportAddress(url.getHost(), url.getPort());
    }

    private TransportAddress(InetAddress inetAddress, String host, int port) {
        this.inetAddress = inetAddress;
        this.host = host;
        this.port = port;
    }

    public TransportAddress(String host, int port) {
        this(null, host, port);
    }

    public TransportAddress(InetAddress inetAddress, int port) {
        // The host becomes the textual IP, so a null address leaves the host null.
        this(inetAddress, (inetAddress != null) ? inetAddress.getHostAddress() : null, port);
    }

    public TransportAddress(InetSocketAddress inetSocketAddress) {
        // getHostName may do a reverse lookup when the socket address was built from an IP.
        this(inetSocketAddress.getAddress(), inetSocketAddress.getHostName(), inetSocketAddress.getPort());
    }

    public TransportAddress(TransportAddress copyFrom) {
        this(copyFrom.inetAddress, copyFrom.host, copyFrom.port);
    }

    public TransportAddress() {
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public InetAddress asInetAddress() throws UnknownHostException {
        // Without a stored address the host is resolved on every call, which can block on DNS and
        // throws UnknownHostException when the name cannot be resolved.
        return (inetAddress != null) ? inetAddress : InetAddress.getByName(host);
    }

    public InetSocketAddress asSocketAddress() {
        // Building from the host string attempts resolution; if it fails the socket address is
        // marked unresolved instead of throwing.
        return (inetAddress != null) ? new InetSocketAddress(inetAddress, port) : new InetSocketAddress(host, port);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        TransportAddress
                that = (TransportAddress) obj;

        // Ports must match first. Addresses decide only when both sides have one; otherwise the
        // host strings decide, so an address-backed object and a host-only one are compared by
        // host.
        if (port != that.port)
            return false;
        else if (inetAddress != null && that.inetAddress != null)
            return inetAddress.equals(that.inetAddress);
        else
            return AddressUtils.sameHost(host, that.host);
    }

    @Override
    public int hashCode() {
        // equals may match a host name to its address, so only the port is hashed
        return port;
    }

    public static int counter;
    public static int mode;
    public static int count;

    private static final String FORMAT = decodeString(decodeChars(""));

    @Override
    public String toString() {
        return String.format(FORMAT, host, port);
    }

    private static char[] decodeChars(String x) {
        char[] a = x.toCharArray();
        if (a.length == 1) a[0] ^= '`';
        return a;
    }

    private static String decodeString(char[] a) {
        for (int i = 0; i < a.length; i++) {
            a[i] = (char) (a[i] ^ (i % 5 == 0
                    ? 'O'
                    : i % 5 == 1
                    ? '\u001d'
                    : i % 5 == 2
                    ? '.'
                    : i % 5 == 3
                    ? '('
                    : '`'));
        }
        return (new String(a)).intern();
    }
}
