package com.elrorio.inet;

import com.elrorio.Preconditions;
import com.elrorio.Preconditions;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.net.SocketException;

public class ProxySettings implements Serializable {

    public static final long SERIAL_VERSION = 0L;

    private static final int UNSET = -1;
    private static final int DEFAULT_PORT = 1080;
    private static final String DEFAULT_AUTH_VALUE = xorString(xorChars(""));
    private static final int DEFAULT_BUFFER_LIMIT = 1048576;

    private String host;
    private int port;
    private long timeout;
    private long soTimeout;
    private int receiveBufferSize;
    private int sendBufferSize;
    private Integer trafficClass;
    private Boolean tcpNoDelay;
    private String proxyHost;
    private int proxyPort;
    private String proxyUser;
    private String proxyPassword;
    private String proxyDomain;
    private long uploadLimit;
    private long downloadLimit;

    private static final String[] strings = {
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars(""))
    };

    public ProxySettings(String host, int port, long timeout, long soTimeout, int receiveBufferSize, int sendBufferSize, Integer trafficClass, Boolean tcpNoDelay, String proxyHost, int proxyPort, String proxyUser, String proxyPassword, String proxyDomain, long uploadLimit, long downloadLimit) {
        Preconditions.checkNotNull((Object) host);
        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.soTimeout = soTimeout;
        this.receiveBufferSize = receiveBufferSize;
        this.sendBufferSize = sendBufferSize;
        this.trafficClass = trafficClass;
        this.tcpNoDelay = tcpNoDelay;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.proxyUser = proxyUser;
        this.proxyPassword = proxyPassword;
        this.proxyDomain = proxyDomain;
        this.uploadLimit = uploadLimit;
        this.downloadLimit = downloadLimit;
    }

    public ProxySettings(String host, int port, long timeout, long soTimeout, int receiveBufferSize, int sendBufferSize, Integer trafficClass, Boolean tcpNoDelay, String proxyHost, int proxyPort, String proxyUser, String proxyPassword, String proxyDomain) {
        this(host, port, timeout, soTimeout, receiveBufferSize, sendBufferSize, trafficClass, tcpNoDelay, proxyHost, proxyPort, proxyUser, proxyPassword, proxyDomain, 209715L, (long) DEFAULT_BUFFER_LIMIT);
    }

    public ProxySettings(String host, int port, long timeout, String proxyHost, int proxyPort, String proxyUser, String proxyPassword, String proxyDomain) {
        this(host, port, timeout, timeout, -1, -1, proxyHost, proxyPort, proxyUser, proxyPassword, proxyDomain);
    }

    public ProxySettings(ProxySettings other) {
        this(other.host, other.port, other.timeout, other.soTimeout, other.receiveBufferSize, other.sendBufferSize, other.trafficClass, other.tcpNoDelay, other.proxyHost, other.proxyPort, other.proxyUser, other.proxyPassword, other.proxyDomain, other.uploadLimit, other.downloadLimit);
    }

    public ProxySettings(String host, int port, long timeout, long soTimeout, int receiveBufferSize, int sendBufferSize, String proxyHost, int proxyPort, String proxyUser, String proxyPassword, String proxyDomain) {
        this(host, port, timeout, soTimeout, receiveBufferSize, sendBufferSize, (Integer) null, (Boolean) null, proxyHost, proxyPort, proxyUser, proxyPassword, proxyDomain);
    }

    public ProxySettings(String host, int port, long timeout, int receiveBufferSize, int sendBufferSize) {
        this(host, port, timeout, timeout, receiveBufferSize, sendBufferSize, null, DEFAULT_PORT, null, null, DEFAULT_AUTH_VALUE);
    }

    public ProxySettings(String host, int port, long timeout) {
        this(host, port, timeout, -1, -1);
    }

    public ProxySettings(String host, int port) {
        this(host, port, 0L);
    }

    public ProxySettings(String host, int port, int receiveBufferSize, int sendBufferSize) {
        this(host, port, 0L, receiveBufferSize, sendBufferSize);
    }

    public void setUploadLimit(long uploadLimit) {
        this.uploadLimit = uploadLimit;
    }

    public long getUploadLimit() {
        return this.uploadLimit;
    }

    public void setDownloadLimit(long downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public long getDownloadLimit() {
        return this.downloadLimit;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        Preconditions.checkNonNullString(host);
        this.host = host;
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int port) {
        Preconditions.checkRange(port, 0L, 65535L, strings[15]);
        this.port = port;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public void setTimeout(long timeout) {
        Preconditions.checkGreaterOrEqual(timeout, 0L, strings[0]);
        this.timeout = timeout;
    }

    public Integer getTrafficClass() {
        return this.trafficClass;
    }

    public void setTrafficClass(Integer trafficClass) {
        this.trafficClass = trafficClass;
    }

    public long getSoTimeout() {
        return this.soTimeout;
    }

    public void setSoTimeout(long soTimeout) {
        Preconditions.checkGreaterOrEqual(soTimeout, 0L, strings[14]);
        this.soTimeout = soTimeout;
    }

    public Boolean getTcpNoDelay() {
        return this.tcpNoDelay;
    }

    public void setTcpNoDelay(Boolean tcpNoDelay) {
        this.tcpNoDelay = tcpNoDelay;
    }

    public int getReceiveBufferSize() {
        return this.receiveBufferSize;
    }

    public void setReceiveBufferSize(int receiveBufferSize) {
        this.receiveBufferSize = receiveBufferSize;
    }

    public int getSendBufferSize() {
        return this.sendBufferSize;
    }

    public void setSendBufferSize(int sendBufferSize) {
        this.sendBufferSize = sendBufferSize;
    }

    public String getProxyHost() {
        return this.proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public int getProxyPort() {
        return this.proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getProxyUser() {
        return this.proxyUser;
    }

    public void setProxyUser(String proxyUser) {
        this.proxyUser = proxyUser;
    }

    public String getProxyPassword() {
        return this.proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public String getProxyDomain() {
        return this.proxyDomain;
    }

    public void setProxyDomain(String proxyDomain) {
        this.proxyDomain = proxyDomain;
    }

    public Socket openSocket() throws IOException {
        Socket socket = this.usesProxy() ? this.openProxySocket() : this.openDirectSocket();
        this.applyOptions(socket);
        return socket;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(strings[9]).append(this.host).append('\'').append(strings[1])
                .append(this.port).append(strings[6]).append(this.timeout).append(strings[4])
                .append(this.soTimeout).append(strings[7]).append(this.receiveBufferSize)
                .append(strings[10]).append(this.sendBufferSize).append(strings[11]).append(this.trafficClass)
                .append(strings[13]).append(this.tcpNoDelay).append(strings[8]).append(this.proxyHost)
                .append('\'').append(strings[5]).append(this.proxyPort).append(strings[12])
                .append(this.proxyUser).append('\'').append(strings[2]).append(this.proxyPassword)
                .append('\'').append(strings[3]).append(this.proxyDomain).append('\'').append('}');
        return builder.toString();
    }

    private boolean usesProxy() {
        return this.proxyHost != null;
    }

    private Socket openProxySocket() throws IOException {
        return SocketFactory2.createSocket(this.host, this.port, this.timeout, this.proxyHost, this.proxyPort, this.proxyUser, this.proxyPassword, this.proxyDomain);
    }

    private Socket openDirectSocket() throws IOException {
        return SocketFactory2.createSocket(this.host, this.port, this.timeout, this.receiveBufferSize, this.sendBufferSize);
    }

    private void applyOptions(Socket socket) throws SocketException {
        socket.setSoTimeout((int) this.soTimeout);
        if (this.trafficClass != null) {
            socket.setTrafficClass(this.trafficClass.intValue());
        }

        if (this.tcpNoDelay != null) {
            socket.setTcpNoDelay(this.tcpNoDelay.booleanValue());
        }

    }

    private static char[] xorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x63;
        }

        return chars;
    }

    private static String xorString(char[] chars) {
        int length = chars.length;

        for (int index = 0; length > index; ++index) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 99;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }

        return new String(chars).intern();
    }
}
