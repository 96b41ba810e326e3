package com.elrorio.inet;

public class IntPairMessage extends Message3
{

    public IntPairMessage(int first, int second)
    {
        this.first = first;
        this.second = second;
    }

    public final int first;
    public final int second;

    @Override
    public String toString()
    {
        return encodedStrings[0] + first + encodedStrings[1] + second + '}';
    }
    private static final String encodedStrings[] = {
        decodeChars(seedChars("")),
        decodeChars(seedChars(""))
    };

    private static char[] seedChars(String s)
    {
        char asc[] = s.toCharArray();
        if(asc.length == 1)
            asc[0] = (char)(asc[0] ^ 0x4c);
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
                rnd = 115;
                break;

            case 1:
                rnd = 123;
                break;

            case 2:
                rnd = 26;
                break;

            case 3:
                rnd = 37;
                break;

            default:
                rnd = 76;
                break;
            }
            cArr[i] = (char)(c ^ rnd);
        }

        return (new String(cArr)).intern();
    }
}
