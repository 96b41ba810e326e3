package com.elrorio.ftpapplet;

import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class FileTableModel2 extends AbstractTableModel {

    protected boolean ascending = true;
    protected int sortColumn = 1;
    protected int sortType = 0;
    private ColumnHeaderListener tableProxy;
    private static final int iconColumn = 0;
    private static final int nameColumn = 1;
    private static final int sizeColumn = 2;
    private static final int dateColumn = 3;
    private String[] columnNames = new String[4];
    private Class[] columnClasses = {ImageIcon.class, String.class, Long.class, Date.class};
    private Vector rows;

    public FileTableModel2() {
        this.tableProxy = new ColumnHeaderListener(this);
    }

    public ColumnHeaderListener getTableProxy() {
        return tableProxy;
    }

    public FileTableModel2(Vector rows) {
        this.rows = rows;
    }

    public FileListItem getRow(int row) {
        return (FileListItem) rows.get(row);
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        if (rows != null) {
            return rows.size();
        }
        return 0;
    }

    public void setValueAt(Object value, int row, int column) {
        int flow = FtpAppletController.enableExportByRoot;
        FileListItem item = (FileListItem) rows.elementAt(row);
        switch (column) {
            case iconColumn:
                item.setIcon((ImageIcon) value);
                if (flow == 0) {
                    return;
                }
            case nameColumn:
                item.setName(value.toString());
                if (flow == 0) {
                    return;
                }
            case sizeColumn:
                item.setSize((Long) value);
                if (flow == 0) {
                    return;
                }
            case dateColumn:
                item.setDate((Date) value);
                return;
        }
    }

    public String getColumnName(int column) {
        return this.columnNames[column];
    }

    public Class getColumnClass(int column) {
        return columnClasses[column];
    }

    public Object getValueAt(int row, int column) {
        FileListItem item = (FileListItem) rows.elementAt(row);
        switch (column) {
            case iconColumn:
                return item.getIcon();
            case nameColumn:
                return item;
            case sizeColumn:
                return item.getSize();
            case dateColumn:
                return item.getDate();
            default:
        }
        return "";
    }

    /**
     * @param rows the rows to set
     */
    public void setRows(Vector rows) {
        this.rows = rows;
        fireTableStructureChanged();
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public void removeRow(int row) {
        rows.removeElementAt(row);
    }

    public void setColumnName(String name, int column) {
        columnNames[column] = name;
    }

    protected void sortRows() {
        if (rows != null) {
            Vector folders = filterRowsByType(1);
            Vector files = filterRowsByType(2);
            Vector directories = filterRowsByType(0);
            SortComparator comparator = new SortComparator(ascending, sortType);
            Collections.sort(folders, comparator);
            Collections.sort(files, comparator);
            Collections.sort(directories, comparator);
            rows.removeAllElements();
            if (!ascending) {
                rows.addAll(folders);
                rows.addAll(files);
                rows.addAll(directories);
                if (FtpAppletController.enableExportByRoot == 0) {
                    return;
                }
            }
            rows.addAll(directories);
            rows.addAll(files);
            rows.addAll(folders);
        }
    }

    private Vector filterRowsByType(int type) {
        int flow = FtpAppletController.enableExportByRoot;
        Vector results = new Vector();
        for (int count = 0; count < rows.size(); count++) {
            FileListItem item = (FileListItem) rows.elementAt(count);
            if (item.getType() == type) {
                results.add(item);
            }
            if (flow != 0) {
                break;
            }
        }
        return results;
    }

    // Callers' name: marks the item of a row as selected.
    public void markRow(int row) { getRow(row).setSelected(true); }
}
