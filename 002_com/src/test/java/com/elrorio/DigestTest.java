package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.jupiter.api.Test;

class DigestTest {

    private static byte[] input(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * 31 + 7);
        }
        return data;
    }

    @Test
    void sha1MatchesMessageDigest() throws Exception {
        byte[] abc = "abc".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(abc), new Sha1Digest().digest(abc));
        Sha1Digest digest = new Sha1Digest();
        for (int length : new int[] {0, 55, 56, 64, 119, 1000}) {
            byte[] data = input(length);
            assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(data), digest.digest(data));
        }
    }

    @Test
    void md5MatchesMessageDigest() throws Exception {
        TransferItem digest = new TransferItem();
        for (int length : new int[] {0, 3, 55, 56, 64, 1000}) {
            byte[] data = input(length);
            assertArrayEquals(MessageDigest.getInstance("MD5").digest(data), digest.digest(data));
        }
    }

    @Test
    void streamDigestInPieces() throws Exception {
        byte[] data = input(20000);
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(data),
                DigestUtils.hashStream(new ByteArrayInputStream(data), new Sha1Digest()));
    }
}
