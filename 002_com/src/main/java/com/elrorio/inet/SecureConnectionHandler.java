package com.elrorio.inet;

import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

class SecureConnectionHandler implements ConnectionHandler {

    private SecureConnectionHandler() {
    }

    SecureConnectionHandler(Placeholder tag) {
        this();
    }

    /* ====================================== PUBLIC INTERFACE ====================================== */

    @Override
    public void applyResponse(Session session, String result, String location, String cookie) throws InetException {
        if (session.sendRequest(result).getCode() > 300) {
            session.sendLocation(location);
        }
        if (cookie != null) {
            session.sendCookie(cookie);
        }
    }

    @Override
    public Session connect(Connection2 connection, ProxySettings settings, SSLContext sslContext, String[] proxyCipherSuites, Logger logger) throws InetException {
        return Session.open(connection, settings, sslContext, proxyCipherSuites, logger);
    }
}
