package com.elrorio;

public interface Endpoint<C extends Connection2> extends Service<Callback<C>> {
    TransportAddress getAddress();
}
