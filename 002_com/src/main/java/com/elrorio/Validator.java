package com.elrorio;

/**
 * Checks a list of byte-sized codes, as a SOCKS5 method list carries them: one to 255 codes of 0 to 255.
 */
public final class Validator {

    public static void validate(int[] values) {
        Preconditions.checkNotNull(values);
        Preconditions.checkRange(values.length, 1, 255, "codes");
        for (int value : values) {
            Preconditions.checkRange(value, 0, 255, "code");
        }
    }

    private Validator() {
    }
}
