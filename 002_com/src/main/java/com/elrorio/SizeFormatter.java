/*
 * Formats a byte amount in the unit picked by SizeUnit.forSize, dividing by units.factor and
 * appending units.label to a DecimalFormat pattern. formatBytes picks one of two built-in
 * patterns, and formatWithPattern uses the caller's pattern.
 */
package com.elrorio;

import java.text.DecimalFormat;

public class SizeFormatter {

    private static final String[] tokens = {
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    private SizeFormatter() {
    }

    public static String formatBytes(double amount) {
        SizeUnit units = SizeUnit.forSize(amount);
        StringBuilder formatBuilder = new StringBuilder();
        // A factor of 1 means the amount is in plain bytes, so it gets tokens[0] instead of the
        // pattern used for scaled units.
        formatBuilder.append((units.factor == 1L) ? tokens[0] : tokens[1]);
        formatBuilder.append(' ').append(units.label);
        // The label sits inside the pattern, so DecimalFormat prints it as a suffix after the
        // scaled value.
        return new DecimalFormat(formatBuilder.toString()).format(amount / units.factor);
    }

    public static String formatWithPattern(double amount, String pattern) {
        SizeUnit units = SizeUnit.forSize(amount);
        return new DecimalFormat(pattern + ' ' + units.label).format(amount / units.factor);
    }

    private static char[] decodeChars(String s) {
        char[] result = s.toCharArray();
        if (result.length == 1) result[0] ^= 53;
        return result;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            chars[i] = (char) ((int) chars[i] ^ (int) ((i%5 == 0)? 60: (i%5 == 1)? 115: (i%5 == 2)? 22: (i%5 == 3)? 98: 53));
        }
        return new String(chars).intern();
    }
}
