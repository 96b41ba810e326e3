package com.elrorio.inet;

public interface SessionFactory {

    RateController createSession(com.elrorio.TimeSpan timeOut);
    RateController createSecureSession(com.elrorio.TimeSpan timeOut);
}
