package com.elrorio.inet;

public class NumericId extends Settings {

    public final int code;

    private static final String TO_STRING_PREFIX = decodeString(decodeChars(""));

    public NumericId(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return TO_STRING_PREFIX + code + '}';
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            int index = 0;
            chars[index] = (char)(first ^ 0x79);
        }
        return chars;
    }

    private static String decodeString(char[] source) {
        char[] chars = source;
        int length = source.length;
        int index = 0;
        for (length = length; length > index; index++) {
            char current = chars[index];
            char key;
            switch(index % 5) {
            case 0:
                key = 'j';
                break;
            case 1:
                key = '\\';
                break;
            case 2:
                key = '\013';
                break;
            case 3:
                key = 'D';
                break;
            default:
                key = 'y';
            }
            chars[index] = (char)(current ^ key);
        }
        String result = new String(chars);
        result = result.intern();
        return result;
    }
}
