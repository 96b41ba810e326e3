package com.elrorio.inet;

import java.net.InetSocketAddress;

public abstract class AddressedMessage<H extends Handle>
{

    protected AddressedMessage(int i)
    {
        typeCode = i;
    }

    public abstract void accept(H handle);

    @Override
    public String toString()
    {
        return strings[2] + typeCode + strings[1] + localAddress + strings[0] + remoteAddress + '}';
    }

    // Decodes an obfuscated string constant.
    private static char[] decodeChars(String s)
    {
        char achar[] = s.toCharArray();
        if(achar.length == 1)
            achar[0] ^= 0x4d;
        return achar;
    }

    private static String decodeString(char achar[])
    {
        int j = achar.length;
        char ac[] = achar;
        for(int i = 0; j > i; i++)
        {
            char ac1[] = ac;
            int k = i;
            char c = ac1[k];
            char c1;
            switch(i % 5)
            {
            case 0:
                c1 = '\020';
                break;

            case 1:
                c1 = '\031';
                break;

            case 2:
                c1 = ';';
                break;

            case 3:
                c1 = 'X';
                break;

            default:
                c1 = 'M';
                break;
            }
            ac1[k] = (char)(c ^ c1);
        }

        return (new String(ac)).intern();
    }

    public final int typeCode;
    public InetSocketAddress localAddress;
    public InetSocketAddress remoteAddress;
    public static int sequence = 0;
    private static final String strings[];

    static 
    {
        String as[] = new String[3];
        as[0] = decodeString(decodeChars(""));
        as[1] = decodeString(decodeChars(""));
        as[2] = decodeString(decodeChars(""));
        strings = as;
    }
}
