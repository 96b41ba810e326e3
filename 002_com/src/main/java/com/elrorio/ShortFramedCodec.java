package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes and reads byte arrays prefixed with their 16-bit length.
 *
 */
public class ShortFramedCodec implements Codec<byte[]> {

    private final ByteCodec headerCodec;

    public static void writeFramed(byte[] data, int offset, int length, ByteCodec headerCodec, OutputStream stream) throws IOException {
        Preconditions.checkLess(length, 1 << 16, labels);
        Streams.writeShort((short) length, headerCodec, stream);
        stream.write(data, offset, length);
    }

    public static void writeFramed(byte[] data, ByteCodec headerCodec, OutputStream stream) throws IOException {
        writeFramed(data, 0, data.length, headerCodec, stream);
    }

    public static void writeFramed(byte[] data, int offset, int length, OutputStream stream) throws IOException {
        Preconditions.checkLess(length, 1 << 16, labels);
        Streams.writeShort((short) length, stream);
        stream.write(data, offset, length);
    }

    public static void writeFramed(byte[] data, OutputStream stream) throws IOException {
        writeFramed(data, 0, data.length, stream);
    }

    public static void writeFramedAlt(byte[] data, int offset, int length, OutputStream stream) throws IOException {
        Preconditions.checkLess(length, 1 << 16, labels);
        Streams.writeShortLittleEndian((short) length, stream);
        stream.write(data, offset, length);
    }

    public static void writeFramedAlt(byte[] data, OutputStream stream) throws IOException {
        writeFramedAlt(data, 0, data.length, stream);
    }

    public static byte[] readFramed(ByteCodec headerCodec, InputStream stream) throws IOException {
        byte[] data = new byte[Streams.readShort(headerCodec, stream) & 0xffff];
        return IoUtils.readFully(data, stream);
    }

    public static byte[] readFramed(InputStream stream) throws IOException {
        byte[] data = new byte[Streams.readShort(stream) & 0xffff];
        return IoUtils.readFully(data, stream);
    }

    public static byte[] readFramedAlt(InputStream stream) throws IOException {
        byte[] data = new byte[Streams.readShortLittleEndian(stream) & 0xffff];
        return IoUtils.readFully(data, stream);
    }

    public ShortFramedCodec(ByteCodec headerCodec) {
        this.headerCodec = headerCodec;
    }

    @Override
    public void write(byte[] value, OutputStream output) throws IOException {
        writeFramed(value, headerCodec, output);
    }

    @Override
    public byte[] read(InputStream input) throws IOException {
        return readFramed(headerCodec, input);
    }
    //region Supporting
    private static final String labels = decode(toXorChars(""));
    
    private static char[] toXorChars(String value) {
        char[] result = (value).toCharArray();
        if (result.length == 1) {
            result[0] = (char) (58 ^ result[0]);
        }
        return result;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ decode(i));
        }
        return new String(chars).intern();
    }

    private static int decode(int index) {
        switch(index % 5) {
            case 0: return 100;
            case 1: return 59;
            case 2: return 94;
            case 3: return 75;
            default: return 58;
        }
    }
//endregion
}
