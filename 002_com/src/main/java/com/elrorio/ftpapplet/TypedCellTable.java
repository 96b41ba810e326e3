/*
 * A file-list JTable that picks each column's cell renderer by matching the column identifier's
 * text against the owning panel's size, date and name headers, falling back to JTable's default.
 * Columns stretch to fill the viewport only while it is wider than the table's preferred width.
 */
package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class TypedCellTable extends JTable {

  final FileListPanel panel;

  TypedCellTable(FileListPanel panel, TableModel model) {
    super(model);
    this.panel = panel;
  }

  @Override
  public boolean getScrollableTracksViewportWidth() {
    boolean tracksWidth = false;
    if (autoResizeMode != AUTO_RESIZE_OFF) {
      Component parent = getParent();
      if (parent instanceof JViewport) {
        JViewport viewport = (JViewport) parent;
        // Tracking the width only while the viewport is wider lets the columns fill spare space,
        // and leaves a horizontal scroll bar once they need more room.
        tracksWidth = viewport.getWidth() > getPreferredSize().width;
      }
    }
    return tracksWidth;
  }

  @Override
  public TableCellRenderer getCellRenderer(int x, int y) {
    // Here y is the column index, read from the panel's table's column model.
    Object identifier = panel.table.getColumnModel().getColumn(y).getIdentifier();
    if (identifier != null) {
      if (identifier.toString().equals(panel.sizeHeader)) {
        return panel.sizeRenderer;
      }
      if (identifier.toString().equals(panel.dateHeader)) {
        return panel.dateRenderer;
      }
      if (identifier.toString().equals(panel.nameHeader)) {
        return panel.alignedRenderer;
      }
    }
    return super.getCellRenderer(x, y);
  }
}
