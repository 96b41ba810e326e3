package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringCodec3 extends AbstractMessageCodec {

    private static final String PARAMETER = decodeChars(seedChars(""));

    @Override
    public Message3 read(InputStream in) throws IOException {
        String s = com.elrorio.StringStreamCodec.readEncoded(PARAMETER, in);
        return new TextMessage(s);
    }

    @Override
    public void write(Message3 msg, OutputStream out) throws IOException {
        com.elrorio.StringStreamCodec.writeEncoded(((TextMessage) msg).value, PARAMETER, out);
    }


    private static char[] seedChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            int index = 0;
            chars[index] = (char)(first ^ 0x54);
        }
        return chars;
    }

    private static String decodeChars(char[] source) {
        char[] chars = source;
        int length = source.length;
        int index = 0;
        for (length = length; length > index; index++) {
            char current = chars[index];
            char key;
            switch(index % 5) {
            case 0:
                key = '7';
                break;
            case 1:
                key = '\024';
                break;
            case 2:
                key = '0';
                break;
            case 3:
                key = '\005';
                break;
            default:
                key = 'T';
            }
            chars[index] = (char)(current ^ key);
        }
        String result = new String(chars);
        result = result.intern();
        return result;
    }
}
