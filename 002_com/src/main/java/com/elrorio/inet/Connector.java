package com.elrorio.inet;

import com.elrorio.ByteSource;
import com.elrorio.TransportAddress;

import java.io.IOException;

public interface Connector {

    Connector INSTANCE = new NoOpTransportHandler();

    void connect(ByteSource connection, TransportAddress address, String user, String password) throws IOException;
}
