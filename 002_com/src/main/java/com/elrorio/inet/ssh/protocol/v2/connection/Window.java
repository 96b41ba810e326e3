package com.elrorio.inet.ssh.protocol.v2.connection;

import com.elrorio.Preconditions;

public class Window {

    private final long initialSize;
    private volatile long currentSize;
    private static final String[] strings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))
    };

    public Window(long initialSize) {
        Preconditions.checkGreater(initialSize, 0L, strings[0]);
        this.initialSize = initialSize;
        this.currentSize = initialSize;
    }

    public void increase(long size) {
        currentSize += size;
    }

    public void decrease(int size) {
        currentSize -= Math.min(currentSize, size);
    }

    public long size() {
        return currentSize;
    }

    public long space() {
        return Math.max(initialSize - currentSize, 0L);
    }

    @Override public String toString() {
        return strings[2]
                + initialSize
                + strings[1]
                + currentSize
                + '}';
    }

    // Prepares an obfuscated string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x66;
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a repeating XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
