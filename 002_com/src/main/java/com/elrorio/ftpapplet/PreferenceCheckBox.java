package com.elrorio.ftpapplet;

import javax.swing.JComponent;

public class PreferenceCheckBox extends ComponentBase
{
  private static final String encodedStrings = fromXorChars(
    toXorChars(""));

  public PreferenceCheckBox(FtpAppletController client)
  {
    super(client);
    boolean enabledByDefault = true;
    if(context.getParameter(encodedStrings)!=null)
      enabledByDefault = Boolean.valueOf(client.getParameter(encodedStrings)).booleanValue();
    setImportEnabled(enabledByDefault);
  }

  @Override
  protected void handleImport(JComponent c)
  {
    context.togglePreference();
  }

  private static char[] toXorChars(String text) {
    char[] clear = text.toCharArray();
    if (clear.length == 1)
      clear[0] ^= 0x29;
    return clear;
  }

  // decodes the XOR-masked string constant
  private static String fromXorChars(char[] crypt) {
    for (int i = 0, n = crypt.length; i < n; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 111; break;
        case 1: key = 66; break;
        case 2: key = 65; break;
        case 3: key = 60; break;
        default: key = 41; break;
      }
      crypt[i] ^= key;
    }
    return new String(crypt).intern();
  }
}
