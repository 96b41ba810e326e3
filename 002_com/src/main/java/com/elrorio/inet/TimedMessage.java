package com.elrorio.inet;

public class TimedMessage extends AddressedMessage<ReplyHandler> {

    public final long sendTime;


    public TimedMessage(int typeCode, long sendTime) {
        super(typeCode);
        this.sendTime = sendTime;
    }


    @Override
    public void accept(ReplyHandler visitor) {
        visitor.handle(this);
    }


    @Override
    public String toString() {
        return strings[3] + typeCode + strings[1] + localAddress + strings[2] + remoteAddress + strings[0] + sendTime + '}';
    }

    // Decodes an obfuscated string literal (first step).
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 8;
        }
        return chars;
    }

    // Decodes an obfuscated string literal (second step).
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = new String[]{
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };
}
