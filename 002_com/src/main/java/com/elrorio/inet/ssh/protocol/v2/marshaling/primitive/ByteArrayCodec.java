package com.elrorio.inet.ssh.protocol.v2.marshaling.primitive;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * SSH "byte[n]" (RFC 4251 section 5): a fixed number of raw bytes, no length prefix.
 */
public final class ByteArrayCodec {

    private ByteArrayCodec() {
    }

    public static byte[] readValue(int length, InputStream in) throws IOException {
        byte[] value = new byte[Math.min(length, 8192)];
        int offset = 0;
        while (offset < length) {
            if (offset == value.length) {
                value = Arrays.copyOf(value, value.length + Math.min(length - value.length, value.length));
            }
            int n = in.read(value, offset, value.length - offset);
            if (n < 0) {
                throw new EOFException();
            }
            offset += n;
        }
        return value;
    }

    public static void writeValue(byte[] value, OutputStream out) throws IOException {
        out.write(value);
    }
}
