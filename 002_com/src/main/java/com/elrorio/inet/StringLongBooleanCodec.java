package com.elrorio.inet;

import com.elrorio.BooleanCodec;
import com.elrorio.LongCodec;
import com.elrorio.StringStreamCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringLongBooleanCodec
        extends AbstractMessageCodec
{

    private static final String strings = decodeChars(seedChars(""));

    @Override
    public Message3 read(InputStream inputStream)
            throws IOException
    {
        String name = StringStreamCodec.readEncoded(strings, inputStream);
        long number = LongCodec.readLittleEndian(inputStream);
        boolean flag = BooleanCodec.readValue(inputStream);

        return new FileRequest2(name, number, flag);
    }

    @Override
    public void write(Message3 message3, OutputStream outputStream)
            throws IOException
    {
        FileRequest2 o = (FileRequest2) message3;
        StringStreamCodec.writeEncoded(o.path, strings, outputStream);
        LongCodec.writeLittleEndian(o.offset, outputStream);
        BooleanCodec.writeValue(o.append, outputStream);
    }

    private static char[] seedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 'T');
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
                    xorKey = 107;
                    break;
                case 1:
                    xorKey = 92;
                    break;
                case 2:
                    xorKey = 34;
                    break;
                case 3:
                    xorKey = 63;
                    break;
                default:
                    xorKey = 'T';
                    break;
            }

            decryptedChars[i] = (char) (currentChar ^ xorKey);
        }

        return new String(decryptedChars).intern();
    }
}
