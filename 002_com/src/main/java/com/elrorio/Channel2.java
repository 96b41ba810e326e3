package com.elrorio;

public interface Channel2 extends Connection {

    void setListener(Listener listener) throws ChannelException;
}
