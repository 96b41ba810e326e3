/*
 * Encodes a ByteDataMessage as an int type code followed by its raw bytes. It decodes by reading
 * the code and then the bytes that follow.
 */
package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataFrameCodec implements com.elrorio.Codec<AddressedMessage> {
    @Override
    public AddressedMessage read(InputStream stream) throws IOException {
        int typeCode = com.elrorio.Config.readInt(stream);
        // The payload length is whatever stream.available() reports after the code is read.
        byte[] data = com.elrorio.IoUtils.readFully(new byte[stream.available()], stream);
        return new ByteDataMessage(typeCode, data);
    }

    @Override
    public void write(AddressedMessage packet, OutputStream dest) throws IOException {
        // Any other AddressedMessage type fails this cast with a ClassCastException.
        ByteDataMessage p = (ByteDataMessage) packet;
        com.elrorio.Config.writeInt(p.typeCode, dest);
        dest.write(p.data);
    }
}
