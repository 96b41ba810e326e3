package com.elrorio.inet;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public interface ProxyTunnel {

    void connect(SocketFactory factory, String host, int port, long timeoutMs) throws Exception;

    InputStream getInputStream();

    OutputStream getOutputStream();

    Socket getSocket();

    void close();

}
