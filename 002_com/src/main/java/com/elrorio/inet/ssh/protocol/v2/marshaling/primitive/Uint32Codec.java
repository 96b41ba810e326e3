package com.elrorio.inet.ssh.protocol.v2.marshaling.primitive;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH "uint32" (RFC 4251 section 5): four bytes, most significant first.
 */
public final class Uint32Codec {

    private Uint32Codec() {
    }

    public static int readValue(InputStream in) throws IOException {
        int b1 = in.read();
        int b2 = in.read();
        int b3 = in.read();
        int b4 = in.read();
        if ((b1 | b2 | b3 | b4) < 0) {
            throw new EOFException();
        }
        return (b1 << 24) | (b2 << 16) | (b3 << 8) | b4;
    }

    public static long readLongValue(InputStream in) throws IOException {
        return readValue(in) & 0xFFFFFFFFL;
    }

    public static void writeValue(int value, OutputStream out) throws IOException {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public static void writeValue(long value, OutputStream out) throws IOException {
        writeValue((int) value, out);
    }
}
