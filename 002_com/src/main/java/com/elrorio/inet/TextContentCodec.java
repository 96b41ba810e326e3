package com.elrorio.inet;

import com.elrorio.StringStreamCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TextContentCodec extends AbstractMessageCodec {

    private static final String encoding = decode(encode(""));

    @Override
    public Message3 read(InputStream in) throws IOException {
        String path = StringStreamCodec.readEncoded(encoding, in);
        return new PathResponse(path);
    }

    @Override
    public void write(Message3 message, OutputStream out) throws IOException {
        StringStreamCodec.writeEncoded(((PathResponse) message).name, encoding, out);
    }

    private static char[] encode(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) ((int) chars[0] ^ 0x5d);
        }
        return chars;
    }

    // reverses the XOR masking of the string constants
    private static String decode(char[] chars) {
        char x = ' ';
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0:
                    x = (char) 0x15;
                    break;
                case 1:
                    x = (char) 0x56;
                    break;
                case 2:
                    x = (char) 0x2d;
                    break;
                case 3:
                    x = (char) 0x5b;
                    break;
                case 4:
                    x = (char) 0x5d;
                    break;
            }
            chars[i] = (char) ((int) chars[i] ^ (int) x);
        }
        return new String(chars).intern();
    }

}
