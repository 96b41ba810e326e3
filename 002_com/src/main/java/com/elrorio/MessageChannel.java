package com.elrorio;

public interface MessageChannel<M> extends MessageWriter<M> {

    Codec<M> getBuffer();

    void setBuffer(Codec<M> codec);
}
