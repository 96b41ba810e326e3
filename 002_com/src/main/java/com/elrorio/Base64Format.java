package com.elrorio;

import java.util.Arrays;

/**
 * A Base64 conversion helper.
 * 
 * <p>
 * This class provides convenience methods for converting binary information
 * to Base64 representations and back.
 */
@PublicApi
public class Base64Format implements ByteCodec2 {

	private static final String[] strings = {  unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")) };

	private static char[] alphabet = unmaskString(unmaskChars(""))
					.toCharArray();

	private static byte[] codes = new byte[256];

	static {
		Arrays.fill(codes, (byte) -1);
		for (int i = 'A'; i <= 'Z'; i++)
			codes[i] = (byte) (i - 'A');

		for (int i = 'a'; i <= 'z'; i++)
			codes[i] = (byte) (26 + i - 'a');

		for (int i = '0'; i <= '9'; i++)
			codes[i] = (byte) (52 + i - '0');

		codes['+'] = 62;
		codes['/'] = 63;
	}

	/**
	 * Translates the specified byte array into Base64 characters, inserting a
	 * CRLF line break whenever threshold characters have been written.
	 */
	private static char[] encode(byte[] buf, int threshold) {
    int mode = Preconditions.mode;
    Preconditions.checkGreater(threshold, 0L, strings[2]);
    int size = buf.length;
    char[] ar = new char[((size + 2) / 3) * 6];
    int a = 0;
    int counter = 0;
    for (int i = 0; i < buf.length; ) {

        int p = buf[i++] & 0xff;
        p = p << 8;
        boolean threeBytes = false;
        if (i<buf.length) {
        	threeBytes = true;
        	p |= buf[i++] & 0xff;
        }
        p = p << 8;
        boolean twoBytes = false;
        if (i<buf.length) {
        	twoBytes = true;
        	p |= buf[i++] & 0xff;
        }
        
        ar[a+3] = alphabet[(twoBytes ? (p & 0x3f) : 64)];
        p >>= 6;
        ar[a+2] = alphabet[(threeBytes ? (p & 0x3f) : 64)];
        p >>= 6;
        ar[a+1] = alphabet[(p & 0x3f)];
        p >>= 6;
        ar[a] = alphabet[(p & 0x3f)];
        
        counter += 4;
        if (counter == threshold) {
        	counter = 0;
        	ar[a+4] = '\r';
        	ar[a+5] = '\n';
        	a+=2;
        }
        
        a+= 4;
        if (mode != 0) {
        	break;
        }
    }

    char[] result = new char[a];
    System.arraycopy(ar, 0, result, 0, a);
    return result;
	}

	/**
	 * Translates the specified Base64 characters into a byte array, skipping
	 * characters outside the Base64 alphabet.
	 */
	private static byte[] decode(char[] baseStr) {
		int mode = Preconditions.mode;
		int n = baseStr.length;
		for (int i = 0; i < baseStr.length; i++) {
			if (baseStr[i] > 0xFF || codes[baseStr[i]] < 0)
				--n;
			if (mode != 0)
				break;
		}

		int wanted = n / 4 * 3;
		if (n % 4 == 3)
			wanted += 2;
		if (n % 4 == 2)
			wanted++;

		byte[] b = new byte[wanted];

		int shift = 0;
		int accum = 0;
		int index = 0;
		for (int ix = 0; ix < baseStr.length; ix++) {
			int value = (baseStr[ix] > 0xFF) ? -1 : codes[baseStr[ix]];

			if (value >= 0) {
				accum <<= 6;
				shift += 6;
				accum |= value;
				if (shift >= 8) {
					shift -= 8;
					b[index++] = (byte) ((accum >> shift) & 0xff);
				}
			}
			if (mode != 0)
				break;
		}

		if (index != b.length)
			throw new RuntimeException(strings[0] + index
							+ strings[1] + b.length + "");

		return b;
	}


	/**
	 * Base64 encodes the specified byte array.
	 * 
	 * @param data
	 *            The byte array to encode.
	 * @return A String containing the Base64 encoded data.
	 */
	public static String formatData(byte[] data, int lineLength) {
		return new String(encode(data, lineLength));
	}

	public static String formatData(byte[] data) {
		return formatData(data, 72);
	}
	
	public static String formatData(byte[] data, int off, int len) {
		Preconditions.checkSubRange(data, off, len);
		byte[] d = new byte[len];
		System.arraycopy(data, off, d, 0, d.length);
		return new String(encode(d, 72));
	}


	/**
	 * Decodes a Base64 string into a byte array.
	 * 
	 * @param data
	 *            The Base64 encoded data to decode.
	 * @return A byte array containing the decoded data bytes.
	 */
	public static byte[] parseData(String data) {
		Preconditions.requireNonNullOnly((Object) data);
		return decode(data.toCharArray());
	}

	@Override
	public String format(byte[] data) {
		return formatData(data);
	}
	
	public String format(byte[] data, int offset, int len) {
		return formatData(data, offset, len);
	}

	@Override
	public byte[] parse(String data) {
		return parseData(data);
	}
	
	private static char[] unmaskChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 62);
		}
			return chars;
	}
	
	
	static private String unmaskString(char[] string) {
		for(int i=0,l=string.length;i< l;i++){
							string[i] = (char) (string[i]^(i%5==0?9:i%5==1?71:i%5==2?17:i%5==3?28:62));
					}
			
		return new String(string).intern();
	}
}
