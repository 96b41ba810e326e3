/*
 * A table that picks a cell renderer by column header text and stretches to its viewport only when
 * the viewport is wider than the table's preferred width, so narrow windows scroll sideways
 * instead of squeezing columns.
 */
package com.elrorio.ftpapplet;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

class ColumnRendererTable extends JTable {
   final FileTablePanel panel;

   ColumnRendererTable(FileTablePanel owner, TableModel model) {
      super(model);
      this.panel = owner;
   }

   public boolean getScrollableTracksViewportWidth() {
      // autoResizeMode 0 is AUTO_RESIZE_OFF; with it, or when the parent is not a viewport, the
      // table never stretches.
      if (this.autoResizeMode != 0 && this.getParent() instanceof JViewport) {
         JViewport viewport = (JViewport)this.getParent();
         return viewport.getWidth() > this.getPreferredSize().width;
      } else {
         return false;
      }
   }

   public TableCellRenderer getCellRenderer(int row, int column) {
      // Columns are matched by identifier text against the panel's header strings; a column with
      // no identifier, or any other header, gets the default renderer.
      TableColumn tableColumn = this.panel.table.getColumnModel().getColumn(column);
      Object identifier = tableColumn.getIdentifier();
      if (identifier != null) {
         if (identifier.toString().equals(this.panel.typeHeader)) {
            return this.panel.menuController;
         }

         if (identifier.toString().equals(this.panel.dateHeader)) {
            return this.panel.commandPanel;
         }

         if (identifier.toString().equals(this.panel.sizeHeader)) {
            return this.panel.fileMenu;
         }
      }

      return super.getCellRenderer(row, column);
   }
}
