package com.elrorio.inet.ssh.protocol.v2.marshaling.primitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * SSH "string" (RFC 4251 section 5): a uint32 length followed by that many bytes.
 * Text is carried as UTF-8 (user-visible text) or US-ASCII (names).
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static byte[] readValue(InputStream in) throws IOException {
        long length = Uint32Codec.readLongValue(in);
        if (length > Integer.MAX_VALUE) {
            throw new IOException(String.valueOf(length));
        }
        return ByteArrayCodec.readValue((int) length, in);
    }

    public static String readUtf8Value(InputStream in) throws IOException {
        return new String(readValue(in), StandardCharsets.UTF_8);
    }

    public static String readUsAsciiValue(InputStream in) throws IOException {
        return new String(readValue(in), StandardCharsets.US_ASCII);
    }

    public static void writeValue(byte[] value, OutputStream out) throws IOException {
        writeValue(value, 0, value.length, out);
    }

    public static void writeValue(byte[] value, int offset, int length, OutputStream out) throws IOException {
        Uint32Codec.writeValue(length, out);
        out.write(value, offset, length);
    }

    public static void writeUtf8Value(String value, OutputStream out) throws IOException {
        writeValue(value.getBytes(StandardCharsets.UTF_8), out);
    }

    public static void writeUsAsciiValue(String value, OutputStream out) throws IOException {
        writeValue(value.getBytes(StandardCharsets.US_ASCII), out);
    }
}
