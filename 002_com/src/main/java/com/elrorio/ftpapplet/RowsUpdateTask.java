package com.elrorio.ftpapplet;

/**
 * Runnable that tells a table model that a range of rows was updated.
 */
class RowsUpdateTask implements Runnable {

    /**
     * First updated row.
     */
    final int startIndex;

    /**
     * Last updated row.
     */
    final int endIndex;

    /**
     * The model to notify.
     */
    final FileTableModel model;

   /**
    * Constructor.
    * @param model the model to notify
    * @param startIndex the first updated row
    * @param endIndex the last updated row
    */
   RowsUpdateTask(FileTableModel model, int startIndex, int endIndex) {
     this.model = model;
     this.startIndex = startIndex;
     this.endIndex = endIndex;
   }

    /**
     * Fires the rows-updated event on the model.
     */
    @Override
    public void run() {
      model.fireTableRowsUpdated(startIndex, endIndex);
    }
}
