package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class FileChooserListener implements ActionListener
{
  final TransferOptionsPanel panel;

  FileChooserListener(TransferOptionsPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (panel.fileChooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION)
    {
      File file = panel.fileChooser.getSelectedFile();
      panel.folderField.setText(file.getAbsolutePath());
    }
  }
}
