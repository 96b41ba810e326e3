package com.elrorio.inet;

public class StringPairElement extends MessageHandler4<StringPairElementHandler>
{

    public StringPairElement(String name, String value)
    {
        com.elrorio.Preconditions.checkNotNull((Object) name);
        this.name = name;
        com.elrorio.Preconditions.checkNotNull((Object) value);
        this.value = value;
    }

    @Override
    public void handle(StringPairElementHandler handlerImpl, com.elrorio.MessageWriter<Message3> writer)
    {
        handlerImpl.handle(this, writer);
    }

    public final String name;
    public final String value;

    @Override
    public String toString()
    {
        return (new StringBuilder()).append(encodedStrings[0]).append(name).append('\'').append(encodedStrings[1]).append(value).append('\'').append('}').toString();
    }
    private static final String encodedStrings[] = {
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    private static char[] decodeChars(String s)
    {
        char asc[] = s.toCharArray();
        if(asc.length == 1)
            asc[0] = (char)(asc[0] ^ 0x3b);
        return asc;
    }

    // XORs each character with a key taken from a five-value cycle
    private static String decodeString(char asc[])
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
                rnd = 33;
                break;

            case 1:
                rnd = 79;
                break;

            case 2:
                rnd = 67;
                break;

            case 3:
                rnd = 25;
                break;

            default:
                rnd = 59;
                break;
            }
            cArr[i] = (char)(c ^ rnd);
        }

        return (new String(cArr)).intern();
    }
}
