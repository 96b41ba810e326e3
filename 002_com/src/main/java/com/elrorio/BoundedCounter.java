package com.elrorio;

import java.io.Serializable;

/**
 * Bounded counter. Maintains a long value within configured bounds.
 *
 */
public class BoundedCounter implements Serializable {

    private Range range;

    public BoundedCounter(long min, long max) {
        this.range = new Range(min, max, true);
    }

    public BoundedCounter(BoundedCounter another) {
        this(another.getMin(), another.getMax());
    }

    public long getMin() {
        return range.getMin();
    }

    public long getMax() {
        return range.getMax();
    }

    public synchronized long takeNext() {
        long current = range.getCurrent();
        range.increment();
        return current;
    }

    public synchronized long takePrevious() {
        long current = range.getCurrent();
        range.decrement();
        return current;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        BoundedCounter that = (BoundedCounter) o;

        if (!range.equals(that.range))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return range.hashCode();
    }

    @Override
    public String toString() {
        return range.toString();
    }
}
