package com.elrorio.inet;

import com.elrorio.ByteArrayCodec2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RawMessageCodec extends AbstractMessageCodec {

    @Override
    public Message3 read(InputStream stream) throws IOException {
        return new RawData(ByteArrayCodec2.readLengthPrefixed(stream));
    }

    @Override
    public void write(Message3 message, OutputStream stream) throws IOException {
        ByteArrayCodec2.writeLengthPrefixed(((RawData) message).data, stream);
    }

}
