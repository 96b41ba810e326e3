package com.elrorio.inet;

/**
 * Defines an inet-specific <code>Exception</code>.
 */
public class InetException2 extends InetException {
    /**
     * Builds an exception.
     *
     * @param str A descriptive string.
     */
    public InetException2(String str) {
        super(str);
    }

    /**
     * Builds an exception.
     *
     * @param str A descriptive string.
     * @param e   The cause
     */
    public InetException2(String str, Exception e) {
        super(str, e);
    }
}
