package com.elrorio;

import com.elrorio.ftpapplet.TransferItem;

/**
 * Units for showing a number of bytes; {@link #factor} is the number of bytes in one unit.
 */
public enum SizeUnit {
    BYTES(1L, TransferItem.strings[4]),
    KILOBYTES(1L << 10, TransferItem.strings[2]),
    MEGABYTES(1L << 20, TransferItem.strings[5]),
    GIGABYTES(1L << 30, TransferItem.strings[6]),
    TERABYTES(1L << 40, "TB");

    public final long factor;
    public final String label;

    SizeUnit(long factor, String label) {
        this.factor = factor;
        this.label = label;
    }

    /**
     * @return the largest unit of which {@code size} holds at least one, or {@link #BYTES}
     */
    public static SizeUnit forSize(double size) {
        SizeUnit[] units = values();
        for (int i = units.length - 1; i > 0; i--) {
            if (Math.abs(size) >= units[i].factor) {
                return units[i];
            }
        }
        return BYTES;
    }
}
