package com.elrorio.inet;

import java.io.IOException;
import java.net.InetSocketAddress;

public interface Connection
{

    InetSocketAddress getRemoteAddress();

    void sendMessage(AddressedMessage message)
            throws IOException;

    AddressedMessage receive()
            throws IOException;

    void close();
}
