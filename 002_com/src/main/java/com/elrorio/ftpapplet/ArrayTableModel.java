package com.elrorio.ftpapplet;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of the certificate dialog: one row per certificate field
 * (name, value), taken from the dialog's rows and column names.
 */
class ArrayTableModel extends AbstractTableModel {
    final CertificateDialog dialog;

    ArrayTableModel(CertificateDialog dialog) {
        this.dialog = dialog;
    }

    public int getRowCount() {
        return dialog.rows.length;
    }

    public int getColumnCount() {
        return dialog.columnNames.length;
    }

    public String getColumnName(int column) {
        return dialog.columnNames[column].toString();
    }

    public Object getValueAt(int row, int column) {
        return dialog.rows[row][column];
    }
}
