package com.elrorio.inet;

/**
 * Sizes the data of one UDP packet.
 */
public class SizeCalculator {

    /** Bytes of a data packet around its data: type, session, block, index, count and data length. */
    static final int HEADER_SIZE = 1 + 4 + 4 + 4 + 4 + 4;

    /** The data bytes a data packet of the given size carries. */
    public static int windowSizeFor(int blockSize) {
        return blockSize - HEADER_SIZE;
    }
}
