package com.elrorio.inet;

public class IntRange
    extends AddressedMessage<TripleVisitor>
{
    public final int start;
    public final int end;
    private static final String[] labels = new String[]{decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))};

    public IntRange(int code, int start, int end)
    {
        super(code);
        this.start = start;
        this.end = end;
    }

    @Override
    public void accept(TripleVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public String toString()
    {
        return labels[4] + typeCode + labels[2] + localAddress + labels[3] + remoteAddress + labels[1] + start + labels[0] + end + '}';
    }

    private static char[] decodeChars(String chars)
    {
        char[] charArray = chars.toCharArray();
        if (charArray.length == 1)
        {
            charArray[0] ^= 124;
        }
        return charArray;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0, len = chars.length; len > i; ++i)
        {
            chars[i] ^= new int[]{98,23,56,31,124}[i % 5];
        }
        return new String(chars).intern();
    }
}
