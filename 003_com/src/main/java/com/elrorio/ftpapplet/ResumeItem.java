package com.elrorio.ftpapplet;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.event.ItemListener;

public class ResumeItem extends Checkbox implements Cancellable
{
   private FtpAppletPanel applet;
   private static String label;

   // Decode the string constant
   static
   {
      char[] str = "".toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 7;
            case 1 -> 23;
            case 2 -> 95;
            case 3 -> 117;
            default -> 10;
         };
      }
      label = new String(str).intern();
   }

   public ResumeItem(
      ItemListener changeListener,
      CheckboxGroup radioGroup,
      FtpAppletPanel applet)
   {
      super(label, radioGroup, false);
      addItemListener(changeListener);
      this.applet = applet;
      applet.setResumeItem(this);
      setForeground(applet.getTextColor());
   }
   
   @Override
   public void cancel()
   {
      applet.selectAsciiMode();
   }
}
