package com.elrorio.inet;

public class CodeValue extends Settings
{

    public CodeValue(int value)
    {
        this.value = value;
    }

    public CodeValue(ValueRange code)
    {
        this(code.value);
    }

    public final int value;

    @Override
    public String toString()
    {
        return encodedString + value + '}';
    }
    private static final String encodedString = decodeString(decodeChars(""));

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
                rnd = 44;
                break;

            case 1:
                rnd = 55;
                break;

            case 2:
                rnd = 104;
                break;

            case 3:
                rnd = 42;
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
