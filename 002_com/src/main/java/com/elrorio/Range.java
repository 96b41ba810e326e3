package com.elrorio;

import java.io.Serializable;

/**
 * A current value between a minimum and a maximum (both included). Stepping past one end
 * goes on from the other end when the range wraps, else the value stays at that end.
 */
public class Range implements Serializable {
    private final long min;
    private final long max;
    private final boolean wrap;
    private long current;

    public Range(long min, long max, boolean wrap) {
        this.min = min;
        this.max = max;
        this.wrap = wrap;
        this.current = min;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    public long getCurrent() {
        return current;
    }

    public void increment() {
        if (current < max) {
            current++;
        } else if (wrap) {
            current = min;
        }
    }

    public void decrement() {
        if (current > min) {
            current--;
        } else if (wrap) {
            current = max;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Range that = (Range) o;
        return min == that.min && max == that.max && wrap == that.wrap && current == that.current;
    }

    @Override
    public int hashCode() {
        int result = (int) (min ^ (min >>> 32));
        result = 31 * result + (int) (max ^ (max >>> 32));
        result = 31 * result + (int) (current ^ (current >>> 32));
        return 31 * result + (wrap ? 1 : 0);
    }
}
