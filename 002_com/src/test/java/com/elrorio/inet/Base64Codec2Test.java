package com.elrorio.inet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class Base64Codec2Test {

    @Test
    void decodesBase64TextSkippingLineBreaks() {
        byte[] decoded = new Base64Codec2().decodeToBytes("aGVsbG8s\r\nIHdvcmxk".toCharArray());
        assertArrayEquals("hello, world".getBytes(StandardCharsets.US_ASCII), decoded);
    }
}
