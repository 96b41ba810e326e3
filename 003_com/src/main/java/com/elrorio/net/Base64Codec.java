package com.elrorio.net;

/**
 * Base64Codec encodes binary data into its Base64 representation and
 * decodes it back.
 * 
 */
public class Base64Codec implements Codec
{
    private static char[] alphabet = unscrambleString(
                                        unscrambleChars("")).toCharArray();
    
    private static String[] strings = { 
           unscrambleString(unscrambleChars("")),
           unscrambleString(unscrambleChars("")) };
    
    private static byte[] decodeTable;

    
    // pre-compute decoder
    static
    {
        decodeTable = new byte[256];

        for (int i = 0; i < 256; ++i)
        {
            decodeTable[i] = -1;
        }

        int i;

        for (i = 'A'; i <= 'Z'; ++i)
        {
            decodeTable[i] = (byte)(i - 'A');
        }

        for (i = 'a'; i <= 'z'; ++i)
        {
            decodeTable[i] = (byte)(26 + i - 'a');
        }

        for (i = '0'; i <= '9'; ++i)
        {
            decodeTable[i] = (byte)(52 + i - '0');
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    
    int                lineLength = 72;

    
    /**
     * Encodes bytes into their Base64 character representations.
     *
     * @param data binary input
     * @return char []
     */
    public char[] encode(byte[] data)
    {
        char []out = new char[((data.length + 2)/ 3) * 6];

        int i = 0, x = 0, n = 0, count = 0;

        while (i < data.length)
        {
            boolean haveOne = false, haveTwo = false;

            x = (0xFF & data[i]) << 8; i++;

            if (i < data.length)
            {
            	x |= (0xFF & data[i]); i++;
            	haveOne = true;
            }

            x <<= 8;
            if (i < data.length)
            {
            	x |= (0xFF & data[i]); i++;
            	haveTwo = true;
            }

            // output the 4 6-bit sets
            out[n + 3] = alphabet[haveTwo ? (x & 0x3F) : 64];
            x >>= 6;
            out[n + 2] = alphabet[haveOne ? (x & 0x3F) : 64];
            x >>= 6;
            out[n + 1] = alphabet[x & 0x3F];
            x >>= 6;
            out[n] =  alphabet[x & 0x3F];

            n += 4;
            count += 4;

            // add a line break once the line is full
            if (count == lineLength)
            {
                out[n++] = '\r';
                out[n++] = '\n';
                count = 0;
            }
        }

        char []tmpOut = new char[n];
        System.arraycopy(out, 0, tmpOut, 0, n);
        out = tmpOut;
        return(out);
    }

    
    /**
     * Decodes bytes from their Base64 character representations.
     *
     * @param data character array
     * @return byte[]
     */
    public byte[] decode(char[] data)
    {
        int length = data.length;

        for (int i = 0; i < data.length; ++i)
        {
            if (data[i] > 255 || decodeTable[data[i]] < 0)
            {
                --length;
            }
        }

        int n = (length / 4) * 3;

        switch (length % 4)
        {
        case 3: 
            n += 2; 
            break;

        case 2: 
            n++; 
            break;
        }

        byte[] out = new byte[n];

        n = 0;

        int b = 0, x = 0, count = 0;

        for (int i = 0; i < data.length; ++i)
        {
            int value = (data[i] > 255) ? -1 : decodeTable[data[i]];

            if (value < 0)
            {
                continue;
            }
            x = x << 6;
            n += 6;
            x = x | value;

            while (n >= 8)
            {
                n -= 8;
                b = (x >> n) & 0xFF;
                out[count++] = (byte)b;
            }
        }

        if (count != out.length)
        {
            throw new Error(strings[1] + count +
                            strings[0] + out.length + "");
        }

        return(out);
    }

    
    /**
     * Sets the line length
     *
     * @param len line length
     */
    public void setLineLength(int len)
    {
        lineLength = len;
    }

    
    /**
     * Returns the line length
     *
     * @return the length
     */
    public int getLineLength()
    {
        return(lineLength);
    }
    
    
    /*
     * Creates a char array from a string.
     */
    private static char[] unscrambleChars(String src)
    {
    	char[] chars = src.toCharArray();
    	
    	// short strings carry an extra mask on their first character
    	if (chars.length == 1)
    		chars[0] ^= 105;

    	return chars;
    }


    /*
     * Creates an interned string from a char array.
     */
    private static String unscrambleString(char[] src)
    {
		for (int i = 0; i < src.length; i++)
		{
			switch(i%5)
			{
		    case 0:  src[i] ^= 66;
		    		 break;
		    case 1:  src[i] ^= 2;
	 				 break;
		    case 2:  src[i] ^= 81;
   					 break;
		    case 3:  src[i] ^= 60;
   					 break;
		    case 4:  src[i] ^= 105;
   					 break;
			}
		}

        return new String(src).intern();
	}
}
