package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  class ButtonActionListener implements ActionListener {
  final ActionPanel panel;

  ButtonActionListener(ActionPanel actionPanel) {
    panel = actionPanel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.removeEntry();
  }
}
