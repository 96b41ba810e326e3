package com.elrorio.inet;

import com.elrorio.Validator;

import java.util.Arrays;

public class IntArrayHolder extends Settings {

    public final int[] values;

    public IntArrayHolder(int... params) {
        Validator.validate(params);
        this.values = params;
    }

    public IntArrayHolder(ValueRange m1, ValueRange m2) {
        this(new int[]{m1.value, m2.value});
    }

    public IntArrayHolder(ValueRange m1) {
        this(new int[]{m1.value});
    }

    @Override
    public String toString() {
        return prefix + Arrays.toString(values) + '}';
    }

    private static final String prefix = decode(encode(""));

    private static char[] encode(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) ((int) chars[0] ^ 0x56);
        }
        return chars;
    }

    // reverses the XOR masking of the string constants
    private static String decode(char[] chars) {
        char x = ' ';
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0:
                    x = (char) 0x18;
                    break;
                case 1:
                    x = (char) 0x7a;
                    break;
                case 2:
                    x = (char) 0x34;
                    break;
                case 3:
                    x = (char) 0x5f;
                    break;
                case 4:
                    x = (char) 0x56;
                    break;
            }
            chars[i] = (char) ((int) chars[i] ^ (int) x);
        }
        return new String(chars).intern();
    }
}
