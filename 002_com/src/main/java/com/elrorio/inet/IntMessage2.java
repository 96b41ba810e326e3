package com.elrorio.inet;

import com.elrorio.MessageWriter;

public class IntMessage2 extends MessageHandler4<ResponseHandler> {

    public final int value;

    private static final String label = decodeChars(seedChars(""));

    public IntMessage2(int value) {
        this.value = value;
    }

    @Override
    public void handle(ResponseHandler responseHandler, MessageWriter<Message3> writer) {
        responseHandler.handle(this, writer);
    }

    @Override
    public String toString() {
        return label + value + '}';
    }

    private static char[] seedChars(String raw) {
        char[] chars = raw.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'S';
        }
        return chars;
    }

    private static String decodeChars(char[] chars) {
        int i = 0;
        for (int l; (l = chars.length) > i; i++) {
            chars[i] ^= (char) ((i % 5 == 0) ? 93 :
                    ((i % 5 == 1) ? 42 :
                            ((i % 5 == 2) ? 73 :
                                    ((i % 5 == 3) ? 80 : 83))));
        }
        return new String(chars).intern();
    }
}
