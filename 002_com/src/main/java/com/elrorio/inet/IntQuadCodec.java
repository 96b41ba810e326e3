package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IntQuadCodec implements Codec<AddressedMessage> {

    @Override
    public AddressedMessage read(InputStream stream) throws IOException {
        int first = Config.readInt(stream);
        int second = Config.readInt(stream);
        int third = Config.readInt(stream);
        int fourth = Config.readInt(stream);
        return new IntQuadMessage(first, second, third, fourth);
    }

    @Override
    public void write(AddressedMessage message, OutputStream stream) throws IOException {
        IntQuadMessage quad = (IntQuadMessage) message;
        Config.writeInt(quad.first, stream);
        Config.writeInt(quad.second, stream);
        Config.writeInt(quad.third, stream);
        Config.writeInt(quad.fourth, stream);
    }

}
