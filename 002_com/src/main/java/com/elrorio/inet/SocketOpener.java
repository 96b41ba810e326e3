package com.elrorio.inet;

import java.net.Socket;

interface SocketOpener {
    Socket open(String remoteHost) throws InetException;
    void close();
}
