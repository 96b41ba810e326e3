package com.elrorio.inet.ssh.protocol.v2.marshaling.primitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH "uint64" (RFC 4251 section 5): eight bytes, most significant first.
 */
public final class Uint64Codec {

    private Uint64Codec() {
    }

    public static long readValue(InputStream in) throws IOException {
        long high = Uint32Codec.readLongValue(in);
        long low = Uint32Codec.readLongValue(in);
        return (high << 32) | low;
    }

    public static void writeValue(long value, OutputStream out) throws IOException {
        Uint32Codec.writeValue((int) (value >>> 32), out);
        Uint32Codec.writeValue((int) value, out);
    }
}
