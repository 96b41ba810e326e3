package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class StreamCodecTest {

    @Test
    void intShortBytesAndBooleanRoundTrip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Config.writeInt(0x12345678, out);
        Streams.writeShort((short) 0xBEEF, out);
        ByteArrayCodec2.writeLengthPrefixed(new byte[] {1, 2, 3}, out);
        ShortFramedCodec.writeFramed(new byte[] {4, 5}, out);
        BooleanCodec.writeValue(true, out);
        BooleanCodec.writeValue(false, out);
        LongCodec.writeLittleEndian(-2L, out);

        InputStream in = new ByteArrayInputStream(out.toByteArray());
        assertEquals(0x12345678, Config.readInt(in));
        assertEquals((short) 0xBEEF, Streams.readShort(in));
        assertArrayEquals(new byte[] {1, 2, 3}, ByteArrayCodec2.readLengthPrefixed(in));
        assertArrayEquals(new byte[] {4, 5}, ShortFramedCodec.readFramed(in));
        assertTrue(BooleanCodec.readValue(in));
        assertFalse(BooleanCodec.readValue(in));
        assertEquals(-2L, LongCodec.readLittleEndian(in));
        assertEquals(-1, in.read());
    }

    @Test
    void byteOrderOfLengthFields() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayCodec2.writeLengthPrefixed(new byte[] {9}, out);
        ByteArrayCodec2.writeSized(new byte[] {9}, out);
        ByteArrayCodec2.writeLengthPrefixed(new byte[] {9}, LittleEndianCodec.INSTANCE, out);
        assertArrayEquals(new byte[] {0, 0, 0, 1, 9, 1, 0, 0, 0, 9, 1, 0, 0, 0, 9}, out.toByteArray());

        InputStream in = new ByteArrayInputStream(out.toByteArray());
        assertArrayEquals(new byte[] {9}, ByteArrayCodec2.readLengthPrefixed(in));
        assertArrayEquals(new byte[] {9}, ByteArrayCodec2.readSized(in));
        assertArrayEquals(new byte[] {9}, ByteArrayCodec2.readLengthPrefixed(LittleEndianCodec.INSTANCE, in));
    }

    @Test
    void truncatedInputIsAnError() {
        assertThrows(EOFException.class, () -> Config.readInt(new ByteArrayInputStream(new byte[] {0, 0, 1})));
        assertThrows(EOFException.class,
                () -> ByteArrayCodec2.readLengthPrefixed(new ByteArrayInputStream(new byte[] {0, 0, 0, 5, 1, 2})));
        assertThrows(EOFException.class, () -> BooleanCodec.readValue(new ByteArrayInputStream(new byte[0])));
    }

    @Test
    void linesEndAtEachTerminator() throws Exception {
        LineReader lines = new LineReader(new ByteArrayInputStream("a\rb\nc\r\nd".getBytes("US-ASCII")));
        assertEquals("a", lines.readLine("US-ASCII"));
        assertEquals("b", lines.readLine("US-ASCII"));
        assertEquals("c", lines.readLine("US-ASCII"));
        assertEquals("d", lines.readLine("US-ASCII"));

        DelimitedReader delimited = new DelimitedReader(new java.io.StringReader("one\r\r\ntwo"), "\r\n");
        assertEquals("one\r", delimited.readLine());
        assertEquals("two", delimited.readLine());
    }
}
