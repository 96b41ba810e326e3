package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArrayCodec2 implements Codec<byte[]> {

    private final ByteCodec format;

    public static void writeLengthPrefixed(byte[] bytes, int offset, int length, ByteCodec byteOrder, OutputStream out) throws IOException {
        Config.writeLength(length, byteOrder, out);
        out.write(bytes, offset, length);
    }

    public static void writeLengthPrefixed(byte[] bytes, ByteCodec format, OutputStream out) throws IOException {
        writeLengthPrefixed(bytes, 0, bytes.length, format, out);
    }

    public static void writeLengthPrefixed(byte[] bytes, int offset, int length, OutputStream out) throws IOException {
        Config.writeLength(length, out);
        out.write(bytes, offset, length);
    }

    public static void writeLengthPrefixed(byte[] bytes, OutputStream out) throws IOException {
        writeLengthPrefixed(bytes, 0, bytes.length, out);
    }

    public static void writeSized(byte[] bytes, int offset, int length, OutputStream out) throws IOException {
        Config.writeSize(length, out);
        out.write(bytes, offset, length);
    }

    public static void writeSized(byte[] bytes, OutputStream out) throws IOException {
        writeSized(bytes, 0, bytes.length, out);
    }

    public static byte[] readLengthPrefixed(ByteCodec format, InputStream in) throws IOException {
        return IoUtils.readFully(new byte[Config.readLength(format, in)], in);
    }

    public static byte[] readLengthPrefixed(InputStream in) throws IOException {
        return IoUtils.readFully(new byte[Config.readLength(in)], in);
    }

    public static byte[] readSized(InputStream in) throws IOException {
        return IoUtils.readFully(new byte[Config.readSize(in)], in);
    }

    public ByteArrayCodec2(ByteCodec format) {
        this.format = format;
    }

    @Override
    public void write(byte[] value, OutputStream out) throws IOException {
        writeLengthPrefixed(value, format, out);
    }

    @Override
    public byte[] read(InputStream in) throws IOException {
        return readLengthPrefixed(format, in);
    }
}
