package com.elrorio;

/**
 * Duration is an object that represents a numeric value of time in the unit it was
 * created with and offers conversion to other time units.
 *
 */
public class Duration2 implements Comparable<Duration2> {

    public final long value;
    public final TimeField unit;

    //region Api
    public static Duration2 ofFirst(long value) {
        return new Duration2(value, TimeField.FIRST);
    }

    public static Duration2 ofSecond(long value) {
        return new Duration2(value, TimeField.SECOND);
    }

    public static Duration2 ofThird(long value) {
        return new Duration2(value, TimeField.THIRD);
    }

    public static Duration2 ofFourth(long value) {
        return new Duration2(value, TimeField.FOURTH);
    }

    public Duration2(long value, TimeField unit) {
        Preconditions.checkGreaterOrEqual(value, 0, labels[2]);
        this.value = value;
        Preconditions.checkNotNull(unit);
        this.unit = unit;
    }

    public long asFirst() {
        return unit.toFirst(value);
    }

    public long asSecond() {
        return unit.toSecond(value);
    }

    public long asThird() {
        return unit.toThird(value);
    }

    public long asFourth() {
        return unit.toFourth(value);
    }

    //region Comparable implementation
    @Override
    public int compareTo(Duration2 o) {
        long m1 = this.asFirst();
        long m2 = o.asFirst();
        return (m1 < m2) ? -1 : ((m1 == m2) ? 0 : 1);
    }

    //endregion

    //region Object overrides
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Duration2 duration = (Duration2) o;

        if (asFirst() != duration.asFirst())
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        long first = asFirst();
        return (int) (first ^ (first >>> 32));
    }

    @Override
    public String toString() {
        return labels[1] + value +
                labels[0] + unit +
                '}';
    }
    //endregion
    //endregion

    //region Supporting
    private static final String[] labels = {
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars(""))
    };
    
    private static char[] toXorChars(String value) {
        char[] result = (value).toCharArray();
        if (result.length == 1) {
            result[0] = (char) (120 ^ result[0]);
        }
        return result;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ decode(i));
        }
        return new String(chars).intern();
    }

    private static int decode(int index) {
        switch(index % 5) {
            case 0: return 114;
            case 1: return 110;
            case 2: return 11;
            case 3: return 39;
            default: return 120;
        }
    }

    //endregion
}
