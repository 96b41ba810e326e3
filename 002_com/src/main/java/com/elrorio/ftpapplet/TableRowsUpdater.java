package com.elrorio.ftpapplet;

class TableRowsUpdater implements Runnable {

    final int startIndex;
    final int endIndex;
    final FileTableModel model;

    TableRowsUpdater(FileTableModel model, int startIndex, int endIndex) {
        this.model = model;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void run() {
        model.fireTableRowsUpdated(this.startIndex, this.endIndex);
    }
}
