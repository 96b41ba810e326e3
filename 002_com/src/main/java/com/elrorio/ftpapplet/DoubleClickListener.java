package com.elrorio.ftpapplet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

  class DoubleClickListener extends MouseAdapter {
  final DirectoryChooserDialog dialog;

  DoubleClickListener(DirectoryChooserDialog directoryChooserDialog) {
    dialog = directoryChooserDialog;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2)
      dialog.handleEvent(e);
  }
}
