package com.elrorio;

import java.net.Socket;

class ConnectionTask implements Runnable {
    final TcpServer server;
    final Socket socket;

    ConnectionTask(TcpServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        this.server.handleConnection(this.socket);
    }
}
