package com.elrorio.inet;

import com.elrorio.Preconditions;

public class PathResponse extends Message3 {

    public final String name;

    private static final String tagPrefix = strParse(prepStr(""));

    public PathResponse(String name) {
        Preconditions.checkNotNull((Object) name);
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(tagPrefix);
        result.append(name);
        result.append('\'');
        result.append('}');
        return result.toString();
    }

    // Applies the extra mask used for single-character constants.
    private static char[] prepStr(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5c;
        }
        return chars;
    }

    // Decodes an XOR-masked string constant.
    private static String strParse(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 40;
                    break;
                case 1:
                    mask = 39;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 35;
                    break;
                default:
                    mask = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
