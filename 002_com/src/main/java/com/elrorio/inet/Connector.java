package com.elrorio.inet;

import com.elrorio.Connection;
import com.elrorio.TransportAddress;

import java.io.IOException;

public interface Connector {

    Connector INSTANCE = new DefaultConnector();

    void connect(Connection connection, TransportAddress address, String user, String password) throws IOException;
}
