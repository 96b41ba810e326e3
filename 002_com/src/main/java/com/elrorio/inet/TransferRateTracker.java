package com.elrorio.inet;

import com.elrorio.Duration;
import com.elrorio.Preconditions;
import com.elrorio.TimeSpan;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A simple transfer rate controller implementation.
 */
public class TransferRateTracker implements RateController {

    /**
     * The source of transfer ratio.
     */
    private final TimeSpan source;

    /**
     * The base time interval restricting the transfer rate.
     */
    private final long size;

    private final Logger logger;

    private int speed;
    private double ratio;
    private volatile long bytesTransferred;
    private volatile long delay;

    private static final String[] strings = {
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
    };

    /**
     * Creates a new controller instance.
     *
     * @param bitsPerSecond the source of the transfer rate.
     * @param interval      the duration of a unit of time.
     */
    public TransferRateTracker(final TimeSpan bitsPerSecond, final Duration interval) {
        Preconditions.checkNotNull(bitsPerSecond);
        source = bitsPerSecond;
        size = interval.toMicros();

        logger = Logger.getLogger(strings[6]);
    }

    /**
     * Sets the number of threads sharing the connection bandwidth.
     * Each thread gets an equal share of total bandwidth.
     *
     * @param threadNum the number of threads sharing the bandwidth.
     */
    @Override
    public void setConcurrency(final int threadNum) {
        speed = threadNum;
        updateRatio();
        updateDelay();
    }

    @Override
    public long getBaseInterval() {
        return size;
    }

    @Override
    public void recordElapsed(final long bytes) {
        bytesTransferred = bytes;
    }

    @Override
    public long getDelayMicros() {
        return delay;
    }

    @Override
    public long getElapsed() {
        return bytesTransferred;
    }

    @Override
    public String toString() {
        return strings[4]
                + source
                + strings[2]
                + size
                + strings[5]
                + speed
                + strings[3]
                + bytesTransferred
                + strings[1]
                + delay
                + '}';
    }

    private void updateRatio() {
        ratio = source.toBaseValue() / (speed * 8.0);
    }

    private void updateDelay() {
        delay = Math.round(1000000 / ratio);
        logStatus();
    }

    private void logStatus() {
        if (logger.isLoggable(Level.FINE)) {
            logger.log(
                Level.FINE, String.format(strings[0], ratio, bytesTransferred, delay));
        }
    }


    private static char[] toChars(String str) {
            char[] chars = str.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 90;
            }
            return chars;
        }

        private static String decode(final char[] arr) {
            for (int i = 0; arr.length > i; i++) {
                switch (i % (7 - 2)) {

                    case 0: arr[i] ^= 17; break;

                    case 0 + 1: arr[i] ^= 31; break;

                    case (997 - 995): arr[i] ^= 73; break;

                    case 3: arr[i] ^= 105; break;

                    default: arr[i] ^= 90;
                }
            }

            return new String(arr).intern();

        }

}
