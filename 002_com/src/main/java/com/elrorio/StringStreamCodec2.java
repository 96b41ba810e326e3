/*
 * Reads and writes Strings by converting them to and from bytes in a named encoding through
 * PathUtils, leaving the framing to ByteArrayCodec2. The static helpers come in write and read
 * pairs: length-prefixed with a ByteCodec, plain length-prefixed, and sized. Data must be read
 * back with the pair that wrote it. An instance holds one ByteCodec and encoding and uses the
 * ByteCodec pair.
 */
package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringStreamCodec2 implements Codec<String> {
    private final ByteCodec codec;
    private final String encoding;

    public static void writeEncoded(String value, ByteCodec codec, String encoding, OutputStream out) throws IOException {
        ByteArrayCodec2.writeLengthPrefixed(PathUtils.toBytes(value, encoding), codec, out);
    }

    public static void writeString(String value, String encoding, OutputStream out) throws IOException {
        ByteArrayCodec2.writeLengthPrefixed(PathUtils.toBytes(value, encoding), out);
    }

    /**
     * Uses writeSized instead of the length-prefixed form; readStringRaw is its matching reader.
     */
    public static void writeStringRaw(String value, String encoding, OutputStream out) throws IOException {
        ByteArrayCodec2.writeSized(PathUtils.toBytes(value, encoding), out);
    }

    public static String readEncoded(ByteCodec codec, String encoding, InputStream in) throws IOException {
        return PathUtils.fromBytes(ByteArrayCodec2.readLengthPrefixed(codec, in), encoding);
    }

    public static String readString(String encoding, InputStream in) throws IOException {
        return PathUtils.fromBytes(ByteArrayCodec2.readLengthPrefixed(in), encoding);
    }

    public static String readStringRaw(String encoding, InputStream in) throws IOException {
        return PathUtils.fromBytes(ByteArrayCodec2.readSized(in), encoding);
    }

    /**
     * Neither argument is checked here; both are passed unchanged to every write and read.
     */
    public StringStreamCodec2(ByteCodec codec, String encoding) {
        this.codec = codec;
        this.encoding = encoding;
    }

    @Override
    public void write(String value, OutputStream out) throws IOException {
        writeEncoded(value, this.codec, this.encoding, out);
    }

    @Override
    public String read(InputStream in) throws IOException {
        return readEncoded(this.codec, this.encoding, in);
    }
}
