package com.elrorio;

public interface ThrowableSource {

    Throwable getThrowable();
}
