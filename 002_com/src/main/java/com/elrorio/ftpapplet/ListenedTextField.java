package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

public class ListenedTextField extends ActionBase {

  /**
   * Sole constructor.
   * 
   * @param action The action listener.
   * @param listener The keyboard listener.
   * @param app A reference to the parent object.
   * @param initialText The text passed to the base class.
   */
  public ListenedTextField(ActionListener action, KeyListener listener, FtpAppletController app, String initialText) {
    super(action, listener, app, initialText);
  }

}
