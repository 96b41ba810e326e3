/*
 * Immutable name and value pair, each passed through Preconditions.requireNonNull, with a toString
 * built from two static labels.
 */
package com.elrorio.inet;

import com.elrorio.Preconditions;

public class ThirdBinding extends Settings {

    public final String name;
    public final String value;

    public ThirdBinding(String name, String value) {
        Preconditions.requireNonNull(name);
        this.name = name;
        Preconditions.requireNonNull(value);
        this.value = value;
    }

    @Override
    public String toString() {
        // The labels print in reverse order: labels[1] comes before the name and labels[0] comes
        // after its closing quote.
        return labels[1] +
                name + '\'' +
                labels[0] +
                '}';
    }

    private static final String[] labels;

    static {
        labels = new String[]{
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
            // Position modulo 5 picks the key, so index 3 and index 8 both use 21.
            chars[index] = (char) (c ^ (char) (switch (index % 5) {
                case 0 -> 107;
                case 1 -> 60;
                case 2 -> 76;
                case 3 -> 21;
                default -> 96;
            }));
            ++index;
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            // A single-char string gets an extra XOR with '`', which is 96, the same as the
            // default key.
            chars[0] ^= '`';
        }
        return chars;
    }
}
