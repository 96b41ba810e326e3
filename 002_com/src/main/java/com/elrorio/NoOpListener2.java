package com.elrorio;

public class NoOpListener2<C extends Connection2> implements Callback<C> {

    @Override
    public void onSuccess(Endpoint<C> endpoint, C connection) { }

    @Override
    public void onFailure(Endpoint<C> endpoint, Throwable error) { }

}
