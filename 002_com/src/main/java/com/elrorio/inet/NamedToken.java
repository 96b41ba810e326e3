package com.elrorio.inet;

public final class NamedToken {

    public static final NamedToken FIRST = new NamedToken(decodeString(decodeChars("")));
    public static final NamedToken SECOND = new NamedToken(decodeString(decodeChars("")));
    public static final NamedToken THIRD = new NamedToken(decodeString(decodeChars("")));
    public static final NamedToken FOURTH = new NamedToken(decodeString(decodeChars("")));

    private String name;
    private String value;

    public NamedToken(String name, String value) {
        com.elrorio.Preconditions.requireNonNullOnly(name);
        com.elrorio.Preconditions.checkNonNullString(value);

        this.name = name;
        this.value = value;
    }

    private NamedToken(String value) {
        this("", value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            int index = 0;
            chars[index] = (char)(first ^ 0x72);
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
                key = '#';
                break;
            case 1:
                key = '+';
                break;
            case 2:
                key = 'h';
                break;
            case 3:
                key = 'v';
                break;
            default:
                key = 'r';
            }
            chars[index] = (char)(current ^ key);
        }
        String result = new String(chars);
        result = result.intern();
        return result;
    }
}
