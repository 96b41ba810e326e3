package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.IntCodec;
import com.elrorio.LongCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TimedMessageCodec implements Codec<AddressedMessage> {

    @Override
    public AddressedMessage read(InputStream stream) throws IOException {
        int code = IntCodec.read(stream);
        long sendTime = LongCodec.read(stream);
        return new TimedMessage(code, sendTime);
    }

    @Override
    public void write(AddressedMessage message, OutputStream stream) throws IOException {
        TimedMessage timedMessage = (TimedMessage) message;
        IntCodec.write(timedMessage.typeCode, stream);
        LongCodec.write(timedMessage.sendTime, stream);
    }
}
