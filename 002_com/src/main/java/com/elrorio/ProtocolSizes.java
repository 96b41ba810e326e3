package com.elrorio;

/**
 * Lengths of data blocks.
 *
 */
public final class ProtocolSizes {

    public static final int tagLength = 12;
    public static final int blockLength = 17;
    public static final int headerLength = 12;
    public static final int paddingLength = 5;

    private ProtocolSizes() {
    }

}
