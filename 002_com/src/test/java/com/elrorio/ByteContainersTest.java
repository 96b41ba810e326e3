package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.jupiter.api.Test;

/** The byte and text containers the streams and transfers build on. */
class ByteContainersTest {

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    void insertedBytesKeepTheTail() {
        ByteArrayBuilder builder = new ByteArrayBuilder(4);
        builder.append(bytes("ad"));
        builder.insert(1, bytes("bc"), 0, 2);
        builder.append(bytes("e"));
        assertArrayEquals(bytes("abcde"), builder.toByteArray());
    }

    @Test
    void buffersWithTheSameBytesAreEqual() {
        ByteBuffer2 small = new ByteBuffer2(4);
        ByteBuffer2 large = new ByteBuffer2(64);
        small.append(bytes("abc"));
        large.append(bytes("abc"));
        assertEquals(small, large);
        assertEquals(small.hashCode(), large.hashCode());
    }

    @Test
    void countTokensCountsEmptyTokensWhenTheyAreKept() {
        ByteTokenizer tokenizer = new ByteTokenizer(new ByteBuffer2(bytes("a,,b")), bytes(","), false, false);
        assertEquals(3, tokenizer.countTokens());
        int yielded = 0;
        for (; tokenizer.hasMoreElements(); tokenizer.nextElement()) yielded++;
        assertEquals(3, yielded);
    }

    @Test
    void fullRingReturnsTheOldestByte() {
        RingBuffer2 ring = new RingBuffer2(2);
        assertEquals(-1, ring.writeByte('a'));
        assertEquals(-1, ring.writeByte('b'));
        assertEquals('a', ring.writeByte('c'));
        assertEquals('b', ring.read());
        assertEquals('c', ring.read());
    }

    @Test
    void iteratorFromAnOffsetYieldsItsCount() {
        LongArrayIterator it = new LongArrayIterator(new long[] {1, 2, 3, 4}, 2, 2);
        assertTrue(it.isExpired());
        assertEquals(3, it.remaining());
        assertEquals(4, it.remaining());
        assertFalse(it.isExpired());
    }

    @Test
    void replacingAnEmptySearchStringEnds() {
        assertEquals("a.b", assertTimeoutPreemptively(Duration.ofSeconds(5), () -> PathUtils.replaceAll("a.b", "", "x")));
    }
}
