package com.elrorio.ftpapplet;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.event.ItemListener;

public class PauseItem extends Checkbox implements Cancellable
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
            case 0 -> 42;
            case 1 -> 82;
            case 2 -> 92;
            case 3 -> 38;
            default -> 78;
         };
      }
      label = new String(str).intern();
   }

   public PauseItem(ItemListener changeListener, CheckboxGroup radioGroup, FtpAppletPanel applet)
   {
      super(label, radioGroup, true);
      addItemListener(changeListener);
      this.applet = applet;
      applet.setPauseItem(this);
      setForeground(applet.getTextColor());
   }
   
   @Override
   public void cancel()
   {
      applet.selectBinaryMode();
   }
}
