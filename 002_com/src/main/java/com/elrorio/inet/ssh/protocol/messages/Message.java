package com.elrorio.inet.ssh.protocol.messages;

import com.elrorio.MessageWriter;

public abstract class Message<H extends Message.HandlerBase> {

    public int number;
    public static int changeCount;

    public abstract Class handlerClass();

    public abstract void accept(H _handler, MessageWriter<Message> _messageSender);


    public interface HandlerBase {
    }
}
