package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface MessageListener extends Message2
{
	void handle(IntMessage message, MessageWriter<Message3> reply);
}
