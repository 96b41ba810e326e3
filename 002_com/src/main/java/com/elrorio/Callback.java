package com.elrorio;

public interface Callback<C extends Connection2> {
    void onSuccess(Endpoint<C> endpoint, C connection);

    void onFailure(Endpoint<C> endpoint, Throwable error);
}
