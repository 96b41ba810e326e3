/*
 * Keeps a millis measurement and an offset timestamp. The offset is either given by the caller or
 * read from TimeSource3 under ClockConfig.DEFAULT. isStale adds a Duration, converted to
 * microseconds, to that offset and asks TimeSource3 whether the result is already past. Equality
 * and hashing use both fields, but ordering looks at millis alone.
 */
package com.elrorio.inet;

import com.elrorio.Duration;
import com.elrorio.ClockConfig;
import com.elrorio.TimeSource3;

public class RttSample implements Comparable<RttSample> {

    public final long millis;
    public final long offset;

    public RttSample(long millis, long offset) {
        this.millis = millis;
        this.offset = offset;
    }

    public RttSample(long millis) {
        // The offset is captured at construction, so staleness is measured from the moment the
        // sample is made.
        this(millis, TimeSource3.currentTime(ClockConfig.DEFAULT));
    }

    public boolean isStale(Duration within) {
        return TimeSource3.isAfter(offset + within.toMicros(), ClockConfig.DEFAULT);
    }

    @Override
    public int compareTo(RttSample o) {
        // The order is reversed, so larger millis sort first. For example, this=30 and o=10 gives
        // -1. Samples with equal millis compare as 0 even when their offsets differ and equals
        // returns false.
        return o.millis < millis ? -1 : o.millis == millis ? 0 : 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RttSample that = (RttSample) o;

        if (millis != that.millis) return false;
        return offset == that.offset;
    }

    @Override
    public int hashCode() {
        // Each long is folded to 32 bits by XORing its high and low halves, then the two are
        // combined with the multiply-by-31 step. This keeps hashCode consistent with equals.
        int result = (int) (millis ^ (millis >>> 32));
        result = 31 * result + (int) (offset ^ (offset >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return stringzz[1] + (millis) + stringzz[0] + (offset) + (char) 125;
    }

    private static final String[] stringzz = new String[]{
            de(toChars("")), de(toChars(""))};

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // Only a one-character input gets this extra XOR.
            chars[0] ^= 0x2a;
        }
        return chars;
    }

    // Decodes an obfuscated string.
    private static String de(char[] chars) {
        // The key cycles through five values by index modulo 5, and the result is interned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 87; break;
                case 1: key = 89; break;
                case 2: key = 81; break;
                case 3: key = 81; break;
                default: key = 42; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
