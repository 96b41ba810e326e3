package com.elrorio;

/**
 * The units of a {@link TimeSpan}; {@link #multiplier} is the number of milliseconds in one unit.
 */
public enum TimeSpanUnit {
    MILLISECONDS(1L),
    SECONDS(TimeConstants.MILLIS_PER_SECOND),
    MINUTES(TimeConstants.MILLIS_PER_MINUTE),
    HOURS(TimeConstants.MILLIS_PER_HOUR);

    public final long multiplier;

    TimeSpanUnit(long multiplier) {
        this.multiplier = multiplier;
    }
}
