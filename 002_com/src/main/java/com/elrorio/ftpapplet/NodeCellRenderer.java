package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class NodeCellRenderer extends DefaultTableCellRenderer 
{
  @Override
  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) 
  {        
    if (value == null) return this;
    
    FileIcons fileIcon = (FileIcons) ((TransferItem) value).getComponent();
    String iconId = fileIcon.getIconId();
    if (iconId == null 
        || iconId.isEmpty())
    {      
      int iconHeight = (int) fileIcon.getPreferredSize().getHeight();
      if (table.getRowHeight(row) < iconHeight)
      {
        table.setRowHeight(row, iconHeight);                  
      }
    }
    
    return fileIcon;
  }  
}
