package com.elrorio.inet.sftp;

import com.elrorio.Preconditions;

import java.util.Arrays;

public class HashInfo
{
    public final String algorithmName;

    public final byte[] hash;

    private static final String[] strings = new String[] { decode(toChars("")), decode(toChars("")) };


    public HashInfo(String algoName, byte[] hash)
    {
        Preconditions.checkNotNull((Object) algoName);
        this.algorithmName = algoName;
        Preconditions.checkNotNull(hash);
        this.hash = hash;
    }


    @Override
    public String toString()
    {
        return strings[1] + this.algorithmName + '\'' + strings[0] + Arrays.toString(this.hash) + '}';
    }


    // decodes the string constants of this class
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x6f;
        }
        return chars;
    }

    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
