package com.elrorio.inet;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;

public class NamedFlagRequest extends MessageHandler4<RequestHandler2>
{

    public NamedFlagRequest(String s, boolean flag)
    {
        Preconditions.checkNotNull((Object)s);
        name = s;
        enabled = flag;
    }

    @Override
    public void handle(RequestHandler2 requesthandler2, MessageWriter<Message3> messagewriter)
    {
        requesthandler2.handle(this, messagewriter);
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append(strings[0]).append(name).append('\'').append(strings[1]).append(enabled).append('}').toString();
    }

    // Decodes an obfuscated string constant.
    private static char[] decodeChars(String s)
    {
        char achar[] = s.toCharArray();
        if(achar.length == 1)
            achar[0] ^= 0x4a;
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
                c1 = 'd';
                break;

            case 1:
                c1 = 'U';
                break;

            case 2:
                c1 = 'i';
                break;

            case 3:
                c1 = '$';
                break;

            default:
                c1 = 'J';
                break;
            }
            ac1[k] = (char)(c ^ c1);
        }

        return (new String(ac)).intern();
    }

    public final String name;
    public final boolean enabled;
    private static final String strings[];

    static 
    {
        String as[] = new String[2];
        as[0] = decodeString(decodeChars(""));
        as[1] = decodeString(decodeChars(""));
        strings = as;
    }
}
