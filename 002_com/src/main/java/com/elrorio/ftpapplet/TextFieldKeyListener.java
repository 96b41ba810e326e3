package com.elrorio.ftpapplet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener of the name field of the new folder / new bucket dialog:
 * ESCAPE closes the dialog (RETURN is its field's action).
 */
class TextFieldKeyListener extends KeyAdapter {
  final ConnectionDialog dialog;

  private TextFieldKeyListener(ConnectionDialog dialog) {
    this.dialog = dialog;
  }

  // Lets the dialog reach the private constructor
  TextFieldKeyListener(ConnectionDialog dialog, EmptyPlaceholderC marker) {
    this(dialog);
  }

  @Override
  public void keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      dialog.dispose();
    }
  }
}
