/*
 * Fixed header, tag and footer lengths, plus a helper that removes all three.
 */
package com.elrorio.inet;

public class SizeConstants {

    public static final int headerLength = 20;
    public static final int tagLength = 8;
    public static final int footerLength = 19;

    public static int subtractHeaders(int packetSize) {
        // Removes 47 in total, so 100 gives 53. Inputs under 47 give negative results.
        return packetSize - headerLength - tagLength - footerLength;
    }

    private SizeConstants() {
    }
}
