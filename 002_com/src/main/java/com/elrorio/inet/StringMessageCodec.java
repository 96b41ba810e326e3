package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringMessageCodec extends AbstractMessageCodec
{

    @Override
    public Message3 read(InputStream is)
        throws IOException
    {
        return new PathRequest(com.elrorio.StringStreamCodec.readEncoded(encodedString, is));
    }

    @Override
    public void write(Message3 message, OutputStream os)
        throws IOException
    {
        PathRequest pathRequest = (PathRequest)message;
        com.elrorio.StringStreamCodec.writeEncoded(pathRequest.path, encodedString, os);
    }
    private static final String encodedString = decodeChars(seedChars(""));

    private static char[] seedChars(String s)
    {
        char asc[] = s.toCharArray();
        if(asc.length == 1)
            asc[0] = (char)(asc[0] ^ 0xe);
        return asc;
    }

    // XORs each character with a key taken from a five-value cycle
    private static String decodeChars(char asc[])
    {
        int max = asc.length;
        char cArr[] = asc;
        for(int i = 0; i < max; i++)
        {
            char c = cArr[i];
            int rnd;
            switch(i % 5)
            {
            case 0:
                rnd = 25;
                break;

            case 1:
                rnd = 92;
                break;

            case 2:
                rnd = 40;
                break;

            case 3:
                rnd = 9;
                break;

            default:
                rnd = 14;
                break;
            }
            cArr[i] = (char)(c ^ rnd);
        }

        return (new String(cArr)).intern();
    }
}
