package com.elrorio;

/**
 * String that is stored in obfuscated form.
 *
 */
public class ScrambledString {

    private String value;

    private static final String prefix;

    static {
        prefix = decode(toXorChars(""));
    }

    public ScrambledString(String value) {
        this.value = TextUtils.normalizeSlashes(value);
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return prefix + value;
    }

    private static char[] toXorChars(String value) {
        char[] result = (value).toCharArray();
        if (result.length == 1) {
            result[0] = (char) (25 ^ result[0]);
        }
        return result;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ decode(i));
        }
        return new String(chars).intern();
    }

    private static int decode(int index) {
        switch(index % 5) {
            case 0: return 84;
            case 1: return 7;
            case 2: return 25;
            case 3: return 92;
            default: return 25;
        }
    }

}
