package com.elrorio.inet;

import com.elrorio.MessageWriter;

public class ServiceRequest extends MessageHandler4<ReadyRequestVisitor> {

    private static final String strings = xorDecode(toXoredChars(""));

    @Override
    public void handle(ReadyRequestVisitor visitor, MessageWriter<Message3> writer) {
        visitor.visit(this, writer);
    }

    @Override
    public String toString() {
        return strings;
    }

    private static char[] toXoredChars(String text) {
        char[] arr = text.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 'w');
        }

        return arr;
    }

    private static String xorDecode(char[] chars) {
        char[] cArr = chars;
        for (int i = 0, count = cArr.length; i < count; i++) {
            cArr[i] = (char) (cArr[i] ^ ((i % 5) == 0 ? '?' : ((i % 5) == 1 ? '\u000F' : ((i % 5) == 2 ? 'k' : ((i % 5) == 3 ? '*' : 'w')))));
        }

        return new String(cArr).intern();
    }
}
