package com.elrorio;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SslSocketConnection<M> extends CodecConnection<M> implements SocketWrapper {
    public SslSocketConnection(SocketTransport sslSocket, Codec<M> codec, ExecutorService executor) {
        super(sslSocket, codec);
    }

    @Override
    public Socket getSocket() {
        return ((SocketTransport)this.getTransport()).getSocket();
    }

    @Override
    public SSLSocket createSslSocket(SSLSocketFactory factory, boolean autoClose) throws IOException {
        return ((SocketTransport)this.getTransport()).createSslSocket(factory, autoClose);
    }

    @Override
    public void startTls() throws IOException {
        ((SocketTransport)this.getTransport()).startTls();
    }
}
