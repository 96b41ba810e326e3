package com.elrorio.inet;

import java.io.IOException;

public interface MessageSink {

    void submit(ConnectionCallback callback);

    void flush();

    void sendWithPayload(int i, NodeVisitor nodeVisitor);

    void sendStatus(int i);

    void send(AddressedMessage addressedMessage) throws IOException;
}
