/*
 * Immutable value made of an index, a count and a required IPv4 address. toString interleaves
 * three static labels with the fields, and those labels are built once in the static initializer
 * through decodeChars and then decodeString.
 */
package com.elrorio.inet;

import com.elrorio.Preconditions;

import java.net.Inet4Address;

public class MultipartCodec extends LoopFlags {

    public final int index;
    public final int count;
    public final Inet4Address address;

    public MultipartCodec(int index, int count, Inet4Address address) {
        this.index = index;
        this.count = count;
        // Only the address is checked; index and count accept any int, negatives included.
        Preconditions.requireNonNull(address);
        this.address = address;
    }

    @Override
    public String toString() {
        // The labels are used in the order 0, 2, 1, so labels[2] comes before count and labels[1]
        // comes before the address.
        return labels[0] +
                index +
                labels[2] +
                count +
                labels[1] +
                address +
                '}';
    }

    private static final String[] labels;

    static {
        labels = new String[]{
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
        };
    }

    // Reverses the XOR obfuscation applied to string constants
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            // The key follows index % 5, so index 5 wraps back to case 0 and uses 97.
            chars[index] = (char) (c ^ (char) (switch (index % 5) {
                case 0 -> 97;
                case 1 -> 100;
                case 2 -> 87;
                case 3 -> 51;
                default -> 106;
            }));
            ++index;
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String string) {
        char[] chars = string.toCharArray();
        // Only a one-char string gets this extra XOR with 'j', which is 106, the same value as the
        // default key.
        if (chars.length == 1) {
            chars[0] ^= 'j';
        }
        return chars;
    }
}
