package com.elrorio;

public interface Clock {

    long currentTime();
}
