package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes a single byte on a stream.
 */
public class ByteCodec3 {

    public static void writeByte(byte value, OutputStream out) throws IOException {
        out.write(value);
    }

    /**
     * @throws java.io.EOFException if the stream has ended
     */
    public static byte readByte(InputStream in) throws IOException {
        return (byte) IoUtils.readUnsignedByte(in);
    }

    private ByteCodec3() {
    }
}
