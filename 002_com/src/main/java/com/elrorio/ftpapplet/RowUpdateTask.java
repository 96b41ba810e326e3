/*
 * Runnable that notifies the table model's listeners that exactly one row, given at construction,
 * has changed.
 */
package com.elrorio.ftpapplet;

class RowUpdateTask implements Runnable {
  final int row;
  final FileTableModel tableModel;

  RowUpdateTask(FileTableModel tableModel, int row) {
    this.tableModel = tableModel;
    this.row = row;
  }

  @Override
  public void run()
  {
    // Using the same index for start and end limits the update event to that single row.
    tableModel.fireTableRowsUpdated(row, row);
  }
}
