package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A raw byte connection over a connected socket, which can be layered with SSL.
 */
public class SocketTransport implements ByteSource, SocketWrapper {

    private final Socket socket;
    private final long creationTime;
    private final Map<Object, Object> attributes;
    private TransportAddress remoteAddress;
    private SocketHandle ssl;
    private InputStream input;
    private OutputStream output;

    public SocketTransport(Socket socket) throws IOException {
        this.socket = socket;
        this.creationTime = System.currentTimeMillis();
        this.attributes = new ConcurrentHashMap<Object, Object>();
        this.remoteAddress = new TransportAddress(socket.getInetAddress(), socket.getPort());
        this.input = socket.getInputStream();
        this.output = socket.getOutputStream();
    }

    /**
     * Sets the address reported as the remote end, e.g. the target behind a proxy.
     */
    public void setRemoteAddress(TransportAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    @Override
    public long creationTime() {
        return creationTime;
    }

    @Override
    public TransportAddress localAddress() {
        return new TransportAddress(socket.getLocalAddress(), socket.getLocalPort());
    }

    @Override
    public TransportAddress remoteAddress() {
        return remoteAddress;
    }

    @Override
    public Map<Object, Object> attributes() {
        return attributes;
    }

    @Override
    public boolean closed() {
        return socket.isClosed();
    }

    @Override
    public void close() {
        if (ssl != null) {
            IoUtils.closeQuietly(ssl.socket);
        }
        IoUtils.closeQuietly(socket);
    }

    @Override
    public int read() throws ChannelException {
        try {
            return input.read();
        } catch (InterruptedIOException e) {
            throw new ChannelInterruptedException(e);
        } catch (IOException e) {
            throw ChannelException.wrap(e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws ChannelException {
        try {
            return input.read(buffer, offset, length);
        } catch (InterruptedIOException e) {
            throw new ChannelInterruptedException(e);
        } catch (IOException e) {
            throw ChannelException.wrap(e);
        }
    }

    @Override
    public void write(byte b) throws ChannelException {
        try {
            output.write(b);
        } catch (IOException e) {
            throw ChannelException.wrap(e);
        }
    }

    @Override
    public void write(byte[] data, int offset, int length) throws ChannelException {
        try {
            output.write(data, offset, length);
        } catch (IOException e) {
            throw ChannelException.wrap(e);
        }
    }

    @Override
    public void flush() throws ChannelException {
        try {
            output.flush();
        } catch (IOException e) {
            throw ChannelException.wrap(e);
        }
    }

    @Override
    public Socket getSocket() {
        return ssl != null ? ssl.socket : socket;
    }

    @Override
    public SSLSocket createSslSocket(SSLSocketFactory factory, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, remoteAddress.getHost(), remoteAddress.getPort(), autoClose);
        ssl = new SocketHandle(this, sslSocket, !autoClose, null);
        input = sslSocket.getInputStream();
        output = sslSocket.getOutputStream();
        return sslSocket;
    }

    @Override
    public void startTls() throws IOException {
        if (ssl != null) {
            ssl.close();
            ssl = null;
            input = socket.getInputStream();
            output = socket.getOutputStream();
        }
    }
}
