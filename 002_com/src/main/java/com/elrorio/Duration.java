package com.elrorio;

import java.util.concurrent.TimeUnit;

public class Duration implements Comparable<Duration> {

    public final long amount;
    public final TimeUnit unit;

    private static final String[] strings = {
            decodeChars(decryptString("")),
            decodeChars(decryptString("")),
            decodeChars(decryptString("")),
    };


    public static Duration ofNanos(long nanos) {
        return new Duration(nanos, TimeUnit.NANOSECONDS);
    }

    public static Duration ofMicros(long micros) {
        return new Duration(micros, TimeUnit.MICROSECONDS);
    }

    public static Duration ofMillis(long milliseconds) {
        return new Duration(milliseconds, TimeUnit.MILLISECONDS);
    }

    public static Duration ofSeconds(long seconds) {
        return new Duration(seconds, TimeUnit.SECONDS);
    }

    public static Duration ofMinutes(long minutes) {
        return new Duration(minutes*60, TimeUnit.SECONDS);
    }

    public static Duration ofHours(long hours) {
        return new Duration(hours*60*60, TimeUnit.SECONDS);
    }

    public static Duration ofDays(long days) {
        return new Duration(days*60*60*24, TimeUnit.SECONDS);
    }

    public Duration(long amount, TimeUnit unit) {
        Preconditions.checkMinimum(amount, 0, strings[0]);
        this.amount = amount;
        Preconditions.checkNotNull(unit);
        this.unit = unit;
    }

    public long toNanos() {
        return unit.toNanos(amount);
    }

    public long toMicros() {
        return unit.toMicros(amount);
    }

    public long toMillis() {
        return unit.toMillis(amount);
    }

    public long toSeconds() {
        return unit.toSeconds(amount);
    }

    public long toMinutes() {
        return unit.toMinutes(amount);
    }

    public long toHours() {
        return unit.toHours(amount);
    }

    public long toDays() {
        return unit.toDays(amount);
    }

    /**
     * Waits on the given object for this duration using {@link TimeUnit#timedWait(Object, long)}.
     * @param obj the object to wait on
     * @throws InterruptedException if interrupted while waiting
     */
    public void timedWait(Object obj) throws InterruptedException {
        unit.timedWait(obj, amount);
    }

    /**
     * Joins the given thread for this duration using {@link TimeUnit#timedJoin(Thread, long)}.
     * @param thread the thread to join
     * @throws InterruptedException if interrupted while waiting
     */
    public void timedJoin(Thread thread) throws InterruptedException {
        unit.timedJoin(thread, amount);
    }

    public void sleep() throws InterruptedException {
        unit.sleep(amount);
    }

    public void sleepQuietly() {
        try {
            sleep();
        } catch (Exception ignore) {

        }
    }

    @Override
    public int compareTo(Duration other) {
        long lhs = toNanos();
        long rhs = other.toNanos();
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Duration duration = (Duration) o;

        return toNanos() == duration.toNanos();
    }

    @Override
    public int hashCode() {
        long nanos = toNanos();
        return (int) (nanos ^ (nanos >>> 32));
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(strings[1]);
        sb.append(amount);
        sb.append(strings[2]);
        sb.append(unit);
        sb.append('}');
        return sb.toString();
    }


    private static char[] decryptString(String string) {
        char[] chars = string.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= 101;
        }

        return chars;
    }

    private static String decodeChars(char[] encoded) {
        char[] chars = encoded;
        int cnt = chars.length;
        for (int i = 0; i < cnt; i++) {
            char ch = chars[i];

            int key;
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;

                case 1:
                    key = 67;
                    break;

                case 2:
                    key = 2;
                    break;

                case 3:
                    key = 114;
                    break;

                default:
                    key = 101;
                    break;
            }

            chars[i] = (char) (ch ^ key);
        }

        return new String(chars).intern();
    }

}
