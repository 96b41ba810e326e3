package com.elrorio;

import javax.net.ssl.SSLSocket;

class SocketHandle {
    public final SSLSocket socket;
    public final boolean closeOnRelease;
    final SocketTransport this$0;

    private SocketHandle(SocketTransport outer, SSLSocket socket, boolean closeOnRelease) {
        this.this$0 = outer;
        this.socket = socket;
        this.closeOnRelease = closeOnRelease;
    }

    public void close() {
        if(this.closeOnRelease) {
            IoUtils.closeQuietly(this.socket);
        }

    }

    SocketHandle(SocketTransport outer, SSLSocket socket, boolean closeOnRelease, SslHandshake marker) {
        this(outer, socket, closeOnRelease);
    }
}
