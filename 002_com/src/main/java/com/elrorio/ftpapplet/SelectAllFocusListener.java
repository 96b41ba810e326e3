package com.elrorio.ftpapplet;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SelectAllFocusListener extends FocusAdapter
{
  final PromptDialog2 dialog;

  SelectAllFocusListener(PromptDialog2 dialog)
  {
    this.dialog = dialog;
  }

  public void focusGained(FocusEvent e)
  {
    dialog.textField.selectAll();
  }
}
