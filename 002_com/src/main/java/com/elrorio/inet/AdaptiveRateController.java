package com.elrorio.inet;

import com.elrorio.ClockConfig;
import com.elrorio.Duration;
import com.elrorio.Preconditions;
import com.elrorio.TimeSource3;
import com.elrorio.TimeSpan;

/**
 * A rate controller that adapts to the round-trip times it is told: it starts at the given rate,
 * halves the rate (down to a floor) when the round-trip time grows by more than the tolerance over
 * the lowest one seen, and climbs back by a tenth of the rate otherwise. The lowest round-trip time
 * is forgotten after the expiry.
 */
public class AdaptiveRateController implements RateController {

    public static boolean conservative;

    private final TimeSpan rate;
    private final long tolerance;
    private final long minRate;
    private final long expiry;

    private int packetSize;
    private long currentRate;
    private long minRtt = Long.MAX_VALUE;
    private long minRttTime;
    private volatile long elapsed;
    private volatile long delay;

    public AdaptiveRateController(TimeSpan rate, Duration tolerance, long minRate, Duration expiry) {
        Preconditions.checkNotNull(rate);
        this.rate = rate;
        this.tolerance = tolerance.toMicros();
        this.minRate = minRate;
        this.expiry = expiry.toMicros();
        this.currentRate = rate.toBaseValue();
    }

    @Override
    public synchronized void setConcurrency(int packetSize) {
        this.packetSize = packetSize;
        updateDelay();
    }

    @Override
    public long getBaseInterval() {
        return tolerance;
    }

    @Override
    public synchronized void recordElapsed(long rtt) {
        elapsed = rtt;
        long now = TimeSource3.currentTime(ClockConfig.DEFAULT);
        if (rtt <= minRtt || now - minRttTime > expiry) {
            minRtt = rtt;
            minRttTime = now;
        }
        long max = rate.toBaseValue();
        if (rtt > minRtt + tolerance) {
            currentRate = Math.max(minRate, currentRate / 2);
        } else {
            currentRate = Math.min(max, currentRate + max / 10);
        }
        updateDelay();
    }

    @Override
    public long getDelayMicros() {
        return delay;
    }

    @Override
    public long getElapsed() {
        return elapsed;
    }

    private void updateDelay() {
        delay = currentRate <= 0 ? 0 : Math.round(1000000.0 * packetSize * 8 / currentRate);
    }
}
