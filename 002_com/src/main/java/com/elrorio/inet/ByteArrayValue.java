package com.elrorio.inet;

import com.elrorio.ArrayUtil;
import com.elrorio.Preconditions;

public class ByteArrayValue extends Message3 {

    public final byte[] data;

    public ByteArrayValue(byte[] data) {
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    public String toString() {
        return prefix + ArrayUtil.format(data) + '}';
    }
    private static final String prefix = xorString(xorChars(""));
    private static char[] xorChars(String text) {
        char[] array = text.toCharArray();
        if (array.length == 1) {
            array[0] = (char) ((int) array[0] ^ 80);
        }
        return array;
    }

    private static String xorString(char[] characters) {
        char[] chars = characters;
        for (int i = 0, len = characters.length; i < len; i++) {
            switch(i%5) {
                case 0:
                    chars[i] = (char) ((int) characters[i] ^ 12);
                    break;
                case 1:
                    chars[i] = (char) ((int) characters[i] ^ 50);
                    break;
                case 2:
                    chars[i] = (char) ((int) characters[i] ^ 52);
                    break;
                case 3:
                    chars[i] = (char) ((int) characters[i] ^ 110);
                    break;
                default:
                    chars[i] = (char) ((int) characters[i] ^ 80);
            }
        }

        return new String(chars).intern();
    }
}
