package com.elrorio.inet;

import com.elrorio.ArrayUtil;
import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;

public class NamedDataMessage
        extends MessageHandler4<MessageHandler2>
{
    public final String name;
    public final int code;
    public final byte[] payload;

    public NamedDataMessage(String name, int code, byte[] payload)
    {
        Preconditions.checkNotNull((Object) name);
        this.name = name;
        Preconditions.checkAtLeast(code, 0L, strings[0]);
        this.code = code;
        Preconditions.checkNotNull(payload);
        this.payload = payload;
    }

    @Override
    public void handle(MessageHandler2 visitor, MessageWriter<Message3> destination2)
    {
        visitor.handle(this, destination2);
    }

    @Override
    public String toString()
    {
        return strings[1] + name + '\'' +
                strings[3] + code +
                strings[2] + ArrayUtil.format(payload) +
                '}';
    }

    private static final String[] strings;

    static {
        strings = new String[]{
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars(""))
        };
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 13);
        }

        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] decryptedChars = chars;
        for (int i = 0, length = decryptedChars.length; i < length; i++) {
            char currentChar = decryptedChars[i];

            int xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = 58;
                    break;
                case 1:
                    xorKey = 127;
                    break;
                case 2:
                    xorKey = 111;
                    break;
                case 3:
                    xorKey = 44;
                    break;
                default:
                    xorKey = 13;
                    break;
            }

            decryptedChars[i] = (char) (currentChar ^ xorKey);
        }

        return new String(decryptedChars).intern();
    }
}
