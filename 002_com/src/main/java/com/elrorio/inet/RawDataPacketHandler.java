package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface RawDataPacketHandler extends Message2 {

    void handle(RawDataPacket message, MessageWriter<Message3> writer);
}
