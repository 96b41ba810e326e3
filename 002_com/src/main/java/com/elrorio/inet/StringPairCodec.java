package com.elrorio.inet;

import com.elrorio.StringStreamCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringPairCodec
        extends AbstractMessageCodec
{

    private static final String strings = decodeChars(seedChars(""));

    @Override
    public Message3 read(InputStream inputStream)
            throws IOException
    {
        String name = StringStreamCodec.readEncoded(strings, inputStream);
        String value = StringStreamCodec.readEncoded(strings, inputStream);
        return new StringPairElement(name, value);
    }

    @Override
    public void write(Message3 message3, OutputStream outputStream)
            throws IOException
    {
        StringPairElement o = (StringPairElement) message3;
        StringStreamCodec.writeEncoded(o.name, strings, outputStream);
        StringStreamCodec.writeEncoded(o.value, strings, outputStream);
    }

    private static char[] seedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 'g');
        }

        return chars;
    }

    private static String decodeChars(char[] chars) {
        char[] decryptedChars = chars;
        for (int i = 0, length = decryptedChars.length; i < length; i++) {
            char currentChar = decryptedChars[i];

            int xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = 113;
                    break;
                case 1:
                    xorKey = 81;
                    break;
                case 2:
                    xorKey = 2;
                    break;
                case 3:
                    xorKey = 85;
                    break;
                default:
                    xorKey = 'g';
                    break;
            }

            decryptedChars[i] = (char) (currentChar ^ xorKey);
        }

        return new String(decryptedChars).intern();
    }
}
