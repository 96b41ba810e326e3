package com.elrorio.ftpapplet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DeleteKeyListener extends KeyAdapter {

  final FileTablePanel panel;
  private static final String[] strings = {
      xorDecode(toXorChars("")),
      xorDecode(toXorChars(""))
  };

  DeleteKeyListener(FileTablePanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void keyReleased(KeyEvent e) {
    boolean del = false;

    // Is this a delete key character?
    String os = System.getProperty(strings[0]).toLowerCase();
    int code = e.getKeyCode();
    if (os.contains(strings[1])
        && (code == 8) || !os.contains(strings[1])
        && (code == 127))
      del = true;

    if (del && panel.settings.isDeleteKeyEnabled()) {
      panel.settings.showMkdirDialog();
      return;
    }

    super.keyReleased(e);
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      panel.invokeRenameAction(e);
    }
  }
    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 10;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int count = chars.length;

        for (int i = 0; i < count; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 43; break;
                case 1: mask = 103; break;
                case 2: mask = 91; break;
                case 3: mask = 9; break;
                default: mask = 10; break;
            }
            chars[i] ^= mask;
        }

        return new String(chars).intern();
    }
}
