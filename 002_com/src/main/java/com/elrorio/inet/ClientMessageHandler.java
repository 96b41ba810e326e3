package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface ClientMessageHandler extends Message2
{

    public abstract void handle(TextRequest textrequest, MessageWriter<Message3> messagewriter);
}
