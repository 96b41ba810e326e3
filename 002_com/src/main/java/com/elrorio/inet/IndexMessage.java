package com.elrorio.inet;

public class IndexMessage extends MessageHandler4<ResponseHandler2> {
    public final int index;
    private static final String strings = decrypt(toChars(""));

    public IndexMessage(int i) {
        index = i;
    }

    @Override
    public void handle(ResponseHandler2 handler, com.elrorio.MessageWriter<Message3> msgWriter) {
        handler.handle(this, msgWriter);
    }

    @Override
    public String toString() {
        return strings + index + '}';
    }

    private static char[] toChars(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ '#');
        }
        return charArray;
    }

    // Decodes a string constant with a rotating XOR key
    private static String decrypt(char[] cArr) {
        for (int i = 0; i < cArr.length; i++) {
            char c;
            char c2 = cArr[i];
            switch (i % 5) {
                case 0:
                    c = 1;
                    break;
                case 1:
                    c = 'X';
                    break;
                case 2:
                    c = 'P';
                    break;
                case 3:
                    c = 31;
                    break;
                default:
                    c = '#';
                    break;
            }
            cArr[i] = (char) (c2 ^ c);
        }
        return new String(cArr).intern();
    }
}
