package com.elrorio;

/**
 * <p/>
 * Bit Operation Utilities<br/>
 * <pre>
 * Static utility methods:
 * <ul>
 * <li>Static Methods
 * <ul>
 * <li>rotateLeft         - "cyclic" left shift </li>
 * </ul>
 * </ul>
 * </pre>
 * <p/>
 */

public class BitOps {

    /**
     * Rotate left shift.
     * @param val Integer value.
     * @param lshift Degree to shift.
     * @return  Rotated val.
     */
    public static int rotateLeft( final int val, final int lshift ) {
        return val << lshift | val >>> (32-lshift);
    }

    private BitOps() {

    }
}
