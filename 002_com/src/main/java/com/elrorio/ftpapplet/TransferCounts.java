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
    public int getRunning() {
        return this.running;
    }

    /** Rows holding transfer statistics. */
    public int getStatistics() {
        return this.statistics;
    }

    /** Rows holding other transfers. */
    public int getTransfers() {
        return this.transfers;
    }

    /** Whether no row is a formatted record. */
    public boolean hasNoRecords() {
        return this.noRecords;
    }
}
