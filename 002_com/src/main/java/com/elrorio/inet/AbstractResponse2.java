package com.elrorio.inet;

import java.io.IOException;

/**
 * Base codec that checks a code against the expected value.
 */
public abstract class AbstractResponse2
        implements com.elrorio.Codec<Settings> {

    protected static final int expectedCode = 5;
    public static int sharedCount;
    private static final String errorPrefix = com.elrorio.inet.AbstractResponse2.xorToString(
            com.elrorio.inet.AbstractResponse2.toXorChars("")
    );

    protected void checkCode(int code) throws IOException {
        if (code != expectedCode) {
            throw new IOException(errorPrefix + code);
        }
    }

    private static char[] toXorChars(String s) {
        final char[] encoded = s.toCharArray();
        if (encoded.length == 1) {
            do {
                encoded[0] ^= 'q';
            } while (false);
        }
        return encoded;
    }

    private static String xorToString(char[] input) {
        int decodedLen = input.length;
        do {
            do {
                for (int i = 0; decodedLen > i; i++) {
                    final int key = switch (i % 5) {
                        case 0 -> 104;
                        case 1 -> 6;
                        case 2 -> 25;
                        case 3 -> 53;
                        default -> 113;
                    };
                    input[i] ^= (char) key;
                }
            } while (false);
        } while (false);
        return new String(input).intern();
    }
}
