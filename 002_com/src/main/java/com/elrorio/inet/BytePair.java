package com.elrorio.inet;

/**
 * Two byte arrays: the public ({@link #first}) and the private ({@link #second}) half of a key pair.
 */
public class BytePair {

    public final byte[] first;
    public final byte[] second;

    public BytePair(byte[] first, byte[] second) {
        com.elrorio.Preconditions.requireNonNull(first);
        this.first = first;
        com.elrorio.Preconditions.requireNonNull(second);
        this.second = second;
    }
}
