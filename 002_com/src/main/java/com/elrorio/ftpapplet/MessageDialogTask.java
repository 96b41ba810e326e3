package com.elrorio.ftpapplet;

import javax.swing.JOptionPane;

final class MessageDialogTask implements Runnable
{
  final FtpAppletController mediator;
  private static final String[] strings = {xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor(""))};

  MessageDialogTask(FtpAppletController mediator)
  {
    this.mediator = mediator;
  }

  public void run()
  {
    JOptionPane.showMessageDialog(mediator.getContainer(),
                                  mediator.getMessage(strings[0]),
                                  mediator.getMessage(strings[1]),
                                  JOptionPane.ERROR_MESSAGE);
  }

  // Prepares an encoded string table entry for decoding
  private static char[] toCharArrayXor(String s) {
    char[] ret = s.toCharArray();
    if (ret.length == 1) {
      ret[0] ^= 0xF;
    }
    return ret;
  }

  // XOR-decodes the characters with a five-byte rolling key
  private static String xorToString(char[] chars) {
    for (int i = 0, l = chars.length; i < l; i++) {
      int key;
      switch (i % 5) {
        case 0: { key = 0x7F; break; }
        case 1: { key = 0x70; break; }
        case 2: { key = 0x29; break; }
        case 3: { key = 0x18; break; }
        default: { key = 0xF; };
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
