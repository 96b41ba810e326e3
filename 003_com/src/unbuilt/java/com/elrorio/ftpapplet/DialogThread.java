/*
 * Runs on its own thread to build a prompt dialog for the host client over a fresh FileModel,
 * titled with the class's decoded string localized by the host. The dialog goes through
 * FtpClient.prepareDialog before it is shown.
 */
package com.elrorio.ftpapplet;

import java.awt.Dialog;

public class DialogThread
  extends Thread
{
  String[] paths;
  FtpClient host;
  
  public DialogThread(FtpClient host, String[] paths)
  {
    this.host = host;
    this.paths = paths;
  }
  
  public void run()
  {
    FileModel model = new FileModel();
    
    Dialog dialog = new PromptDialog(host, true, model, host.localize(title));
    
    FtpClient.prepareDialog(dialog);
    dialog.show();
  }
  
  // XOR-decodes an obfuscated string literal
  private static String decode(String encoded)
  {
    // Each character is XORed with a key picked by its position modulo 5, so the five keys repeat.
    // Applying the same pass twice gives back the input.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 90;
          break;
        case 1:
          key = 36;
          break;
        case 2:
          key = 5;
          break;
        case 3:
          key = 1;
          break;
        default:
          key = 115;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  /**
   * Set once when the class initializes, before any run() reads it.
   */
  private static String title = decode("");
}
