/*
 * A field-less Message3 whose toString returns fixed text, built once at class load by toChars and
 * decode.
 */
package com.elrorio.inet;

public class StatusMessage extends Message3 {

    /**
     * Interned, so every instance returns the same String object.
     */
    private static final String strings = decode(toChars(""));

    @Override
    public String toString() {
        return strings;
    }

    /**
     * A one-character input is XORed with '\\'; others pass unchanged.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ '\\');
        }
        return chars;
    }

    /**
     * Each character is XORed in place with a key chosen by index modulo 5 before interning.
     */
    private static String decode(char[] input) {
        char[] data = input;
        int limit = data.length;
        for (int index = 0; limit > index; index++) {
            char[] target = data;
            int i = index;
            char ch = target[i];
            int delta;
            switch (index % 5) {
                case 0:
                    delta = '\020';
                    break;
                case 1:
                    delta = 'n';
                    break;
                case 2:
                    delta = 's';
                    break;
                case 3:
                    delta = '\016';
                    break;
                default:
                    delta = '\\';
            }
            target[i] = (char) (ch ^ delta);
        }
      return new String(data).intern();
    }
}
