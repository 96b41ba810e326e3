package com.elrorio.net;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class Base64CodecTest {

    @Test
    void decodesBase64TextOfEveryPaddingLength() throws Exception {
        Codec codec = new Base64Codec();
        assertArrayEquals("ftp".getBytes(StandardCharsets.US_ASCII), codec.decode("ZnRw".toCharArray()));
        assertArrayEquals("ftp:".getBytes(StandardCharsets.US_ASCII), codec.decode("ZnRwOg==".toCharArray()));
        assertArrayEquals("ftp:/".getBytes(StandardCharsets.US_ASCII), codec.decode("ZnRwOi8=".toCharArray()));
    }
}
