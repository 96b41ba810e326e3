package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Preconditions;

public class ServiceBinding {
    public final int id;
    public final Class type;
    public final Codec<LoopFlags> factory;

    public ServiceBinding(int id,  Class type,  Codec<LoopFlags> factory) {
        this.id = id;
        Preconditions.notNull(type);
        this.type = type;
        Preconditions.notNull(factory);
        this.factory = factory;
    }

    @Override
    public String toString() {
        return strings[1] + this.id + strings[0] + this.type + strings[2] + this.factory + '}';
    }

    // Decodes an obfuscated string literal (first step).
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x78;
        }
        return chars;
    }

    // Decodes an obfuscated string literal (second step).
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = new String[]{
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };
}
