package com.elrorio.inet;

import com.elrorio.Preconditions;

public class PayloadMessage extends Message3
{
	public final Detail payload;

	public PayloadMessage(Detail payload)
	{
		Preconditions.requireNonNull(payload);
		this.payload = payload;
	}

	@Override
	public String toString()
	{
		return strings + payload + '}';
	}

	private static final String strings = decode(toChars(""));

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x0A;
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
					k = 0x7B;
					break;
				case 1:
					k = 0x54;
					break;
				case 2:
					k = 0x7C;
					break;
				case 3:
					k = 0x0B;
					break;
				default:
					k = 0x0A;
			}
			out[i] = (char) (out[i] ^ k);
		}
		return new String(out).intern();
	}
}
