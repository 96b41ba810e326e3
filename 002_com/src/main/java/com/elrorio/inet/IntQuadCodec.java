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
        return new BlockQuery(first, second, third, fourth);
    }

    @Override
    public void write(AddressedMessage message, OutputStream stream) throws IOException {
        BlockQuery quad = (BlockQuery) message;
        Config.writeInt(quad.typeCode, stream);
        Config.writeInt(quad.offset, stream);
        Config.writeInt(quad.windowSize, stream);
        Config.writeInt(quad.flags, stream);
    }

}
