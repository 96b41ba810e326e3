package com.elrorio.inet;

public class NamedValue2 extends DispatchableEvent
{

    public NamedValue2(Object obj, String s, String s1)
    {
        super(obj);
        name = s;
        value = s1;
    }

    @Override
    public void dispatch(TransferListener transferlistener)
    {
        if(transferlistener != null)
            transferlistener.onEvent(this);
    }

    public String getValue()
    {
        return value;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append(strings[0]).append(name).append(strings[1]).append(value).toString();
    }

    // Decodes an obfuscated string constant.
    private static char[] decodeChars(String s)
    {
        char achar[] = s.toCharArray();
        if(achar.length == 1)
            achar[0] ^= 0x70;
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
                c1 = 'J';
                break;

            case 1:
                c1 = '0';
                break;

            case 2:
                c1 = '8';
                break;

            case 3:
                c1 = 'K';
                break;

            default:
                c1 = 'p';
                break;
            }
            ac1[k] = (char)(c ^ c1);
        }

        return (new String(ac)).intern();
    }

    private String name;
    private String value;
    private static final String strings[];

    static 
    {
        String as[] = new String[2];
        as[0] = decodeString(decodeChars(""));
        as[1] = decodeString(decodeChars(""));
        strings = as;
    }
}
