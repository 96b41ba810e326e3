package com.elrorio.inet.sftp.protocol.v3.messages;

public class FileAttributeFlags {

    public final boolean sizeAttributePresent;
    public final boolean userIdGroupIdAttributesPresent;
    public final boolean permissionsAttributePresent;
    public final boolean accessModificationTimeAttributesPresent;
    public final boolean extendedAttributesPresent;

    public static FileAttributeFlags flagsFor(FileAttributes attributes) {
        return new FileAttributeFlags(
                attributes.size != null,
                attributes.userId != null || attributes.groupId != null,
                attributes.permissions != null,
                attributes.accessTime != null || attributes.modificationTime != null,
                !attributes.extendedData.isEmpty()
        );
    }

    public FileAttributeFlags(boolean sizeAttributePresent,
                              boolean userIdGroupIdAttributesPresent,
                              boolean permissionsAttributePresent,
                              boolean accessModificationTimeAttributesPresent,
                              boolean extendedAttributesPresent) {
        this.sizeAttributePresent = sizeAttributePresent;
        this.userIdGroupIdAttributesPresent = userIdGroupIdAttributesPresent;
        this.permissionsAttributePresent = permissionsAttributePresent;
        this.accessModificationTimeAttributesPresent = accessModificationTimeAttributesPresent;
        this.extendedAttributesPresent = extendedAttributesPresent;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(strings[4]).append(sizeAttributePresent);
        sb.append(strings[3]).append(userIdGroupIdAttributesPresent);
        sb.append(strings[1]).append(permissionsAttributePresent);
        sb.append(strings[2]).append(accessModificationTimeAttributesPresent);
        sb.append(strings[0]).append(extendedAttributesPresent);
        sb.append('}');
        return sb.toString();
    }


    private static final String[] strings = new String[] {
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars(""))
    };

    private static char[] toMaskedChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) { // a one-character string gets an extra mask on its first character
            chars[0] = (char) (chars[0] ^ 0x5C);
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            final char decodedChar;
            switch (i % 5) {
                case 0:
                    decodedChar = (char) (chars[i] ^ 0x75);
                    break;
                case 1:
                    decodedChar = (char) (chars[i] ^ 0x52);
                    break;
                case 2:
                    decodedChar = (char) (chars[i] ^ 0x70);
                    break;
                case 3:
                    decodedChar = (char) (chars[i] ^ 0x1b);
                    break;
                default:
                    decodedChar = (char) (chars[i] ^ 0x5C);
            }
            chars[i] = decodedChar;
        }
        return new String(chars).intern();
    }
}
