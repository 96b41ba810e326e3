package com.elrorio.inet;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class EndpointInfo extends AbstractDefaults
{

    public EndpointInfo(String s, int i, String s1, String s2)
    {
        Preconditions.checkNotNull((Object)s);
        host = s;
        port = i;
        path = s1;
        label = s2;
    }

    @Override
    public String toString()
    {
        int i = AbstractDefaults.timeoutsEnabled;
        StringBuilder stringbuilder = new StringBuilder();
        StringBuilder stringbuilder1 = stringbuilder.append(strings[0]).append(host).append('\'').append(strings[2]).append(port).append(strings[3]).append(path).append('\'').append(strings[1]).append('}');
        String s = stringbuilder1.toString();
        if(i != 0)
            Message.counter++;
        return s;
    }

    // Decodes an obfuscated string constant.
    private static char[] decodeChars(String s)
    {
        char achar[] = s.toCharArray();
        if(achar.length == 1)
            achar[0] ^= 0x22;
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
                c1 = '\033';
                break;

            case 1:
                c1 = 'b';
                break;

            case 2:
                c1 = 'd';
                break;

            case 3:
                c1 = 'e';
                break;

            default:
                c1 = '"';
                break;
            }
            ac1[k] = (char)(c ^ c1);
        }

        return (new String(ac)).intern();
    }

    public final String host;
    public final int port;
    public final String path;
    public final String label;
    private static final String strings[];

    static 
    {
        String as[] = new String[4];
        as[0] = decodeString(decodeChars(""));
        as[1] = decodeString(decodeChars(""));
        as[2] = decodeString(decodeChars(""));
        as[3] = decodeString(decodeChars(""));
        strings = as;
    }
}
