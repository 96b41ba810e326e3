package com.elrorio;

/**
 * The unit in which {@link TimeSource3} reads and compares times, given as the
 * number of nanoseconds in one unit.
 */
public final class ClockConfig {

    /** Microseconds: the unit callers use for deadlines and samples. */
    public static final ClockConfig DEFAULT = new ClockConfig(1000L);

    public final long nanosPerUnit;

    private ClockConfig(long nanosPerUnit) {
        this.nanosPerUnit = nanosPerUnit;
    }
}
