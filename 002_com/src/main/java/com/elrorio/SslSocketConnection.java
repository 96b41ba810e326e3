package com.elrorio;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SslSocketConnection<M> extends MessageConnection<M> implements SocketWrapper {
    public SslSocketConnection(SslConfig sslSocket, Codec<M> codec, ExecutorService executor) {
        super(sslSocket, codec, executor);
    }

    @Override
    public Socket getSocket() {
        return ((SslConfig)this.getConnection()).getSocket();
    }

    @Override
    public SSLSocket upgradeToSsl(SSLSocketFactory factory, boolean autoClose) throws IOException {
        return ((SslConfig)this.getConnection()).upgradeToSsl(factory, autoClose);
    }

    @Override
    public void close() throws IOException {
        ((SslConfig)this.getConnection()).close();
    }
}
