package com.elrorio.inet;

public class SequencedMessage extends AddressedMessage<ReplyListener>
{
    public SequencedMessage(int typeCode)
    {
        super(typeCode);
    }

    @Override
    public void accept(ReplyListener listener)
    {
        listener.onReply(this);
    }

    @Override
    public String toString()
    {
        return strings[0] +
                typeCode +
                strings[2] +
                localAddress +
                strings[1] +
                remoteAddress +
                '}';
    }

    private static final String[] strings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))

    };

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x77;
        }
        return chars;
    }

    private static String decode(final char[] in) {
        char[] out = in;
        int len = out.length;
        for (int i = 0; i < len; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 0x6A;
                    break;
                case 1:
                    k = 0x70;
                    break;
                case 2:
                    k = 0x57;
                    break;
                case 3:
                    k = 0x23;
                    break;
                default:
                    k = 0x77;
            }
            out[i] = (char) (out[i] ^ k);
        }
        return new String(out).intern();
    }
}
