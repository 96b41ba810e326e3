package com.elrorio.inet;

import com.elrorio.Codec;

public abstract class AbstractMessageCodec implements Codec<Message3> {

    /* ============================================= FIELDS ============================================= */

    protected static final String label = decodeChars(seedChars(""));

    public static int count;

    /* ========================================== OBFUSCATION =========================================== */

    private static char[] seedChars(String raw) {;
        char[] chars = raw.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '!';
        }
        return chars;
    }

    private static String decodeChars(char[] chars) {
        for (int i = 0, l; (l = chars.length) > i; i++) {
            chars[i] ^= (char) ((i % 5 == 0) ? 'z' :
                    ((i % 5 == 1) ? 'w' :
                            ((i % 5 == 2) ? 0x08 :
                                    ((i % 5 == 3) ? 'l' : '!'))));
        }
        return new String(chars).intern();
    }
}
