package com.elrorio.inet;

import com.elrorio.SocketTransport;
import com.elrorio.TransportAddress;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Logger;

/**
 * A tunnel through a SOCKS5 proxy: opens the socket to the proxy and runs the SOCKS5 handshake
 * for the target on it; the socket then carries the connection to the target.
 */
public class AlternateProxy implements ProxyTunnel {
    private final String proxyHost;
    private final int proxyPort;
    private String username = null;
    private String password = null;
    private Socket socket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;

    public AlternateProxy(String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public void connect(SocketFactory socketFactory, String targetHost, int targetPort, long timeout) throws Exception {
        if (socketFactory == null) {
            this.socket = NetCodecUtil.connectSocket(this.proxyHost, this.proxyPort, timeout);
        } else {
            this.socket = socketFactory.openSocket(this.proxyHost, this.proxyPort);
        }
        try {
            if (timeout > 0L) {
                this.socket.setSoTimeout((int) timeout);
            }
            new SessionHandshaker(Logger.getLogger(AlternateProxy.class.getName())).connect(new SocketTransport(this.socket),
                    new TransportAddress(targetHost, targetPort), this.username, this.password);
            this.inputStream = socketFactory == null ? this.socket.getInputStream() : socketFactory.getInputStream(this.socket);
            this.outputStream = socketFactory == null ? this.socket.getOutputStream() : socketFactory.getOutputStream(this.socket);
        } catch (Exception e) {
            close();
            throw e;
        }
    }

    @Override
    public InputStream getInputStream() {
        return this.inputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return this.outputStream;
    }

    @Override
    public Socket getSocket() {
        return this.socket;
    }

    @Override
    public void close() {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (Exception ignored) {
        }
        this.inputStream = null;
        this.outputStream = null;
        this.socket = null;
    }
}
