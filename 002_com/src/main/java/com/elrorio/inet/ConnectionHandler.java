package com.elrorio.inet;

import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

public abstract interface ConnectionHandler
{
  public abstract void transfer(Session session, String first, String second, String third)
    throws InetException;
  
  public abstract Session createTransfer(Connection2 connection, ProxySettings proxySettings, SSLContext sslContext, String[] enabledProtocols, Logger logger)
    throws InetException;
}
