package com.elrorio;

public interface Listener {

    Listener NONE = new NoopListener();

    void onStart(Channel2 channel);

    void onReady(Channel2 channel);

    void onError(Channel2 channel, Throwable throwable);

    void onData(Channel2 channel, byte[] data, int offset, int length);

    void onEnd(Channel2 channel);
}
