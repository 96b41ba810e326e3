package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface RequestHandler2 extends Message2 {
	void handle(NamedFlagRequest request, MessageWriter<Message3> writer);
}
