package com.elrorio.inet;

/**
 * Paces the packets of a UDP transfer session.
 */
public interface RateController {

    /** Sets the size in bytes of one packet on the wire. */
    void setConcurrency(int packetSize);

    /** The interval in microseconds the controller measures over. */
    long getBaseInterval();

    /** Records the last round-trip time in microseconds. */
    void recordElapsed(long value);

    /** The pause in microseconds between two packets. */
    long getDelayMicros();

    /** The last value recorded. */
    long getElapsed();
}
