package com.elrorio.inet;

import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

class ServerSocketAcceptor implements SocketOpener {

    private ServerSocket serverSocket;
    final Session session;

    private ServerSocketAcceptor(Session session, RoundRobinCounter counter, boolean useSsl, SSLContext sslContext) throws InetException {
        this.session = session;
        try {
            if (!useSsl) {
                serverSocket = PortBinder.bindServerSocket(counter);
                if (Connection2.mode != 0) {
                    serverSocket = PortBinder.createServerSocket(sslContext.getServerSocketFactory(), counter);
                    ((SSLServerSocket) serverSocket).setUseClientMode(true);
                }
            } else {
                serverSocket = PortBinder.createServerSocket(sslContext.getServerSocketFactory(), counter);
                ((SSLServerSocket) serverSocket).setUseClientMode(true);
            }

            applyTimeout();
        } catch (Exception e) {
            throw new InetException(e.getMessage(), e);
        }
    }

    private void applyTimeout() throws InetException {
        try {
            serverSocket.setSoTimeout(session.options.getTimeout());
        } catch (Exception e) {
            throw new InetException(e.getMessage(), e);
        }
    }

    @Override
    public Socket open(String command) throws InetException {
        session.sendCommand(command);
        try {
            try {
                Socket socket = serverSocket.accept();

                if (socket instanceof SSLSocket) {
                    SSLSocket sslSocket = (SSLSocket) socket;
                    Session.configureSslSocket(session, sslSocket);
                    sslSocket.startHandshake();
                }

                return socket;
            } catch (Exception e) {
                throw new InetException(e.getMessage(), e);
            }
        } finally {
            session.finishCommand();
        }
    }

    public int getLocalPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() {
        try {
            serverSocket.close();
        } catch (Exception e) {
        }
    }

    ServerSocketAcceptor(Session session, RoundRobinCounter counter, boolean useSsl, SSLContext sslContext, HeaderConstructorTag tag) throws InetException {
        this(session, counter, useSsl, sslContext);
    }
}
