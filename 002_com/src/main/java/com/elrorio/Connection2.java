package com.elrorio;

import java.util.Map;

/** Connection between a local and a remote transport address. */
public interface Connection2 {
    long creationTime();

    TransportAddress localAddress();

    TransportAddress remoteAddress();

    Map<Object, Object> attributes();

    boolean closed();

    void close();
}
