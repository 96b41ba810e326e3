package com.elrorio.ftpapplet;

import app.settings.LayoutBuilder;
import app.settings.RowColumnLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

public class ButtonPanel extends Panel
{
   private OkButton connectButton;
   
   private CancelButton disconnectButton;
   private static String[] strings;
   
   // Decode the string constants
   static
   {
      String[] tmp = new String[2];
      char[] str = "".toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 63;
            case 1 -> 125;
            case 2 -> 17;
            case 3 -> 66;
            default -> 61;
         };
      }
      tmp[0] = new String(str).intern();
      str = ("").toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 63;
            case 1 -> 125;
            case 2 -> 17;
            case 3 -> 66;
            default -> 61;
         };
      }
      tmp[1] = new String(str).intern();
      strings = tmp;
   }

   public ButtonPanel(FtpClient applet, ActionListener listener, KeyListener keyListener)
   {
      applet.resetConnected();
      applet.resetBusy();
      connectButton = new OkButton(listener, keyListener, applet, applet.getParameter(strings[1]));
      disconnectButton = new CancelButton(listener, keyListener, applet, applet.getParameter(strings[0]));
      int[] widths = {-3, 5, -1};
      int[] heights = new int[1];
      RowColumnLayout layout = new RowColumnLayout(widths, heights);
      LayoutBuilder builder = new LayoutBuilder();
      setLayout(layout);
      add(connectButton, builder.placeAt2(1, 1));
      add(disconnectButton, builder.placeAt2(1, 3));
   }
}
