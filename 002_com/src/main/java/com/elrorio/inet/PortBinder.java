package com.elrorio.inet;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.net.ServerSocketFactory;

/**
 * This class is responsible for finding and binding an available port number to a socket.
 */
public class PortBinder {

  /**
   * Returns a server socket bound to an available port.
   *
   * @param portCounter port counter.
   * @return a server socket bound to an available port.
   * @throws Exception for any errors.
   */
  public static ServerSocket bindServerSocket(RoundRobinCounter portCounter)
      throws Exception {
    ServerSocket serverSocket = new ServerSocket();
    serverSocket.setReuseAddress(true);

    int port = portCounter.next();
    int origPort;

    origPort = port;

    while (true) {
      try {
        serverSocket.bind(new InetSocketAddress(port));

        break;
      } catch (Exception e) {
        port = portCounter.next();

        if (port == origPort) {
          throw e;
        }
      }
    }

    return serverSocket;
  }

  /**
   * Returns a server socket bound to an available port.
   *
   * @param sslServerSocketFactory server socket factory.
   * @param portCounter            port counter.
   * @return a server socket bound to an available port.
   * @throws Exception for any errors.
   */
  public static ServerSocket createServerSocket(ServerSocketFactory sslServerSocketFactory,
      RoundRobinCounter portCounter)
      throws Exception {
    int port = portCounter.next();
    int origPort;

    origPort = port;

    while (true) {
      try {
        ServerSocket serverSocket = sslServerSocketFactory.createServerSocket(port, 0);
        serverSocket.setReuseAddress(true);

        return serverSocket;
      } catch (Exception e) {
        port = portCounter.next();

        if (port == origPort) {
          throw e;
        }
      }
    }
  }

  private PortBinder() {
    // does nothing
  }
}
