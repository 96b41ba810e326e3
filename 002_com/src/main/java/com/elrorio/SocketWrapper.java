package com.elrorio;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A connection over a socket that can be layered with SSL and released from it again.
 */
public interface SocketWrapper {

    /**
     * @return the socket the connection currently uses.
     */
    Socket getSocket();

    /**
     * Layers an SSL socket over the connected socket; reads and writes then go through it.
     *
     * @param factory the factory creating the SSL socket.
     * @param autoClose whether closing the SSL socket closes the underlying socket.
     * @return the new SSL socket, not yet handshaken.
     */
    SSLSocket createSslSocket(SSLSocketFactory factory, boolean autoClose) throws IOException;

    /**
     * Releases the SSL layer; reads and writes then go through the plain socket again.
     */
    void startTls() throws IOException;
}
