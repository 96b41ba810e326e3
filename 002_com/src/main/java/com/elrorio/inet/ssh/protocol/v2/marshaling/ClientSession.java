package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.messages.IdentificationString;

import java.security.PublicKey;
import java.util.Arrays;

public class ClientSession extends Session {

    public PublicKey hostKey;
    private static final String[] strings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))
    };

    public ClientSession(MessageCodec messageCodec, IdentificationString clientIdentification, IdentificationString serverIdentification) {
        super(messageCodec, clientIdentification, serverIdentification);
    }

    @Override public String toString() {
        return strings[3] + messageCodec
                + strings[5] + packetCodec
                + strings[6] + clientIdentificationString
                + strings[7] + serverIdentificationString
                + strings[2] + clientKexInitMessage
                + strings[4] + serverKexInitMessage
                + strings[1] + algorithms
                + strings[0] + Arrays.toString(sessionId)
                + strings[8] + hostKey
                + '}';
    }

    // Prepares an obfuscated string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4a;
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a repeating XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
