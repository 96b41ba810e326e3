package com.elrorio;

public interface Digester {
    int getDigestSize();

    Digester reset();

    Digester update(byte b);

    Digester update(byte[] input);

    Digester update(byte[] buffer, int offset, int len);

    byte[] finish();

    byte[] digest(byte[] input);

    byte[] digest(byte[] buffer, int offset, int len);
}
