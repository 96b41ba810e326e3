package com.elrorio.inet;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;

public class TextElement extends MessageHandler4<ElementProcessor> {

    public final String name;

    public TextElement(String name) {
        Preconditions.checkNotNull((Object) name);
        this.name = name;
    }

    @Override
    public void handle(ElementProcessor message, MessageWriter<Message3> writer) {
        message.process(this, writer);
    }

    @Override
    public String toString() {
        return strings + name + '\'' + '}';
    }

    private static final String strings = decryptString(stringToChars(""));

    private static char[] stringToChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x7A;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        for (int i = 0, l = chars.length; i < l; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x6e;
                    break;
                case 1:
                    key = 0x43;
                    break;
                case 2:
                    key = 0x75;
                    break;
                case 3:
                    key = 0x4b;
                    break;
                default:
                    key = 0x7a;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
