package com.elrorio.ftpapplet;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

class BrowseUriListener implements ActionListener
{
  final SettingsDialog dialog;
  private static final String strings = xorToString(toCharArrayXor(""));

  BrowseUriListener(SettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      Desktop.getDesktop()
             .browse(new URI(strings));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  // Prepares an encoded string table entry for decoding
  private static char[] toCharArrayXor(String s) {
    char[] ret = s.toCharArray();
    if (ret.length == 1) {
      ret[0] ^= 0x5E;
    }
    return ret;
  }

  // XOR-decodes the characters with a five-byte rolling key
  private static String xorToString(char[] chars) {
    for (int i = 0, l = chars.length; i < l; i++) {
      int key;
      switch (i % 5) {
        case 0: { key = 0x45; break; }
        case 1: { key = 0x12; break; }
        case 2: { key = 0x5F; break; }
        case 3: { key = 0x4C; break; }
        default: { key = 0x5E; };
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
