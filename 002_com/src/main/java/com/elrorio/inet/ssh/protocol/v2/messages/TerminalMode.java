/*
 * Holds one terminal mode setting as an immutable pair of a numeric opcode and its value. The
 * second constructor takes the code out of an Opcode constant. toString joins two strings, decoded
 * once at class load, with both numbers and a closing brace.
 */
package com.elrorio.inet.ssh.protocol.v2.messages;

public class TerminalMode {

    private static final String[] strings = new String[]{
            decode(toChars("")),
            decode(toChars(""))
    };

    public final int opcode;
    public final int value;

    public TerminalMode(int opcode, int value) {
        this.opcode = opcode;
        this.value = value;
    }

    public TerminalMode(Opcode opcode, int value) {
        // Takes opcode.code, so building from an Opcode constant or from its int code gives equal
        // fields.
        this(opcode.code, value);
    }

    @Override
    public String toString() {
        return strings[0] + opcode + strings[1] + value + '}';
    }

    private static char[] toChars(String chars) {
        char[] result = chars.toCharArray();
        if (result.length == 1)
            result[0] = (char) (result[0] ^ 0x13);
        return result;
    }

    private static  String decode(char[] cypherChars) {
        int i = 0;
        char[] chars = cypherChars;
        int len = chars.length;
        while (i < len) {
            // The key cycles 103, 36, 80, 122, 19 by index modulo 5, and a one-char input has
            // already been XORed with 0x13 by toChars.
            chars[i] = (char) (chars[i] ^ (char) (i % 5 == 0 ? 103 :
                    (i % 5 == 1 ? 36 :
                            (i % 5 == 2 ? 80 :
                                    (i % 5 == 3 ? 122 : 19)
                            )
                    )
            ));
            i++;
        }
        return new String(chars).intern();
    }

}
