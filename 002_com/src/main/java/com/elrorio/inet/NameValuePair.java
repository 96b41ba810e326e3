package com.elrorio.inet;

public class NameValuePair
    extends DispatchableEvent
{
    private String name;
    private String value;
    private static final String[] labels = new String[]{decodeString(decodeChars("")),decodeString(decodeChars(""))};

    public NameValuePair(Object source, String name, String value)
    {
        super(source);
        this.name = name;
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public void dispatch(TransferListener listener)
    {
        if (listener != null)
        {
            listener.onEvent(this);
        }
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return labels[1] + name + labels[0] + value;
    }

    private static char[] decodeChars(String chars)
    {
        char[] charArray = chars.toCharArray();
        if (charArray.length == 1)
        {
            charArray[0] ^= 1;
        }
        return charArray;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0, len = chars.length; len > i; ++i)
        {
            chars[i] ^= new int[]{91,32,77,33,1}[i % 5];
        }
        return new String(chars).intern();
    }
}
