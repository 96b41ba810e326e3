/*
 * Shows two stacked labels in red on a white background. One is a heading chosen by the applet's
 * alternate flag, and the other is a fixed value text. All three texts come from a string table
 * that the static block fills. The instance fields offLabel and onLabel read that table, and class
 * initialization runs the static block before any constructor, so the table is filled by then.
 */
package com.elrorio.ftpapplet;

import app.layout.LayoutSpec;
import app.layout.ColumnLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

public class LabelPanel extends Panel
{
   FtpAppletPanel applet;
   /**
    * Index 2 is the heading when alternate is off, index 1 the heading when it is on, and index 0
    * the value label's text.
    */
   private String offLabel = strings[2];
   private String onLabel = strings[1];
   private static String[] strings;

   // Decode the string constants
   static
   {
      String[] tmp = new String[3];
      char[] str = "".toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 14;
            case 1 -> 99;
            case 2 -> 35;
            case 3 -> 90;
            default -> 123;
         };
      }
      tmp[0] = new String(str).intern();
      str = ("").toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 14;
            case 1 -> 99;
            case 2 -> 35;
            case 3 -> 90;
            default -> 123;
         };
      }
      tmp[1] = new String(str).intern();
      str = ("").toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 14;
            case 1 -> 99;
            case 2 -> 35;
            case 3 -> 90;
            default -> 123;
         };
      }
      tmp[2] = new String(str).intern();
      strings = tmp;
   }

   public LabelPanel(FtpAppletPanel applet)
   {
      Color offBg = new Color(255, 255, 255);
      Color fg = new Color(0, 0, 0);
      Color fgVal = new Color(255, 0, 0);
      this.applet = applet;
      int[] widths = new int[1];
      // One width entry and two height entries for ColumnLayout; the two add calls differ only in
      // the first argument to setHeightWidthLabel (1 versus 2), which places the heading and the
      // value in different cells.
      int[] heights = new int[2];
      ColumnLayout layout = new ColumnLayout(widths, heights);
      LayoutSpec builder = new LayoutSpec();
      setLayout(layout);
      Component label, value;
      if (applet.applet.alternate)
         label = new Label(onLabel);
      else
         label = new Label(offLabel);
      value = new Label(strings[0]);
      setBackground(offBg);
      // Both labels take the red colour and sit on the white panel background set just above.
      label.setForeground(fgVal);
      value.setForeground(fgVal);
      add(label, builder.setHeightWidthLabel(1, 1, ""));
      add(value, builder.setHeightWidthLabel(2, 1, ""));
   }
}
