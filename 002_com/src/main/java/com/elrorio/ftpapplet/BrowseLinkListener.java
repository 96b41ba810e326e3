/*
 * Opens a fixed address in the desktop's default browser whenever an action fires. The address is
 * built once, when the class loads, by passing a string through toXorChars and then xorDecode. Any
 * failure, such as a malformed URI or a desktop without browse support, is printed to standard
 * error and otherwise ignored.
 */
package com.elrorio.ftpapplet;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

class BrowseLinkListener implements ActionListener {
  final AboutDialog aboutDialog;
  /**
   * Computed once at class initialisation; actionPerformed parses this same string into a URI on
   * every click.
   */
  private static final String helpUrl = xorDecode(toXorChars(""));

  BrowseLinkListener(AboutDialog aboutDialog) {
    this.aboutDialog = aboutDialog;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    try
    {
      // Desktop.getDesktop throws when the platform has no desktop support; the catch below
      // absorbs that like any other failure.
      Desktop desktop = Desktop.getDesktop();
      URI uri = new URI(helpUrl);
      desktop.browse(uri);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Returns the string's characters, and XORs the character with 49 only when there is exactly
   * one; longer or empty input passes through unchanged.
   */
  private static char[] toXorChars(String s) {
    char[] c = s.toCharArray();
    if (c.length == 1) {
      c[0] ^= 49;
    }
    return c;
  }

  /**
   * XORs each character in place with a mask chosen by index mod 5. For example, index 7 gives 7 %
   * 5 = 2 and mask 2. The result is then interned.
   */
  private static String xorDecode(char[] chars) {
    for (int i = 0, len = chars.length; i < len; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 99;
          break;
        case 1:
          mask = 56;
          break;
        case 2:
          mask = 2;
          break;
        case 3:
          mask = 57;
          break;
        default:
          mask = 49;
          break;
      }
      chars[i] ^= mask;
    }
    return new String(chars).intern();
  }
}
