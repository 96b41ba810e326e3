package com.elrorio.inet.sftp.protocol.v3.messages;

public class FileOpenFlags {

    public final boolean read;
    public final boolean write;
    public final boolean append;
    public final boolean create;
    public final boolean truncate;
    public final boolean exclusively;

    public FileOpenFlags(boolean read, boolean write, boolean append,
                         boolean create, boolean truncate, boolean exclusively) {
        this.read = read;
        this.write = write;
        this.append = append;
        this.create = create;
        this.truncate = truncate;
        this.exclusively = exclusively;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(strings[4]).append(read);
        sb.append(strings[0]).append(write);
        sb.append(strings[1]).append(append);
        sb.append(strings[3]).append(create);
        sb.append(strings[5]).append(truncate);
        sb.append(strings[2]).append(exclusively);
        sb.append('}');
        return sb.toString();
    }


    private static final String[] strings = new String[] {
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars(""))
    };

    private static char[] toMaskedChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) { // a one-character string gets an extra mask on its first character
            chars[0] = (char) (chars[0] ^ 0x17);
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            final char decodedChar;
            switch (i % 5) {
                case 0:
                    decodedChar = (char) (chars[i] ^ 0x53);
                    break;
                case 1:
                    decodedChar = (char) (chars[i] ^ 0x51);
                    break;
                case 2:
                    decodedChar = (char) (chars[i] ^ 0x5f);
                    break;
                case 3:
                    decodedChar = (char) (chars[i] ^ 0x3e);
                    break;
                default:
                    decodedChar = (char) (chars[i] ^ 0x17);
            }
            chars[i] = decodedChar;
        }
        return new String(chars).intern();
    }
}
