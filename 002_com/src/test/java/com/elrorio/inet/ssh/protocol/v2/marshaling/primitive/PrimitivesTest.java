package com.elrorio.inet.ssh.protocol.v2.marshaling.primitive;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The data type encodings of RFC 4251 section 5, with the examples given there. */
class PrimitivesTest {

    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    private static ByteArrayInputStream in(byte[] data) {
        return new ByteArrayInputStream(data);
    }

    private static byte[] mpint(BigInteger value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MpintCodec.writeValue(value, out);
        assertEquals(value, MpintCodec.readValue(in(out.toByteArray())));
        return out.toByteArray();
    }

    private static byte[] nameList(List<String> names) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        NameListCodec.writeUsAsciiValue(names, out);
        assertEquals(names, NameListCodec.readUsAsciiValue(in(out.toByteArray())));
        return out.toByteArray();
    }

    @Test
    void mpintExamplesOfRfc4251() throws IOException {
        assertArrayEquals(bytes(0, 0, 0, 0), mpint(BigInteger.ZERO));
        assertArrayEquals(bytes(0, 0, 0, 8, 0x09, 0xa3, 0x78, 0xf9, 0xb2, 0xe3, 0x32, 0xa7),
                mpint(new BigInteger("9a378f9b2e332a7", 16)));
        assertArrayEquals(bytes(0, 0, 0, 2, 0x00, 0x80), mpint(new BigInteger("80", 16)));
        assertArrayEquals(bytes(0, 0, 0, 2, 0xed, 0xcc), mpint(new BigInteger("-1234", 16)));
        assertArrayEquals(bytes(0, 0, 0, 5, 0xff, 0x21, 0x52, 0x41, 0x11), mpint(new BigInteger("-deadbeef", 16)));
    }

    @Test
    void nameListExamplesOfRfc4251() throws IOException {
        assertArrayEquals(bytes(0, 0, 0, 0), nameList(Collections.<String>emptyList()));
        assertArrayEquals(bytes(0, 0, 0, 4, 'z', 'l', 'i', 'b'), nameList(Arrays.asList("zlib")));
        assertArrayEquals(bytes(0, 0, 0, 9, 'z', 'l', 'i', 'b', ',', 'n', 'o', 'n', 'e'),
                nameList(Arrays.asList("zlib", "none")));
    }

    @Test
    void uint32AndUint64AreBigEndianAndUnsigned() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Uint32Codec.writeValue(699921578, out);
        Uint32Codec.writeValue(0xFFFFFFFFL, out);
        Uint64Codec.writeValue(0x0102030405060708L, out);
        byte[] encoded = out.toByteArray();
        assertArrayEquals(bytes(0x29, 0xb7, 0xf4, 0xaa), Arrays.copyOf(encoded, 4));

        ByteArrayInputStream input = in(encoded);
        assertEquals(699921578, Uint32Codec.readValue(input));
        assertEquals(0xFFFFFFFFL, Uint32Codec.readLongValue(input));
        assertEquals(0x0102030405060708L, Uint64Codec.readValue(input));
        assertThrows(EOFException.class, () -> Uint32Codec.readValue(input));
    }

    @Test
    void stringsCarryTheirLengthAndSlices() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringCodec.writeUsAsciiValue("testing", out);
        StringCodec.writeUtf8Value("\u00e9t\u00e9", out);
        StringCodec.writeValue(bytes(1, 2, 3, 4, 5), 1, 3, out);
        ByteArrayCodec.writeValue(bytes(7, 7), out);
        byte[] encoded = out.toByteArray();
        assertArrayEquals(bytes(0, 0, 0, 7, 't', 'e', 's', 't', 'i', 'n', 'g'), Arrays.copyOf(encoded, 11));

        ByteArrayInputStream input = in(encoded);
        assertEquals("testing", StringCodec.readUsAsciiValue(input));
        assertEquals("\u00e9t\u00e9", StringCodec.readUtf8Value(input));
        assertArrayEquals(bytes(2, 3, 4), StringCodec.readValue(input));
        assertArrayEquals(bytes(7, 7), ByteArrayCodec.readValue(2, input));
        assertThrows(EOFException.class, () -> StringCodec.readValue(in(bytes(0, 0, 0, 9, 1))));
    }
}
