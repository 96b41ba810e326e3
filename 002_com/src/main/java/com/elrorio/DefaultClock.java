package com.elrorio;

public class DefaultClock implements Clock {
    @Override public long currentTime () {
        return System.currentTimeMillis();
    }
}
