package com.elrorio.inet.ssh.protocol.v2.marshaling.primitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * SSH "mpint" (RFC 4251 section 5): a string holding the two's complement value,
 * most significant byte first, with no needless leading bytes; zero is the empty string.
 */
public final class MpintCodec {

    private MpintCodec() {
    }

    public static BigInteger readValue(InputStream in) throws IOException {
        byte[] bytes = StringCodec.readValue(in);
        return bytes.length == 0 ? BigInteger.ZERO : new BigInteger(bytes);
    }

    public static void writeValue(BigInteger value, OutputStream out) throws IOException {
        byte[] bytes = value.signum() == 0 ? new byte[0] : value.toByteArray();
        StringCodec.writeValue(bytes, out);
    }
}
