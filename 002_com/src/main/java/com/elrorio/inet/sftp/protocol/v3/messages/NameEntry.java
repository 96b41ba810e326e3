package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.Preconditions;

public class NameEntry {

    public final String filename;
    public final String longName;
    public final FileAttributes attributes;

    public NameEntry(String filename, String longName, FileAttributes attributes) {
        Preconditions.checkNotNull((Object) filename);
        this.filename = filename;
        Preconditions.checkNotNull((Object) longName);
        this.longName = longName;
        Preconditions.checkNotNull(attributes);
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(strings[1]).append(filename);
        sb.append('\'');
        sb.append(strings[0]).append(longName);
        sb.append('\'');
        sb.append(strings[2]).append(attributes);
        sb.append('}');
        return sb.toString();
    }


    private static final String[] strings = new String[] {
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars(""))
    };

    private static char[] toMaskedChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) { // a one-character string gets an extra mask on its first character
            chars[0] = (char) (chars[0] ^ 0x25);
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            final char decodedChar;
            switch (i % 5) {
                case 0:
                    decodedChar = (char) (chars[i] ^ 0x60);
                    break;
                case 1:
                    decodedChar = (char) (chars[i] ^ 0x05);
                    break;
                case 2:
                    decodedChar = (char) (chars[i] ^ 0x1f);
                    break;
                case 3:
                    decodedChar = (char) (chars[i] ^ 0x77);
                    break;
                default:
                    decodedChar = (char) (chars[i] ^ 0x25);
            }
            chars[i] = decodedChar;
        }
        return new String(chars).intern();
    }
}
