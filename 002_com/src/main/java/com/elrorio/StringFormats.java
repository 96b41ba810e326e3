package com.elrorio;

/**
 * String formatting with {@link String#format(String, Object...)} patterns.
 */
public final class StringFormats {

    private StringFormats() {
    }

    public static String format(String pattern, Object... args) {
        return String.format(pattern, args);
    }
}
