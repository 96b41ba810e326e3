package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Header renderer of the remote file table: shows which column the rows are sorted by and in
 * which direction; {@link ColumnHeaderListener} toggles it when a header is clicked.
 */
public class SortHeaderRenderer extends DefaultTableCellRenderer {
    private int sortColumn = -1;

    private boolean ascending = true;

    public SortHeaderRenderer(FtpAppletController app) {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public void toggleSort(int column) {
        ascending = column != sortColumn || !ascending;
        sortColumn = column;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setText(value == null ? "" : value.toString());
        setIcon(column == sortColumn ? UIManager.getIcon(ascending ? "Table.ascendingSortIcon" : "Table.descendingSortIcon") : null);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
