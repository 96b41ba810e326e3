package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.elrorio.StringStreamCodec;

public class StringTypeSerializer extends AbstractMessageCodec {

    private static final String strings = decodeChars(seedChars(""));

    @Override
    public Message3 read(InputStream inputStream) throws IOException {
        return new PayloadMessage(Detail.parse(StringStreamCodec.readEncoded(strings, inputStream)));
    }

    @Override
    public void write(Message3 message, OutputStream outputStream) throws IOException {
        StringStreamCodec.writeEncoded(((PayloadMessage) message).payload.name(), strings, outputStream);
    }

    private static char[] seedChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 4;
        }
        return cs;
    }

    private static String decodeChars(char[] cs) {
        for (int i = 0, len = cs.length; i < len; i++) {
            final char c = cs[i];
            char k;
            switch (i % 5) {
                case 0:
                    k = 83;
                    break;
                case 1:
                    k = 87;
                    break;
                case 2:
                    k = 74;
                    break;
                case 3:
                    k = 50;
                    break;
                default:
                    k = 4;
                    break;
            }
            cs[i] = (char) (c ^ k);
        }
        return new String(cs).intern();
    }
}
