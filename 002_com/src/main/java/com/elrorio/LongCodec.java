package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LongCodec implements Codec<Long> {

    public static void writeWith(long count, ByteCodec bitEncoder, OutputStream output) throws IOException {
        output.write(bitEncoder.writeLong(count, new byte[8], 0));
    }

    public static void writeBigEndian(long count, OutputStream output) throws IOException {
        writeWith(count, BigEndianIntCodec.INSTANCE, output);
    }

    public static void writeLittleEndian(long count, OutputStream output) throws IOException {
        writeWith(count, LittleEndianCodec.INSTANCE, output);
    }

    public static long readWith(ByteCodec bitEncoder, InputStream input) throws IOException {
        return bitEncoder.readLong(IoUtils.readFully(new byte[8], input), 0);
    }

    public static long readBigEndian(InputStream input) throws IOException {
        return readWith(BigEndianIntCodec.INSTANCE, input);
    }

    public static long readLittleEndian(InputStream input) throws IOException {
        return readWith(LittleEndianCodec.INSTANCE, input);
    }

    private final ByteCodec encoder;

    public LongCodec(ByteCodec encoding) {
        this.encoder = encoding;
    }

    @Override
    public void write(Long count, OutputStream output) throws IOException {
        writeWith(count.longValue(), this.encoder, output);
    }

    @Override
    public Long read(InputStream input) throws IOException {
        return Long.valueOf(readWith(this.encoder, input));
    }
}
