package com.elrorio.ftpapplet;

class TableDataChangedNotifier implements Runnable {
   final FileTableModel model;

   TableDataChangedNotifier(FileTableModel model) {
      this.model = model;
   }

   public void run() {
      this.model.fireTableDataChanged();
   }
}
