package com.elrorio.inet;

public class Base64Codec2
    implements TextCodec2
{

    public Base64Codec2()
    {
        lineLength = 72;
    }

    @Override
    public char[] encodeToChars(byte abyte0[])
    {
        int state = flag;
        // Room for the encoded text plus line breaks.
        char ac[] = new char[(abyte0.length + 2) / 3 * 6];
        int column = 0;
        int k = 0;
        int i1 = 0;
        while(i1 < abyte0.length)
        {
            boolean hasThird = false;
            boolean hasSecond = false;
            int j1 = (0xff & abyte0[i1]) << 8;
            if(i1 + 1 < abyte0.length)
            {
                j1 |= 0xff & abyte0[i1 + 1];
                hasSecond = true;
            }
            j1 <<= 8;
            if(i1 + 2 < abyte0.length)
            {
                j1 |= 0xff & abyte0[i1 + 2];
                hasThird = true;
            }
            ac[k + 3] = alphabet[hasThird ? j1 & 0x3f : 64];
            j1 >>= 6;
            ac[k + 2] = alphabet[hasSecond ? j1 & 0x3f : 64];
            j1 >>= 6;
            ac[k + 1] = alphabet[j1 & 0x3f];
            ac[k + 0] = alphabet[j1 >> 6 & 0x3f];
            column += 4;
            if(column == lineLength)
            {
                ac[k + 4] = '\r';
                ac[k + 5] = '\n';
                k += 2;
                column = 0;
            }
            i1 += 3;
            k += 4;
            if(state != 0)
                break;
        }

        char ac1[] = new char[k];
        System.arraycopy(ac, 0, ac1, 0, k);
        return ac1;
    }

    @Override
    public byte[] decodeToBytes(char ac[])
    {
        int state = flag;
        int j = ac.length;
        int k = 0;
        // Characters outside the alphabet are skipped.
        while(k < ac.length)
        {
            if(ac[k] > '\u00ff' || decodeTable[ac[k]] < 0)
                j--;
            k++;
            if(state != 0)
                break;
        }
        int l = j / 4 * 3;
        if(j % 4 == 3)
            l += 2;
        if(j % 4 == 2)
            l++;
        byte abyte1[] = new byte[l];
        int bits = 0;
        int buffer = 0;
        int pos = 0;
        int l3 = 0;
        while(l3 < ac.length)
        {
            byte value = ac[l3] > '\u00ff' ? (byte)-1 : decodeTable[ac[l3]];
            if(value >= 0)
            {
                int shifted = buffer << 6;
                bits += 6;
                buffer = shifted | value;
                if(bits >= 8)
                {
                    bits -= 8;
                    abyte1[pos++] = (byte)(buffer >> bits & 0xff);
                }
            }
            l3++;
            if(state != 0)
                break;
        }
        if(pos != abyte1.length)
            throw new Error(strings[0] + pos + strings[1] + abyte1.length + "");
        return abyte1;
    }

    public void setLineLength(int i)
    {
        lineLength = i;
    }

    public int getLineLength()
    {
        return lineLength;
    }

    // Decodes an obfuscated string constant.
    private static char[] decodeChars(String s)
    {
        char achar[] = s.toCharArray();
        if(achar.length == 1)
            achar[0] ^= 0x37;
        return achar;
    }

    private static String decodeString(char achar[])
    {
        int j = achar.length;
        char ac[] = achar;
        for(int i = 0; j > i; i++)
        {
            char ac1[] = ac;
            int k = i;
            char c = ac1[k];
            char c1;
            switch(i % 5)
            {
            case 0:
                c1 = 'h';
                break;

            case 1:
                c1 = 's';
                break;

            case 2:
                c1 = '`';
                break;

            case 3:
                c1 = 'G';
                break;

            default:
                c1 = '7';
                break;
            }
            ac1[k] = (char)(c ^ c1);
        }

        return (new String(ac)).intern();
    }

    private int lineLength;
    private static char alphabet[];
    private static byte decodeTable[];
    public static int flag;
    private static final String strings[];

    static 
    {
        String as[] = new String[2];
        as[0] = decodeString(decodeChars(""));
        as[1] = decodeString(decodeChars(""));
        strings = as;
        alphabet = decodeString(decodeChars("")).toCharArray();
        decodeTable = new byte[256];
        for(int i = 0; i < 256; i++)
            decodeTable[i] = -1;

        for(int j = 65; j <= 90; j++)
            decodeTable[j] = (byte)(j - 65);

        for(int k = 97; k <= 122; k++)
            decodeTable[k] = (byte)((26 + k) - 97);

        for(int l = 48; l <= 57; l++)
            decodeTable[l] = (byte)((52 + l) - 48);

        decodeTable[43] = 62;
        decodeTable[47] = 63;
    }
}
