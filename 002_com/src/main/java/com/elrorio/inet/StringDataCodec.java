package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringDataCodec
    extends AbstractMessageCodec
{
    private static final String names = decodeChars(seedChars(""));

    @Override
    public Message3 read(InputStream stream)
        throws IOException
    {
        String s = com.elrorio.StringStreamCodec.readEncoded(names, stream);
        return new NameElement(s);
    }

    @Override
    public void write(Message3 payload, OutputStream stream)
        throws IOException
    {
        com.elrorio.StringStreamCodec.writeEncoded(((NameElement)payload).name, names, stream);
    }

    private static char[] seedChars(String chars)
    {
        char[] charArray = chars.toCharArray();
        if (charArray.length == 1)
        {
            charArray[0] ^= 90;
        }
        return charArray;
    }

    private static String decodeChars(char[] chars)
    {
        for (int i = 0, len = chars.length; len > i; ++i)
        {
            chars[i] ^= new int[]{21,9,115,81,90}[i % 5];
        }
        return new String(chars).intern();
    }
}
