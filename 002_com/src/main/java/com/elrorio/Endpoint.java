package com.elrorio;

public interface Endpoint<C extends Connection2> extends Notifiable<Callback<C>> {
    TransportAddress getAddress();
}
