package com.elrorio.ftpapplet;

class RowsDeletedNotifier implements Runnable {
   final int endIndex;
   final FileTableModel model;

   RowsDeletedNotifier(FileTableModel model, int endIndex) {
      this.model = model;
      this.endIndex = endIndex;
   }

   public void run() {
      this.model.fireTableRowsDeleted(0, this.endIndex);
   }
}
