package com.elrorio;

public interface Countdown {
    boolean isExpired();

    long remaining();

    void restart();
}
