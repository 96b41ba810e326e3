package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface MessageHandler extends Message2
{

    public abstract void handle(CommandMessage commandmessage, MessageWriter<Message3> messagewriter);
}
