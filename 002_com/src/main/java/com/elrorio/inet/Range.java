package com.elrorio.inet;

import java.io.IOException;

public interface Range {

    void setListener(ConnectionCallback callback);

    void stop();

    void register(int i, NodeVisitor nodeVisitor);

    void unregister(int i);

    void send(AddressedMessage addressedMessage) throws IOException;
}
