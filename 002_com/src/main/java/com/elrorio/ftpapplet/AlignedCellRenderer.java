package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AlignedCellRenderer extends DefaultTableCellRenderer {
    private FtpAppletController app = null;

    public AlignedCellRenderer(FtpAppletController runnable) {
        app = runnable;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int col, int row) {
        super
                .getTableCellRendererComponent(table, value, isSelected,
                        hasFocus, col, row);
        if (app != null) {
            setHorizontalAlignment(app.getCellAlignment());
        } else {
            setHorizontalTextPosition(SwingConstants.RIGHT);
        }
        setText(value.toString());
        return this;
    }
}
