package com.elrorio.inet.sftp.protocol.v4.messages;

public class FileOpenFlags {
    
    public final boolean read;
    
    public final boolean write;
    
    public final boolean append;
    
    public final boolean create;
    
    public final boolean truncate;
    
    public final boolean exclusively;
    
    public final boolean text;


    public FileOpenFlags(boolean read, boolean write, boolean append, boolean create, boolean truncate, boolean exclusively, boolean text) {
        this.read = read;
        this.write = write;
        this.append = append;
        this.create = create;
        this.truncate = truncate;
        this.exclusively = exclusively;
        this.text = text;
    }

    @Override
    public String toString() {
        return encryptedStrings[5] + read
                + encryptedStrings[2] + write
                + encryptedStrings[1] + append
                + encryptedStrings[4] + create
                + encryptedStrings[3] + truncate
                + encryptedStrings[6] + exclusively
                + encryptedStrings[0] + text
                + '}';
    }


    // Flips the first character of a one-character literal before decoding
    private static char[] charsFromLiteral(String literal) {
        char[] chars = literal.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            char flipped = (char)(first ^ 68);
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
                    key = 53;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 68;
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
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))};
    }
}
