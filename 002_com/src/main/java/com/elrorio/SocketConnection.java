/*
 * Adds socket access to CodecConnection for connections whose transport is a SocketTransport;
 * getSocket, createSslSocket and startTls each forward to that transport.
 */
package com.elrorio;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Connection that exposes an underlying socket.
 *
 */
public class SocketConnection<M>
        extends CodecConnection<M>
        implements SocketWrapper {

    public SocketConnection(SocketTransport transport, Codec<M> codec) {
        super(transport, codec);
    }

    @Override
    public Socket getSocket() {
        // The cast cannot fail, because the only constructor accepts nothing but a SocketTransport
        // and passes it up as the transport.
        return ((SocketTransport) this.getTransport()).getSocket();
    }

    @Override
    public SSLSocket createSslSocket(SSLSocketFactory factory, boolean useEnabledCipher) throws IOException {
        return ((SocketTransport) this.getTransport()).createSslSocket(factory, useEnabledCipher);
    }

    @Override
    public void startTls()
            throws IOException {

        ((SocketTransport) this.getTransport()).startTls();

    }

}
