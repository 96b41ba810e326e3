package com.elrorio;

public class TimeSpan implements Comparable<TimeSpan> {

	public static TimeSpan ofMillis( long value) {
		return new TimeSpan(value, TimeSpanUnit.MILLISECONDS);
	}

	public static TimeSpan ofSeconds( long value) {
		return new TimeSpan(value, TimeSpanUnit.SECONDS);
	}

	public static TimeSpan ofMinutes( long value) {
		return new TimeSpan(value, TimeSpanUnit.MINUTES);
	}

	public static TimeSpan ofHours( long value) {
		return new TimeSpan(value, TimeSpanUnit.HOURS);
	}

	public final long amount;

	public final TimeSpanUnit unit;

	public TimeSpan(long amount, TimeSpanUnit unit) {
		this.amount = amount;
		Preconditions.requireNonNullOnly(unit);
		this.unit = unit;
	}

	public long toBaseValue() {
		return amount * unit.multiplier;
	}

	@Override
	public int compareTo(TimeSpan that) {
		long ours = this.toBaseValue();
		long theirs = that.toBaseValue();
		return (ours < theirs) ? -1 : ((ours == theirs) ? 0 : 1);
	}

	@Override	
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		return compareTo(((TimeSpan)o)) == 0;
	}

	@Override
	 public int hashCode() {
		long base = toBaseValue();
		return (int) (base ^ (base >>> 32));
	}

	@Override
	 public String toString() {
		return strings[0] + amount + strings[1] + unit + '}';
	}

	private static final String[] strings = {
	fromXorChars(toXorChars("")), 
	fromXorChars(toXorChars(""))
	};
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x11;
		}
		return chars;
	}
	private static String fromXorChars(char[] chars) {
		for (int c = 0, l = chars.length; c < l; c++) {
			switch (c % 5) {
				case 0:
					chars[c] ^= 0x1B;
					break;
				case 1:
					chars[c] ^= 0x08;
					break;
				case 2:
					chars[c] ^= 0x15;
					break;
				case 3:
					chars[c] ^= 0x54;
					break;
				default:
					chars[c] ^= 0x11;
					break;
			}
		}
		return new String(chars).intern();
	}
}
