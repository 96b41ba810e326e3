package com.elrorio.inet;

public class ValueRangeException extends Exception
{

    public ValueRangeException(int first, int second)
    {
        super(String.format(message, Integer.valueOf(first), Integer.valueOf(second)));
    }

    private static final long serialVersionUID = -200427962276303971L;
    private static final String message = decodeString(decodeChars(""));

    private static char[] decodeChars(String s)
    {
        char asc[] = s.toCharArray();
        if(asc.length == 1)
            asc[0] = (char)(asc[0] ^ 0x2d);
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
                rnd = 16;
                break;

            case 1:
                rnd = 62;
                break;

            case 2:
                rnd = 124;
                break;

            case 3:
                rnd = 85;
                break;

            default:
                rnd = 45;
                break;
            }
            cArr[i] = (char)(c ^ rnd);
        }

        return (new String(cArr)).intern();
    }

}
