package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

public class TableCellLabel extends JLabel implements TableCellRenderer {
   final CertificateDialog dialog;

   public TableCellLabel(CertificateDialog dialog) {
      this.dialog = dialog;
      this.setHorizontalTextPosition(JLabel.CENTER);
      BevelBorder border = new BevelBorder(0);
      this.setBorder(border);
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (value == null) {
         this.setText("");
      } else {
         this.setText(value.toString());
         if (FtpAppletController.guard != 0) {
            this.setText("");
         }
      }

      this.setHorizontalAlignment(JLabel.CENTER);
      return this;
   }
}
