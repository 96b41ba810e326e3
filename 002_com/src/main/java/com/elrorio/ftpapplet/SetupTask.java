/*
 * Loads the panel's rows into its table model, sets the four column widths in the proportion
 * 8:48:19:25, and installs the header renderers.
 */
package com.elrorio.ftpapplet;

class SetupTask implements Runnable {
   final FileTablePanel panel;

   SetupTask(FileTablePanel owner) {
      this.panel = owner;
   }

   public void run() {
      this.panel.tableModel.setRows(this.panel.rows);
      double[] widths = new double[]{8.0D, 48.0D, 19.0D, 25.0D};
      this.panel.setColumnWidths(widths);
      this.panel.setHeaderRenderers();
   }
}
