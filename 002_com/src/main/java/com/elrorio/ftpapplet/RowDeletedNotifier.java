package com.elrorio.ftpapplet;

class RowDeletedNotifier implements Runnable {

    final int index;
    final FileTableModel model;

    RowDeletedNotifier(FileTableModel model, int index) {
        this.model = model;
        this.index = index;
    }

    public void run() {
        model.fireTableRowsDeleted(index, index);
    }
}
