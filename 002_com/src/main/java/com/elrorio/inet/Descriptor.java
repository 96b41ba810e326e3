package com.elrorio.inet;

public class Descriptor
{
    public final int code;
    public final Class type;
    public final com.elrorio.Codec<AddressedMessage> entries;
    public static boolean enabled = false;
    private static final String[] labels = new String[]{decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))};

    public Descriptor(int id, Class type, com.elrorio.Codec<AddressedMessage> codec)
    {
        super();
        code = id;
        com.elrorio.Preconditions.checkNotNull(type);
        this.type = type;
        com.elrorio.Preconditions.checkNotNull(codec);
        entries = codec;
    }

    @Override
    public String toString()
    {
        return labels[1] + code + labels[0] + type + labels[2] + entries + '}';
    }

    private static char[] decodeChars(String chars)
    {
        char[] charArray = chars.toCharArray();
        if (charArray.length == 1)
        {
            charArray[0] ^= 75;
        }
        return charArray;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0, len = chars.length; len > i; ++i)
        {
            chars[i] ^= new int[]{100,47,125,93,75}[i % 5];
        }
        return new String(chars).intern();
    }
}
