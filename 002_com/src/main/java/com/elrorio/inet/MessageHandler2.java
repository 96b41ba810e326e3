package com.elrorio.inet;

import com.elrorio.MessageWriter;

public abstract interface MessageHandler2 extends Message2 {
	public abstract void handle(NamedDataMessage paramNamedDataMessage, MessageWriter<Message3> paramMessageWriter);
}
