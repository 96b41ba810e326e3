/*
 * Stateless message that passes itself and the output writer to a NodeVisitor2's visit. Its
 * toString returns one fixed label built at class load by decodeChars and then decodeString.
 */
package com.elrorio.inet;

import com.elrorio.MessageWriter;

public class TerminalNode extends MessageHandler4<NodeVisitor2> {

    @Override
    public void handle(NodeVisitor2 visitor, MessageWriter<Message3> output) {
        visitor.visit(this, output);
    }

    private static final String label = decodeString(
            decodeChars(""));

    @Override
    public String toString() {
        return label;
    }

    // Reverses the XOR obfuscation applied to string constants
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            // The key repeats every five chars via index % 5, so index 6 takes case 1 and key 90.
            chars[index] = (char) (c ^ (char) (switch (index % 5) {
                case 0 -> 116;
                case 1 -> 90;
                case 2 -> 85;
                case 3 -> 103;
                default -> 76;
            }));
            ++index;
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'L';
        }
        return chars;
    }
}
