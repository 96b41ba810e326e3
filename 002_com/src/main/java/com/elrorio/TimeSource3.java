package com.elrorio;

import java.util.concurrent.locks.LockSupport;

/**
 * A static delegating utility class that wraps
 * a {@link TimeSource clock}.
 *
 */
public class TimeSource3 {

    /**
     * The {@link TimeSource} instance used to read the current time.
     */
    private static TimeSource clock = new NanoClock();

    /**
     * @return The {@link TimeSource} used to read the current time.
     */
    public static TimeSource getClock() {
        return clock;
    }

    /**
     * Sets the {@link TimeSource} used to read the current time.
     *
     * @param clock The {@link TimeSource} used to read the current time.
     */
    public static void setClock(TimeSource clock) {
        TimeSource3.clock = clock;
    }

    /**
     * @return The current time in the specified units.
     *
     * @param config The "units" in which the time should be returned.
     */
    public static long currentTime(ClockConfig config) {
        return clock.applyAsLong(config);
    }

    /**
     * Checks if the current time has not passed the supplied timestamp.
     *
     * @param timStamp The timestamp to be tested (must be expressed as a time
     *                 that came from a prior invocation to {@link #currentTime(ClockConfig)}).
     * @param config Describes the "units" in which the calculation should be
     *               performed.
     * @return {@code true} if the current time is at or before {@code timStamp};
     * {@code false} otherwise.
     */
    public static boolean isBefore(long timStamp, ClockConfig config) {
        return TimeSource3.currentTime(config) <= timStamp;
    }

    /**
     * Checks if the current time has reached the supplied timestamp.
     *
     * @param timStamp The timestamp to be tested (must be expressed as a time
     *                 that came from a prior invocation to {@link #currentTime(ClockConfig)}).
     * @param config Describes the "units" in which the calculation should be
     *               performed.
     * @return {@code true} if {@code timStamp} is at or before the current time;
     * {@code false} otherwise.
     */
    public static boolean isAfter(long timStamp, ClockConfig config) {
        return timStamp <= TimeSource3.currentTime(config);
    }

    /**
     * Adds the target offset to the current time.
     *
     * @param offset The amount of time to be added to the current time.
     * @param config Describes the "units" in which the calculation should be
     *               performed.
     * @return The result of adding the supplied amount of time to the current time.
     */
    public static long plus(long offset, ClockConfig config) {
        return TimeSource3.currentTime(config) + offset;
    }

    /**
     * Calculates the time that has passed since a recorded time.
     *
     * @param relativeElapsed A time that must have been generated using
     *                        {@link #currentTime(ClockConfig)}.
     * @param config Describes the "units" in which the calculation should be
     *               performed.
     * @return The difference between the current time and {@code relativeElapsed}.
     */
    public static long elapsedSince(long relativeElapsed, ClockConfig config) {
        return TimeSource3.currentTime(config) - relativeElapsed;
    }

    /**
     * Calculates the time that has passed since a recorded time, like
     * {@link #elapsedSince(long, ClockConfig)}.
     *
     * @param relativeElapsed A time that must have been generated using
     *                        {@link #currentTime(ClockConfig)}.
     * @param config Describes the "units" in which the calculation should be
     *               performed.
     * @return The difference between the current time and {@code relativeElapsed}.
     */
    public static long elapsedSinceNanos(long relativeElapsed, ClockConfig config) {
        return TimeSource3.currentTime(config) - relativeElapsed;
    }

    /**
     * Parks the current thread for the given {@code duration} in
     * {@link ClockConfig units}; does nothing for a duration that is not positive.
     *
     * @param duration The time period to wait.
     * @param unit The units that should be used to measure the delay
     * {@code duration}.
     */
    public static void sleep(long duration, ClockConfig unit) {
        if (duration > 0L) {
            LockSupport.parkNanos(
                    unit.nanosPerUnit * duration
            );
        }
    }

    private TimeSource3() {
        super();
    }

}
