/*
 * Modal confirmation dialog that shows a message looked up from the panel before a delete runs.
 * ButtonPanel builds the OK and Cancel buttons and is handed this dialog in two of its arguments.
 * Button actions and releasing Enter both go to one handler that checks the event's source. On OK
 * the dialog closes and then deletes remote or local files according to the flag given at
 * construction, and Cancel only closes it.
 */
package com.elrorio.ftpapplet;

import app.layout.ColumnLayout;
import app.layout.LayoutSpec;
import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class PromptDialog extends Dialog implements ActionListener, KeyListener {
  /**
   * Selects what OK deletes: true means remote files, false means local ones.
   */
  private boolean reconnect;
  private FtpAppletPanel applet;
  private Label messageLabel;
  private Panel mainPanel,
                buttonPanel;
  Image icon;

  /**
   * Message key for the label text, built in the static block by XORing each character with a key
   * chosen by its index modulo 5.
   */
  private static String labelKey;

  static {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 32;
          break;
        case 1:
          key = 60;
          break;
        case 2:
          key = 30;
          break;
        case 3:
          key = 70;
          break;
        default:
          key = 114;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    labelKey = new String(chars).intern();
  }

  public PromptDialog(FtpAppletPanel a, boolean boo, Frame f, String title) {
    super(f, title, true);
    this.applet = a;
    this.reconnect = boo;
    applet.centerWindow(this);
    setBackground(applet.getBackgroundColor());
    messageLabel = new Label(applet.getMessage(labelKey));
    messageLabel.setForeground(applet.getTextColor());
    ColumnLayout layout = new ColumnLayout(new int[]{11, 0, 11}, new int[]{11, 0, 5, 0, 11});
    LayoutSpec layoutSpec = new LayoutSpec();
    mainPanel = new Panel();
    mainPanel.setLayout(layout);
    buttonPanel = new ButtonPanel(a, this, this);
    mainPanel.add(messageLabel, layoutSpec.setHeightWidth(2, 2));
    mainPanel.add(buttonPanel, layoutSpec.setHeightWidthLabel(4, 2, ""));
    add(mainPanel);
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    handleAction(e);
  }

  public void keyReleased(KeyEvent e) {
    // Enter is acted on when the key is released, not when it is pressed.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      handleAction(e);
  }

  private void handleAction(AWTEvent e) {
    // Only OkButton and CancelButton sources do anything; events from any other source are
    // ignored.
    Object src = e.getSource();
    if (src instanceof OkButton) {
      if (reconnect) {
        // The dialog is disposed before the deletion starts, so it is already closed while files
        // are being removed.
        dispose();
        applet.deleteRemoteFiles();
        return;
      }
      dispose();
      applet.deleteLocalFiles();
      return;
    }
    if (src instanceof CancelButton) {
      dispose();
    }
  }

  public void keyPressed(KeyEvent e) {}

  public void keyTyped(KeyEvent e) {}
}
