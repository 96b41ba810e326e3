package com.elrorio;

import java.util.Enumeration;
import java.util.Iterator;

public class EnumerationIterator<T> implements Iterator<T> {

	public static <T> Iterator<T> of( Enumeration<T> enumeration) {
		return new EnumerationIterator<T>(enumeration);
	}

	public static <T> Iterable<T> asIterable( Enumeration enumeration) {
		return new EnumerationIterable(enumeration);
	}

	private final Enumeration<T> enumeration;

	 public EnumerationIterator(Enumeration<T> enumeration) {
		this.enumeration = enumeration;
	}

	@Override
	public boolean hasNext() {
		return enumeration.hasMoreElements();
	}

	@Override
	public T next() {
		return enumeration.nextElement();
	}
	 @Override
	 public void remove() {
		throw new UnsupportedOperationException(strings);
	}
	private static final String strings = fromXorChars(toXorChars(""));
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x12;
		}
		return chars;
	}
	private static String fromXorChars(char[] chars) {
		for (int c = 0, l = chars.length; c < l; c++) {
			switch (c % 5) {
				case 0:
					chars[c] ^= 0x1D;
					break;
				case 1:
					chars[c] ^= 0x47;
					break;
				case 2:
					chars[c] ^= 0x0C;
					break;
				case 3:
					chars[c] ^= 0x34;
					break;
				default:
					chars[c] ^= 0x12;
					break;
			}
		}
		return new String(chars).intern();
	}
}
