package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IntCodec implements com.elrorio.Codec<AddressedMessage> {

    @Override
    public AddressedMessage read(InputStream in) throws IOException {
        int id = com.elrorio.Config.readInt(in);
        return new ArrayNode(id);
    }

    @Override
    public void write(AddressedMessage msg, OutputStream out) throws IOException {
        ArrayNode node = (ArrayNode) msg;
        com.elrorio.Config.writeInt(node.typeCode, out);
    }
}
