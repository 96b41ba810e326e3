package com.elrorio.inet;

public class NamedNode2 extends DispatchableEvent {

    private String name;

    private static final String TO_STRING_PREFIX = decodeString(decodeChars(""));

    public NamedNode2(Object source, String name) {
        super(source);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void dispatch(TransferListener handle) {
        if (handle != null) {
            handle.onEvent(this);
        }
    }

    @Override
    public String toString() {
        return TO_STRING_PREFIX + name;
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            int index = 0;
            chars[index] = (char)(first ^ 0x5D);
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
                key = 'J';
                break;
            case 1:
                key = '4';
                break;
            case 2:
                key = 'T';
                break;
            case 3:
                key = '\033';
                break;
            default:
                key = ']';
            }
            chars[index] = (char)(current ^ key);
        }
        String result = new String(chars);
        result = result.intern();
        return result;
    }
}
