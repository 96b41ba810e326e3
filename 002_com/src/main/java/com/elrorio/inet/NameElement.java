/*
 * Message that wraps a name and hands itself to a ResponseHandler3 through handle, so
 * handleResponse receives both this element and the output writer. toString builds the text from a
 * static prefix, the name, a closing quote and a brace.
 */
package com.elrorio.inet;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;

public class NameElement extends MessageHandler4<ResponseHandler3> {

    public final String name;

    public NameElement(String name) {
        Preconditions.requireNonNull(name);
        this.name = name;
    }

    @Override
    public void handle(ResponseHandler3 handler, MessageWriter<Message3> output) {
        handler.handleResponse(this, output);
    }

    /**
     * Computed once when the class loads, then reused by every toString call.
     */
    private static final String prefix = decodeString(
            decodeChars(""));

    @Override
    public String toString() {
        return prefix +
                name + '\'' +
                '}';
    }

    // Reverses the XOR obfuscation applied to string constants
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            // Position modulo 5 chooses the key, so chars 0 and 5 both use 48.
            chars[index] = (char) (c ^ (char) (switch (index % 5) {
                case 0 -> 48;
                case 1 -> 106;
                case 2 -> 41;
                case 3 -> 13;
                default -> 73;
            }));
            ++index;
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            // A one-char string is XORed with 'I' (73) here and then again with 48 in
            // decodeString, since its index is 0.
            chars[0] ^= 'I';
        }
        return chars;
    }
}
