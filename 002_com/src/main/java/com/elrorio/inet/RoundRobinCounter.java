package com.elrorio.inet;

/**
 * Cycles through the values from start to finish, inclusive.
 */
public class RoundRobinCounter {

    public final int start;
    public final int finish;
    /** The bounds under the names other callers use. */
    public final int min;
    public final int max;
    public final int rangeStart;
    public final int rangeEnd;

    private int current;

    private static final String[] strings = {
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
    };

    public RoundRobinCounter(int start, int finish) {
        this.start = start;
        this.finish = finish;
        this.min = start;
        this.max = finish;
        this.rangeStart = start;
        this.rangeEnd = finish;
        this.current = this.start;
    }


    public int next() {
        int res = current++;
        if (current > finish) {
            current = start;
        }
        return res;
    }

    @Override
    public String toString() {
        return strings[2] + start + strings[1] + finish + strings[0] + current + '}';
    }

    private static char[] encode(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) ((int) chars[0] ^ 0x5b);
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
                    x = (char) 0x4e;
                    break;
                case 1:
                    x = (char) 0x35;
                    break;
                case 2:
                    x = (char) 0x2a;
                    break;
                case 3:
                    x = (char) 0x4;
                    break;
                case 4:
                    x = (char) 0x5b;
                    break;
            }
            chars[i] = (char) ((int) chars[i] ^ (int) x);
        }
        return new String(chars).intern();
    }

}
