package com.elrorio.inet;

public class NamedTypeReference extends MessageHandler4<ResponseVisitor> {

    public final String name;
    public final String type;

    private static final String[] TO_STRING_PARTS = new String[]{decodeString(decodeChars("")), decodeString(decodeChars(""))};

    public NamedTypeReference(String name, String type) {
        com.elrorio.Preconditions.checkNotNull((Object) name);
        this.name = name;

        com.elrorio.Preconditions.checkNotNull((Object) type);
        this.type = type;
    }

    @Override
    public void handle(ResponseVisitor visitor, com.elrorio.MessageWriter<Message3> writer) {
        visitor.visit(this, writer);
    }

    @Override
    public String toString() {
        return TO_STRING_PARTS[1] + name + '\'' + TO_STRING_PARTS[0] + '}';
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            int index = 0;
            chars[index] = (char)(first ^ 0x4E);
        }
        return chars;
    }

    private static String decodeString(char[] source) {
        char[] chars = source;
        int length = source.length;
        int index = 0;
        for (length = length; length > index; index++) {
            char current = chars[index];
            char key;
            switch(index % 5) {
            case 0:
                key = '`';
                break;
            case 1:
                key = 'U';
                break;
            case 2:
                key = 'H';
                break;
            case 3:
                key = 'e';
                break;
            default:
                key = 'N';
            }
            chars[index] = (char)(current ^ key);
        }
        String result = new String(chars);
        result = result.intern();
        return result;
    }
}
