package com.elrorio;

public class SequenceNumber {

	@Override
	public String toString() {
		return strings+value;
	}

	private int value;
	/**
	 * Creates a new SequenceNumber object.
	 */
	public SequenceNumber(int num) {
		value = num;
	}

	public int getValue() {
		return value;
	}
	private static final String strings = fromXorChars(toXorChars(""));
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x68;
		}
		return chars;
	}
	private static String fromXorChars(char[] chars) {
		for (int c = 0, l = chars.length; c < l; c++) {
			switch (c % 5) {
				case 0:
					chars[c] ^= 0x7E;
					break;
				case 1:
					chars[c] ^= 0x53;
					break;
				case 2:
					chars[c] ^= 0x70;
					break;
				case 3:
					chars[c] ^= 0x2A;
					break;
				default:
					chars[c] ^= 0x68;
					break;
			}
		}
		return new String(chars).intern();
	}
}
