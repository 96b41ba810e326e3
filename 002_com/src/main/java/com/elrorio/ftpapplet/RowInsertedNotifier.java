package com.elrorio.ftpapplet;

/**
 * Runnable that, when run, reports one inserted row at a stored index to a table model, so the
 * notification can be queued instead of sent at once.
 */
class RowInsertedNotifier implements Runnable {

  final int insertedIndex;
  final FileTableModel model;

  RowInsertedNotifier(FileTableModel model, int insertedIndex) {
    this.model = model;
    this.insertedIndex = insertedIndex;
  }

  @Override
  public void run() {
    model.fireTableRowsInserted(insertedIndex, insertedIndex);
  }
}
