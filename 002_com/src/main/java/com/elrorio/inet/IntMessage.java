package com.elrorio.inet;

import com.elrorio.MessageWriter;

public class IntMessage extends MessageHandler4<MessageListener> {

    public final int index;
    private static final String strings;

    public IntMessage(int index) {
        this.index = index;
    }

    @Override
    public void handle(MessageListener handler, MessageWriter<Message3> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder().append(strings).append(index).append('}');
        return append.toString();
    }

    private static char[] toXorChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 71;
        }
        return cs;
    }

    private static String xorDecode(char[] cs) {
        for (int i = 0, len = cs.length; i < len; i++) {
            final char c = cs[i];
            char k;
            switch (i % 5) {
                case 0:
                    k = 36;
                    break;
                case 1:
                    k = 30;
                    break;
                case 2:
                    k = 27;
                    break;
                case 3:
                    k = 60;
                    break;
                default:
                    k = 71;
                    break;
            }
            cs[i] = (char) (c ^ k);
        }
        return new String(cs).intern();
    }

    static {
        strings = xorDecode(toXorChars(""));
    }

}
