package com.elrorio.inet;

public interface ConnectionCallback
{
    void onMessage(AddressedMessage message);

    void onError(Throwable error);
}
