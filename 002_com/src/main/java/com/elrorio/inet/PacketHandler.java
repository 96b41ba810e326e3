package com.elrorio.inet;

import com.elrorio.MessageWriter;

public abstract interface PacketHandler extends Message2 {
	public abstract void handle(FileRequest2 paramProtocolPacket, MessageWriter<Message3> paramMessageWriter);
}
