package com.elrorio.ftpapplet;

import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class GroupRadioButton extends JRadioButton implements Actionable
{
  private FtpAppletController client;
  private static final String encodedStrings = fromXorChars(
    toXorChars(""));
  
  public GroupRadioButton(ItemListener tf,FtpAppletController client,ButtonGroup group)
  {
    super(encodedStrings, true);
    addItemListener(tf);
    this.client = client;
    client.registerRadioButton(this);
    client.registerButtonGroup(group);
    setBackground(client.getBackgroundColor());
    setForeground(client.getAccentColor());
  }

  @Override
  public void execute()
  {
    client.pauseTransfer();
  }

  private static char[] toXorChars(String text) {
    char[] clear = text.toCharArray();
    if (clear.length == 1)
      clear[0] ^= 0x5a;
    return clear;
  }

  // decodes the XOR-masked string constant
  private static String fromXorChars(char[] crypt) {
    for (int i = 0, n = crypt.length; i < n; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 71; break;
        case 1: key = 98; break;
        case 2: key = 84; break;
        case 3: key = 54; break;
        default: key = 90; break;
      }
      crypt[i] ^= key;
    }
    return new String(crypt).intern();
  }
}
