package com.elrorio.inet;

import java.util.Arrays;

public class MethodKey
{

    public MethodKey(Class targetClass, com.elrorio.Codec<LoopFlags> converter, Class... parameterTypes)
    {
        com.elrorio.Preconditions.checkNotNull(targetClass);
        this.targetClass = targetClass;
        com.elrorio.Preconditions.checkNotNull(converter);
        this.converter = converter;
        com.elrorio.Preconditions.checkNotNull(parameterTypes);
        this.parameterTypes = parameterTypes;
    }

    public final Class targetClass;
    public final com.elrorio.Codec<LoopFlags> converter;
    public final Class parameterTypes[];
    public static int counter;

    @Override
    public String toString()
    {
        return encodedStrings[0] + targetClass + encodedStrings[1] + converter + encodedStrings[2] + Arrays.toString(parameterTypes) + '}';
    }
    private static final String encodedStrings[] = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    private static char[] decodeChars(String s)
    {
        char asc[] = s.toCharArray();
        if(asc.length == 1)
            asc[0] = (char)(asc[0] ^ 8);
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
                rnd = 2;
                break;

            case 1:
                rnd = 20;
                break;

            case 2:
                rnd = 93;
                break;

            case 3:
                rnd = 120;
                break;

            default:
                rnd = 8;
                break;
            }
            cArr[i] = (char)(c ^ rnd);
        }

        return (new String(cArr)).intern();
    }

}
