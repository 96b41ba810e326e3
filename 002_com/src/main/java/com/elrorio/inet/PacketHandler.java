package com.elrorio.inet;

import com.elrorio.MessageWriter;

public abstract interface PacketHandler extends Message2 {
	public abstract void handle(ProtocolPacket paramProtocolPacket, MessageWriter<Message3> paramMessageWriter);
}
