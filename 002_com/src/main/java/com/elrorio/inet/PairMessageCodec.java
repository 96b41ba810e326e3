package com.elrorio.inet;

import com.elrorio.ByteCodec3;
import com.elrorio.StringCodec2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PairMessageCodec extends AbstractResponse {

    private static final String separator = decodeString(xorChars(""));

    @Override
    public Settings read(InputStream is) throws IOException {
        checkStatus(ByteCodec3.readByte(is) & 0xFF);
        String username = StringCodec2.readString(separator, is);
        String password = StringCodec2.readString(separator, is);
        return new ThirdBinding(username, password);
    }

    @Override
    public void write(Settings message, OutputStream os) throws IOException {
        ThirdBinding response = (ThirdBinding) message;
        ByteCodec3.writeByte((byte) 1, os);
        StringCodec2.writeString(response.name, separator, os);
        StringCodec2.writeString(response.value, separator, os);
    }

    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
        	chars[0] = (char) (chars[0] ^ 61);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] str = chars;
        int c = 61;
        for (int i = 0, l = str.length; i < l; ++i) {
            switch (i % 5) {
            case 0:
                c = 31;
                break;
            case 1:
                c = 55;
                break;
            case 2:
                c = 24;
                break;
            case 3:
                c = 88;
                break;
            default:
                c = 61;
            }
            str[i] = (char) (str[i] ^ c);
        }
        return new String(str).intern();
    }
}
