package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Renders a file size (a Long) in the controller's size format and alignment. */
public class SizeCellRenderer extends DefaultTableCellRenderer {
    private final FtpAppletController app;

    public SizeCellRenderer(FtpAppletController app) {
        this.app = app;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(app.getSizeAlignment());
        setText(value instanceof Long ? FtpAppletController.formatSize(((Long) value).longValue()) : "");
        return this;
    }
}
