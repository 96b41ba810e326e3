package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

/**
 * Second button of a dialog's button row (the one that closes the dialog
 * without acting); the first is a {@link ListenedTextField}.
 */
public class ActionKeyButton extends ActionBase {

  public ActionKeyButton(ActionListener action, KeyListener listener, FtpAppletController app, String initialText) {
    super(action, listener, app, initialText);
  }

}
