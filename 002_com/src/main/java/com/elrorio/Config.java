package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes 32-bit integers and length fields on streams: big-endian by default,
 * in a given byte order, or little-endian ("size").
 */
public class Config {

    /** Opaque static switch read by {@link LineReader}; starts at its default value. */
    public static int skipLfAfterCr;

    public static void writeInt(int value, OutputStream out) throws IOException {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public static int readInt(InputStream in) throws IOException {
        return (IoUtils.readUnsignedByte(in) << 24) | (IoUtils.readUnsignedByte(in) << 16)
                | (IoUtils.readUnsignedByte(in) << 8) | IoUtils.readUnsignedByte(in);
    }

    public static void writeLength(int length, ByteCodec byteOrder, OutputStream out) throws IOException {
        out.write(byteOrder.writeInt(length, new byte[4], 0));
    }

    public static void writeLength(int length, OutputStream out) throws IOException {
        writeInt(length, out);
    }

    public static int readLength(ByteCodec byteOrder, InputStream in) throws IOException {
        return byteOrder.readInt(IoUtils.readFully(new byte[4], in), 0);
    }

    public static int readLength(InputStream in) throws IOException {
        return readInt(in);
    }

    public static void writeSize(int size, OutputStream out) throws IOException {
        out.write(size);
        out.write(size >>> 8);
        out.write(size >>> 16);
        out.write(size >>> 24);
    }

    public static int readSize(InputStream in) throws IOException {
        return IoUtils.readUnsignedByte(in) | (IoUtils.readUnsignedByte(in) << 8)
                | (IoUtils.readUnsignedByte(in) << 16) | (IoUtils.readUnsignedByte(in) << 24);
    }

    private Config() {
    }
}
