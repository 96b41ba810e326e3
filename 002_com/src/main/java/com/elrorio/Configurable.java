package com.elrorio;

public interface Configurable {

    void setEnabled(boolean enabled);
    void close();
    boolean isReady();
    void setName(String name);
    void setTimeout(int timeout);
    void setCallback(Callback2 callback);
    void start();
}
