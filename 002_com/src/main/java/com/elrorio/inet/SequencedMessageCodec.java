package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SequencedMessageCodec implements Codec<AddressedMessage> {

    @Override
    public AddressedMessage read(InputStream in) throws IOException {
        return new SequencedMessage(Config.readInt(in));
    }

    @Override
    public void write(AddressedMessage message, OutputStream out) throws IOException {
        Config.writeInt(message.typeCode, out);
    }
}
