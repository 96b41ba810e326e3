/*
 * Action listener that saves the inverse of a checkbox as a setting, persists it, and then hides
 * the dialog.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class ClosePrefsListener implements ActionListener {
  
  final JCheckBox messageCheckBox;
  final AboutDialog dialog;
  
  ClosePrefsListener(AboutDialog dialog, JCheckBox messageCheckBox) {
    this.dialog = dialog;
    this.messageCheckBox = messageCheckBox;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    // Boolean.toString turns the negated selection into text, so a checked box is saved as "false"
    // and an unchecked one as "true"; saveMode runs before the dialog is hidden.
    SettingsStore.setSetting(lookupStrings, new Boolean(!messageCheckBox.isSelected()).toString());
    SettingsStore.saveMode();
    dialog.setVisible(false);
  }
  private final static String lookupStrings = decodeStrings(toXorChars(""));
  private static char [] toXorChars(String s) {
    char [] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] = (char)(chars[0] ^ 99);
    return chars;
  }
  /**
   * Restores the key text by XORing each character with one of five values chosen by its index
   * modulo 5, then interns the result.
   */
  private static String decodeStrings(char [] enc) {
    char [] charEnc = enc;
    int length = charEnc.length;
    for (int i = 0; i < length; ++i) {
      charEnc[i] = (char)(charEnc[i] ^ ((i % 5) == 0 ? 85 : ((i % 5) == 1 ? 11 : ((i % 5) == 2 ? 117 : ((i % 5) == 3 ? 20 : 99)))));
    }
    return new String(charEnc).intern();
  }
}
