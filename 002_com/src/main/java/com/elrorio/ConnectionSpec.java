package com.elrorio;

/**
 * Represents the details needed to connect to a server.  The details are:
 * 
 * <ul>
 * <li>The destination address</li>
 * <li>an optional local address to use for the source address on a connection</li>
 * <li>connection timeout in milliseconds</li>
 * </ul>
 *
 */
public class ConnectionSpec {

    ///// PRIVATE FIELDS /////
    private TransportAddress localAddress;
    private TransportAddress remoteAddress;
    private long             timeout;


    private static final String[] strings = {
       decodeChars(decryptString("")),
       decodeChars(decryptString("")),
       decodeChars(decryptString("")),
       decodeChars(decryptString("")),
       decodeChars(decryptString("")),
    };

    /**
     * Constructs a ConnectionSpec with the given local and destination addresses and
     * time out value.
     *
     * @param localAddress the local address to use, if possible
     * @param remoteAddress the host address to connect to
     * @param timeoutMillis the max time in milliseconds to wait for the connection
     * to be established.  A 0 time out implies the default method timeout
     * parameter will be used.
     * @throws NullPointerException if the host address is null.
     * @throws IllegalArgumentException if the timeout is negative
     */
    public ConnectionSpec(TransportAddress localAddress, TransportAddress remoteAddress, long timeoutMillis) {
        this.localAddress = localAddress;
        Preconditions.checkNotNull(remoteAddress);
        this.remoteAddress = remoteAddress;

        Preconditions.checkMinimum(timeoutMillis, 0, strings[0]);
        this.timeout = timeoutMillis;
    }

    /**
     * Constructs a ConnectionSpec with the given local and destination addresses and
     * time out value.
     *
     * @param localAddress the local address to use, if possible
     * @param remoteAddress the host address to connect to
     * @param timeout the max time to wait for the connection
     * to be established.  A 0 time out implies the default method timeout
     * parameter will be used.
     * @throws NullPointerException if the host address is null.
     * @throws IllegalArgumentException if the timeout is negative
     */
    public ConnectionSpec(TransportAddress localAddress, TransportAddress remoteAddress, Duration timeout) {
        this(localAddress, remoteAddress, timeout.toMillis());
    }

    /**
     * Constructs a ConnectionSpec with the given destination address and
     * time out value.  No local address is set.
     *
     * @param remoteAddress the host address to connect to
     * @param timeoutMillis the max time in milliseconds to wait for the connection
     * to be established.  A 0 time out implies the default method timeout
     * parameter will be used.
     * @throws NullPointerException if the host address is null.
     * @throws IllegalArgumentException if the timeout is negative
     */
    public ConnectionSpec(TransportAddress remoteAddress, long timeoutMillis) {
        this(null, remoteAddress, timeoutMillis);
    }

    /**
     * Constructs a ConnectionSpec with the given destination address and
     * time out value.  No local address is set.
     *
     * @param remoteAddress the host address to connect to
     * @param timeout the max time in seconds, milliseconds, etc. to wait for the connection
     * to be established.  A 0 time out implies the default method timeout
     * parameter will be used.
     * @throws NullPointerException if the host address is null.
     * @throws IllegalArgumentException if the timeout is negative
     */
    public ConnectionSpec(TransportAddress remoteAddress, Duration timeout) {
        this(remoteAddress, timeout.toMillis());
    }

    /**
     * Construct an  empty ConnectionSpec.  remoteAddress and timeout will
     * have to be set on the bean later.
     */
    public ConnectionSpec() {
    }

    ///// ACCESSORS/MUTATORS /////

    /**
     * @return the local address to use on the connection
     */
    public TransportAddress getLocalAddress() {
        return localAddress;
    }

    /**
     * Allows mutating the local address to use on the connection
     * @param localAddress the local address to use on the connection
     */
    public void setLocalAddress(TransportAddress localAddress) {
        this.localAddress = localAddress;
    }

    /**
     * @return the host address to connect to
     */
    public TransportAddress getRemoteAddress() {
        return remoteAddress;
    }

    /**
     * Allows mutating the host address to connect to
     * @param remoteAddress the host address to connect to
     * @throws NullPointerException if the host address is null.
     */
    public void setRemoteAddress(TransportAddress remoteAddress) {
        Preconditions.checkNotNull(remoteAddress);
        this.remoteAddress = remoteAddress;
    }

    /**
     * @return the max time in milliseconds to wait for the connection
     * to be established.
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * Allows mutating the max time in milliseconds to wait for the connection
     * to be established.
     */
    public void setTimeout(long timeoutMillis) {
        Preconditions.checkMinimum(timeoutMillis, 0, strings[0]);
        this.timeout = timeoutMillis;
    }

    /**
     * Returns the timeout stored on this ConnectionSpec, or, if 0, the given default timeout.
     * @param defaultTimeout quantity greater than 0 (0 is a legal argument)
     * @return the timeout stored on this ConnectionSpec, or, if 0, the given default timeout.
     * @throws IllegalArgumentException if defaultTimeout is less than 0
     */
    public long timeoutOrDefault(long defaultTimeout) {
        Preconditions.checkLowerBound(defaultTimeout, 0, strings[1]);
        return timeout > 0 ? timeout : defaultTimeout;
    }

    /**
     * Determines the equality of ConnectionSpec instances.  Two instances are
     * considered equal if the have the same destination host address.
     *
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final ConnectionSpec connectionSpec = (ConnectionSpec) obj;

        return remoteAddress.equals(connectionSpec.remoteAddress);

    }

    /**
     * Returns the hash code of the destination host address.
     */
    @Override
    public int hashCode() {
        int result;
        result = remoteAddress.hashCode();
        return result;
    }

    /**
     * Returns a string containing the local address, the remote address, and the timeout.
     */
    @Override
    public String toString() {
        String s = strings[3] + localAddress +
                   strings[2] + remoteAddress +
                   strings[4] + timeout + "";
        return s;
    }


    private static char[] decryptString(String string) {
        char[] chars = string.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= 58;
        }

        return chars;
    }

    private static String decodeChars(char[] encoded) {
        char[] chars = encoded;
        int cnt = chars.length;
        for (int i = 0; i < cnt; i++) {
            char ch = chars[i];

            int key;
            switch (i % 5) {
                case 0:
                    key = 122;
                    break;

                case 1:
                    key = 49;
                    break;

                case 2:
                    key = 28;
                    break;

                case 3:
                    key = 95;
                    break;

                default:
                    key = 58;
                    break;
            }

            chars[i] = (char) (ch ^ key);
        }

        return new String(chars).intern();
    }

}
