package com.elrorio.inet;

public class NamedValue extends DispatchableEvent {

    private static final String[] labels = {
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    private String name;
    private String value;

    public NamedValue(Object source, String name, String value) {
        super(source);
        this.name = name;
        this.value = value;
    }

    @Override
    public void dispatch(TransferListener listener) {
        if (listener != null) {
            listener.onEvent(this);
        }
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return labels[1] + name + labels[0] + value;
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
        	chars[0] = (char) (chars[0] ^ 109);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] str = chars;
        int c = 109;
        for (int i = 0, l = str.length; i < l; ++i) {
            switch (i % 5) {
            case 0:
                c = 6;
                break;
            case 1:
                c = 116;
                break;
            case 2:
                c = 119;
                break;
            case 3:
                c = 54;
                break;
            default:
                c = 109;
            }
            str[i] = (char) (str[i] ^ c);
        }
        return new String(str).intern();
    }
}
