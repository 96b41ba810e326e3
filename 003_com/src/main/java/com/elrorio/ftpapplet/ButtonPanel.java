/*
 * Builds a row with a connect button and a disconnect button for the applet panel. Each button's
 * label is an applet parameter whose name comes from the static string table, so the static block
 * must fill that table before the constructor reads it.
 */
package com.elrorio.ftpapplet;

import app.layout.LayoutSpec;
import app.layout.ColumnLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

public class ButtonPanel extends Panel
{
   private OkButton connectButton;
   
   private CancelButton disconnectButton;
   /**
    * Two parameter names, filled once in the static block; index 1 names the connect button's
    * parameter and index 0 the disconnect button's.
    */
   private static String[] strings;
   
   // Decode the string constants
   static
   {
      String[] tmp = new String[2];
      char[] str = "".toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         // Each char is XORed with one of five key values chosen by its position modulo 5, so
         // position 7 uses the third key; the same XOR applied twice returns the input.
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

   public ButtonPanel(FtpAppletPanel applet, ActionListener listener, KeyListener keyListener)
   {
      connectButton = new OkButton(listener, keyListener, applet, applet.getParameter(strings[1]));
      disconnectButton = new CancelButton(listener, keyListener, applet, applet.getParameter(strings[0]));
      // Three column widths and one row height for ColumnLayout; the two add calls differ only in
      // the second argument to setHeightWidth (1 versus 3), which places the buttons in different
      // cells of this grid.
      int[] widths = {-3, 5, -1};
      int[] heights = new int[1];
      ColumnLayout layout = new ColumnLayout(widths, heights);
      LayoutSpec builder = new LayoutSpec();
      // A constraint passed to add reaches the layout only if the layout is already installed, so
      // this must come before the add calls.
      setLayout(layout);
      add(connectButton, builder.setHeightWidth(1, 1));
      add(disconnectButton, builder.setHeightWidth(1, 3));
   }
}
