/*
 * Pairs an int sequence number with a MessageType payload that must not be null. Both fields are
 * final and public, and toString joins them with two fixed text pieces into one line.
 */
package com.elrorio.inet;

import com.elrorio.Preconditions;

public class EnumMessage extends Message3 {

    public final int sequence;
    public final MessageType payload;

    public EnumMessage(int sequence, MessageType payload) {
        this.sequence = sequence;
        // The check runs before payload is assigned, so a null payload stops construction.
        Preconditions.requireNonNull(payload);
        this.payload = payload;
    }

    @Override
    public String toString() {
        // The parts run in this order: piece 1, sequence, piece 0, the payload's own toString,
        // then the character with code 125.
        return stringzz[1] + (sequence) + stringzz[0] + (payload) + (char) 125;
    }

    private static final String[] stringzz = new String[]{
            de(toChars("")), de(toChars(""))};

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // Only a one-character input is XORed here. Longer or empty input passes through
            // unchanged before de runs.
            chars[0] ^= 0x6c;
        }
        return chars;
    }

    // Decodes an obfuscated string.
    private static String de(char[] chars) {
        // Each char is XORed with one of five keys, picked by index modulo 5. The result is
        // interned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 63; break;
                case 1: key = 90; break;
                case 2: key = 75; break;
                case 3: key = 46; break;
                default: key = 108; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
