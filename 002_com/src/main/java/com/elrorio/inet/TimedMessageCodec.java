package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Config;
import com.elrorio.LongCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TimedMessageCodec implements Codec<AddressedMessage> {

    @Override
    public AddressedMessage read(InputStream stream) throws IOException {
        int code = Config.readInt(stream);
        long sendTime = LongCodec.readLittleEndian(stream);
        return new TimedMessage(code, sendTime);
    }

    @Override
    public void write(AddressedMessage message, OutputStream stream) throws IOException {
        TimedMessage timedMessage = (TimedMessage) message;
        Config.writeInt(timedMessage.typeCode, stream);
        LongCodec.writeLittleEndian(timedMessage.sendTime, stream);
    }
}
