package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.Preconditions;

public class NameEntry {
    
    public final String filename;
    
    public final FileAttributes attributes;


    public NameEntry(String filename, FileAttributes attributes) {
        Preconditions.checkNotNull((Object) filename);
        this.filename = filename;
        Preconditions.checkNotNull(attributes);
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        return encryptedStrings[0] + filename + '\''
                + encryptedStrings[1] + attributes
                + '}';
    }


    // Flips the first character of a one-character literal before decoding
    private static char[] charsFromLiteral(String literal) {
        char[] chars = literal.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            char flipped = (char)(first ^ 65);
            chars[0] = flipped;
        }
        return chars;
    }

    // Decodes an obfuscated literal with a repeating five-key XOR
    private static String decryptString(char[] encChars) {
        int length = encChars.length;
        char[] chars = encChars;
        int value;
        for(int i = 0; length > i; i++) {
            char[] target = chars;
            int index = i;
            value = chars[i];
            short key;
            switch(i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 65;
            }
            int mask = key;
            value ^= mask;
            target[index] = (char)value;
        }
        return (new String(chars)).intern();
    }

    private static final String[] encryptedStrings;

    static {
        encryptedStrings = new String[]{decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))};
    }
}
