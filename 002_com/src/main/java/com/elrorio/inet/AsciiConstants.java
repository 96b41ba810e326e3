package com.elrorio.inet;

public class AsciiConstants {

    public static final String empty = xorString(xorChars(""));

    public static final byte carriageReturn = '\r';
    public static final byte lineFeed = '\n';
    public static final byte tab = '\t';
    public static final byte space = ' ';
    public static final byte colon = ':';
    public static final byte semicolon = ';';
    public static final byte equalsSign = '=';
    public static final byte questionMark = '?';

    private AsciiConstants() {
    }

    private static char[] xorChars(String text) {
        char[] array = text.toCharArray();
        if (array.length == 1) {
            array[0] = (char) ((int) array[0] ^ 9);
        }
        return array;
    }

    private static String xorString(char[] characters) {
        char[] chars = characters;
        for (int i = 0, len = characters.length; i < len; i++) {
            switch(i%5) {
                case 0:
                    chars[i] = (char) ((int) characters[i] ^ 66);
                    break;
                case 1:
                    chars[i] = (char) ((int) characters[i] ^ 19);
                    break;
                case 2:
                    chars[i] = (char) ((int) characters[i] ^ 47);
                    break;
                case 3:
                    chars[i] = (char) ((int) characters[i] ^ 30);
                    break;
                default:
                    chars[i] = (char) ((int) characters[i] ^ 9);
            }
        }

        return new String(chars).intern();
    }
}
