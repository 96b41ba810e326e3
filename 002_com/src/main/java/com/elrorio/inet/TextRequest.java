package com.elrorio.inet;

public class TextRequest
    extends MessageHandler4<ClientMessageHandler>
{
    public final String host;
    public final String path;
    private static final String[] labels = new String[]{decodeString(decodeChars("")),decodeString(decodeChars(""))};

    public TextRequest(String host, String path)
    {
        super();
        com.elrorio.Preconditions.checkNotNull((Object)host);
        this.host = host;
        com.elrorio.Preconditions.checkNotNull((Object)path);
        this.path = path;
    }

    @Override
    public void handle(ClientMessageHandler handler, com.elrorio.MessageWriter<Message3> messageWriter)
    {
        handler.handle(this, messageWriter);
    }

    @Override
    public String toString()
    {
        return labels[1] + host + '\'' + labels[0] + path + '\'' + '}';
    }

    private static char[] decodeChars(String chars)
    {
        char[] charArray = chars.toCharArray();
        if (charArray.length == 1)
        {
            charArray[0] ^= 2;
        }
        return charArray;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0, len = chars.length; len > i; ++i)
        {
            chars[i] ^= new int[]{68,127,38,101,2}[i % 5];
        }
        return new String(chars).intern();
    }
}
