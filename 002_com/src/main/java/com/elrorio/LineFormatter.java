/*
 * Log formatter that emits each record's message, localized and with parameters substituted by
 * Formatter.formatMessage, followed by a suffix read from a system property when the formatter is
 * built. The property name is built at class load by XOR-ing characters with a key that repeats
 * every five positions.
 */
package com.elrorio;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LineFormatter extends Formatter {
    private final String suffix;

    private static final String propertyName = decode(toChars(""));

    public LineFormatter() {
        // Read once per instance; if the property is unset, the suffix is null and string
        // concatenation appends the text null to every line.
        suffix = System.getProperty(propertyName);
    }

    @Override
    public String format(LogRecord record) {
        final String s = formatMessage(record);
        return s + suffix;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character input gets this extra XOR before decode runs.
        if (chars.length == 1) {
            chars[0] ^= 0x3c;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends on the position modulo five, so index 5 uses the same key as index
            // 0.
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
