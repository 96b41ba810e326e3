package com.elrorio;

/**
 * An encapsulation of a timer event.
 *
 */
public class TimerEvent {
    private String name;
    private String value;
    private long timestamp;

    /**
     * @param name      name of the timer
     * @param value     value of the timer
     * @param timestamp timestamp of the timer
     */
    public TimerEvent(String name, String value, long timestamp) {
        this.name = TextUtils.normalizeSlashes(name);
        this.value = TextUtils.normalizeSlashes(value);
        this.timestamp = timestamp;
    }

    /**
     * Returns the name of the timer.
     *
     * @return the name of the timer of this event
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the value of the timer.
     *
     * @return the value of the timer of this event
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns the timestamp of this timer event.
     *
     * @return the timestamp of this timer event
     */
    public long getElapsedMillis() {
        return timestamp;
    }

    private static final String[] FRAGMENTS = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    public String toString() {
        return (FRAGMENTS[2]+ name + FRAGMENTS[1]+ value + FRAGMENTS[0]+ timestamp);
    }

    private static char[] decodeChars(String x) {
        char[] a = x.toCharArray();
        if (a.length == 1) a[0] ^= '\u0001';
        return a;
    }

    private static String decodeString(char[] a) {
        for (int i = 0; i < a.length; i++) {
            a[i] = (char) (a[i] ^
                    (i % 5 == 0 ? '8' :
                            i % 5 == 1 ? '^' :
                                    i % 5 == 2 ? '\u001c' :
                                            i % 5 == 3 ? 'm' : '\u0001'));
        }
        return (new String(a)).intern();
    }
}
