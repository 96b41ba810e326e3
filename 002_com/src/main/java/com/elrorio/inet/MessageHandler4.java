package com.elrorio.inet;

import com.elrorio.MessageWriter;

/**
 * A control message that is handed to its own handler type ({@code H}), which answers through the writer.
 */
public abstract class MessageHandler4<H extends Message2> extends Message3 {

    public abstract void handle(H handler, MessageWriter<Message3> writer);
}
