/*
 * Adapts a TcpServer to Runnable, so running it runs the server's acceptLoop.
 */
package com.elrorio;

class DelegatingRunner implements Runnable {

    final TcpServer server;

    DelegatingRunner(TcpServer parent){
        server = parent;
    }

    @Override
    public void run() {
        this.server.acceptLoop();
    }

}
