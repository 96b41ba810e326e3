/*
 * Base for requests that read a reply into a ValueHolder. readInfo forwards to the subclass's
 * readResponse. validate passes isAvailable to Preconditions.checkState together with a label, and
 * checkResponse turns a reply message that passes its prefix test into an InetException. The label
 * is built once at class load by running decodeChars and then decodeString.
 */
package com.elrorio.inet;

import com.elrorio.Preconditions;

public abstract class BaseRequest {

    /**
     * Throws InetException carrying the whole message when the startsWith test succeeds; a null
     * message fails with NullPointerException before any test.
     */
    protected void checkResponse(String message) throws InetException {
        if (message.startsWith("") || message.startsWith(""))
            throw new InetException(message);
    }

    /**
     * When isAvailable returns false, Preconditions.checkState receives false and the static label
     * as its message.
     */
    protected void validate() {
        Preconditions.checkState(isAvailable(), label);
    }

    public abstract boolean isAvailable();

    public abstract void readResponse(ValueHolder valueHolder) throws InetException;

    public void readInfo(ValueHolder valueHolder) throws InetException {
        readResponse(valueHolder);
    }

    private static final String label = decodeString(
            decodeChars(""));

    // Reverses the XOR obfuscation applied to string constants
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            // The XOR key depends on the char's position modulo 5, so it repeats every five chars:
            // index 7 gives 7 % 5 = 2 and key 71.
            chars[index] = (char) (c ^ (char) (switch (index % 5) {
                case 0 -> 61;
                case 1 -> 94;
                case 2 -> 71;
                case 3 -> 73;
                default -> 127;
            }));
            ++index;
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String string) {
        char[] chars = string.toCharArray();
        // A one-char input is XORed with 127 here and then again with 61 in decodeString, because
        // index 0 maps to case 0.
        if (chars.length == 1) {
            chars[0] ^= '\u007f';
        }
        return chars;
    }
}
