package com.elrorio.inet;

import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

public abstract interface ConnectionHandler
{
  public abstract void applyResponse(Session session, String first, String second, String third)
    throws InetException;
  
  public abstract Session connect(Connection2 connection, ProxySettings proxySettings, SSLContext sslContext, String[] enabledProtocols, Logger logger)
    throws InetException;

  /** Logs in on the session (the caller's name for applyResponse). */
  public default void login(Session session, String user, String password, String account)
    throws InetException
  {
    applyResponse(session, user, password, account);
  }

  /** Opens the control session (the caller's name for connect). */
  public default Session createTransfer(Connection2 connection, ProxySettings proxySettings, SSLContext sslContext, String[] enabledProtocols, Logger logger)
    throws InetException
  {
    return connect(connection, proxySettings, sslContext, enabledProtocols, logger);
  }
}
