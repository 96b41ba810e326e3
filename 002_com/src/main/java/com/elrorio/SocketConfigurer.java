package com.elrorio;

import javax.net.ssl.SSLSocket;

/**
 * Applies settings to an SSL socket before its handshake.
 */
public interface SocketConfigurer {

    void configure(SSLSocket socket);
}
