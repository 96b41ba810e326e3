package com.elrorio;

/**
 * {@link TimeSource} implementation that delegates to {@link System#nanoTime()}.
 *
 */
public class NanoClock implements TimeSource {

    /** {@inheritDoc} */
    @Override
    public long applyAsLong(ClockConfig config) {
        return System.nanoTime() / config.nanosPerUnit;
    }

}
