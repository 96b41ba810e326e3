package com.elrorio.inet;

public class IntValueMessage
        extends Message3
{
	public final int value;

	public IntValueMessage(int value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return strings +
				value +
				'}';
	}

	private static final String strings;

	static {
		strings = decodeString(decodeChars(""));
	}

	private static char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 'O');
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
					xorKey = 123;
					break;
				case 1:
					xorKey = 93;
					break;
				case 2:
					xorKey = 84;
					break;
				case 3:
					xorKey = 102;
					break;
				default:
					xorKey = 'O';
					break;
			}

			decryptedChars[i] = (char) (currentChar ^ xorKey);
		}

		return new String(decryptedChars).intern();
	}
}
