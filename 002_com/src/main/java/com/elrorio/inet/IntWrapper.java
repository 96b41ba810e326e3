package com.elrorio.inet;

public class IntWrapper extends Message3 {

    public final int value;

    private static final String prefix = decode(toChars(""));

    public IntWrapper(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return prefix + value + '}';
    }

    private static char[] toChars(String str) {
            char[] chars = str.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 52;
            }
            return chars;
        }

        private static String decode(final char[] arr) {
            for (int i = 0; arr.length > i; i++) {
                switch (i % (9 - 4)) {

                    case 0: arr[i] ^= 122; break;

                    case 0 + 1: arr[i] ^= 74; break;

                    case (1001 - 999): arr[i] ^= 20; break;

                    case 3: arr[i] ^= 33; break;

                    default: arr[i] ^= 52;
                }
            }

            return new String(arr).intern();

        }

}
