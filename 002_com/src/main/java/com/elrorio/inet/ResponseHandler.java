package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface ResponseHandler extends Message2 {
	void handle(IntMessage2 response, MessageWriter<Message3> writer);
}
