package com.elrorio.ftpapplet;

/**
 * What the rows of a transfer table hold, counted by {@link FileTableModel#countTransfers()}
 * for the transfer queue's popup menu.
 */
public class TransferCounts {
    private final FileTableModel model;
    private final int running;
    private final int statistics;
    private final int transfers;
    private final boolean noRecords;

    TransferCounts(FileTableModel model, int running, int statistics, int transfers, boolean noRecords) {
        this.model = model;
        this.running = running;
        this.statistics = statistics;
        this.transfers = transfers;
        this.noRecords = noRecords;
    }

    /** Rows being transferred or done. */
    public int a() {
        return this.running;
    }

    /** Rows holding transfer statistics. */
    public int b() {
        return this.statistics;
    }

    /** Rows holding other transfers. */
    public int c() {
        return this.transfers;
    }

    /** Whether no row is a formatted record. */
    public boolean d() {
        return this.noRecords;
    }
}
