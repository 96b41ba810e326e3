package com.elrorio;

/**
 * The units of a {@link Duration2}, from the finest: milliseconds, seconds, minutes, hours.
 */
public enum TimeField {
    FIRST(1L),
    SECOND(TimeConstants.MILLIS_PER_SECOND),
    THIRD(TimeConstants.MILLIS_PER_MINUTE),
    FOURTH(TimeConstants.MILLIS_PER_HOUR);

    private final long millis;

    TimeField(long millis) {
        this.millis = millis;
    }

    public long toFirst(long value) {
        return value * millis;
    }

    public long toSecond(long value) {
        return value * millis / SECOND.millis;
    }

    public long toThird(long value) {
        return value * millis / THIRD.millis;
    }

    public long toFourth(long value) {
        return value * millis / FOURTH.millis;
    }
}
