package com.elrorio.inet;

import java.io.InputStream;
import java.io.OutputStream;

public interface RemoteConnection {

    void sendCommand(RoundRobinCounter command, int timeout) throws InetException;

    void setLimits(int downloadLimit, int uploadLimit) throws InetException;

    void connect(String host, int port, int timeoutMs, int flags, boolean useCache) throws InetException;

    void connectViaProxy(String host, int port, int timeoutMs, boolean useTls, int retries,
                         String proxyHost, int proxyPort, String proxyUser, String proxyPass,
                         String proxyType) throws InetException;

    default void connect(String host, int port, int timeoutMs, boolean useTls, int retries,
                         String proxyHost, int proxyPort, String proxyUser, String proxyPass,
                         String proxyType) throws InetException {
        connectViaProxy(host, port, timeoutMs, useTls, retries, proxyHost, proxyPort, proxyUser, proxyPass, proxyType);
    }

    void disconnect();

    boolean isConnected();

    InputStream getInputStream() throws InetException;

    OutputStream getOutputStream() throws InetException;

    String getServerResponse();

    void setSecure(boolean enabled);

    void setBufferSize(int size);

    void setTimeout(int timeoutMs);

}
