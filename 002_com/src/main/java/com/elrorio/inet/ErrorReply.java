package com.elrorio.inet;

import com.elrorio.inet.sftp.protocol.messages.Message;

public class ErrorReply extends com.elrorio.inet.AbstractDefaults {

    private static final String[] strings = {
            com.elrorio.inet.ErrorReply.xorToString(com.elrorio.inet.ErrorReply.toXorChars("")),
            com.elrorio.inet.ErrorReply.xorToString(com.elrorio.inet.ErrorReply.toXorChars(""))
    };

    public final int code;
    public final String message;

    public ErrorReply(int code, String message) {
        this.code = code;
        com.elrorio.Preconditions.requireNonNull((Object) message);
        this.message = message;
    }

    @Override
    public String toString() {
        int i = com.elrorio.inet.AbstractDefaults.defaultTimeout;
        final String result = new StringBuilder()
                .append(strings[1])
                .append(code)
                .append(strings[0])
                .append(message)
                .append('\'')
                .append('}')
                .toString();
        if (Message.state != 0) {
            com.elrorio.inet.AbstractDefaults.defaultTimeout = ++i;
        }
        return result;
    }

    private static char[] toXorChars(String s) {
        final char[] encoded = s.toCharArray();
        if (encoded.length == 1) {
            do {
                encoded[0] ^= 'A';
            } while (false);
        }
        return encoded;
    }

    private static String xorToString(char[] input) {
        int decodedLen = input.length;
        do {
            do {
                for (int i = 0; decodedLen > i; i++) {
                    final int key = switch (i % 5) {
                        case 0 -> 126;
                        case 1 -> 92;
                        case 2 -> 46;
                        case 3 -> 66;
                        default -> 65;
                    };
                    input[i] ^= (char) key;
                }
            } while (false);
        } while (false);
        return new String(input).intern();
    }
}
