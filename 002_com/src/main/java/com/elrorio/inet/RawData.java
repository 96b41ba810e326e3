/*
 * Message carrying a byte array; toString returns one fixed constant and never the bytes.
 */
package com.elrorio.inet;

public class RawData extends Message3 {
    /**
     * The caller's array reference is stored as given, so later changes to that array show through
     * here.
     */
    public final byte[] data;
    private static final String TEXT = unmask(toChars(""));

    public RawData(byte[] data) {
        // A null array goes through the non-null check before it is stored.
        com.elrorio.Preconditions.requireNonNull(data);
        this.data = data;
    }

    @Override
    public String toString() {
        // The same interned constant is returned for every instance, whatever data holds.
        return TEXT;
    }

    /**
     * A one-character input gets an extra XOR with 0x55 before unmask applies its positional key.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x55;
        }
        return chars;
    }

    // Reverses the XOR masking applied to the string constant.
    private static String unmask(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Positions 1 and 2 share the key 55, and the cycle repeats every five characters.
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 85;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
