package com.elrorio.inet;

import com.elrorio.ByteCodec3;
import com.elrorio.Codec;
import com.elrorio.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SOCKS4 reply: version 0, the reply code, the port and the IPv4 address.
 */
public class AddressCodec2 implements Codec<LoopFlags> {
    @Override
    public LoopFlags read(InputStream in) throws IOException {
        ByteCodec3.readByte(in);
        int code = ByteCodec3.readByte(in) & 0xff;
        int port = Streams.readShort(in) & 0xffff;
        return new MultipartCodec(code, port, AddressIo.readAddress(in));
    }

    @Override
    public void write(LoopFlags message, OutputStream out) throws IOException {
        MultipartCodec reply = (MultipartCodec) message;
        ByteCodec3.writeByte((byte) 0, out);
        ByteCodec3.writeByte((byte) reply.index, out);
        Streams.writeShort((short) reply.count, out);
        AddressIo.writeAddress(reply.address, out);
    }
}
