package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ConfirmDialogListener implements ActionListener {
   final SettingsDialog dialog;
   private static final String[] strings = new String[]{decodeChars(prepareKey("")), decodeChars(prepareKey(""))};

   ConfirmDialogListener(SettingsDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      if (this.dialog.saveSettings()) {
         JOptionPane.showMessageDialog(this.dialog.app.getParentFrame(), this.dialog.app.getResources().getString(strings[0]), this.dialog.app.getResources().getString(strings[1]), JOptionPane.PLAIN_MESSAGE);
         this.dialog.close();
      }

   }

   private static char[] prepareKey(String value) {
      char[] chars = value.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 59);
      }

      return chars;
   }

   private static String decodeChars(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;

      for(int index = 0; (length = length) > index; ++index) {
         char[] target = buffer;
         int position = index;
         int current = buffer[index];
         byte key = 0;
         switch(index % 5) {
         case 0:
            key = 64;
            break;
         case 1:
            key = 109;
            break;
         case 2:
            key = 33;
            break;
         case 3:
            key = 95;
            break;
         default:
            key = 59;
         }

         target[position] = (char)(current ^ key);
      }

      return (new String(buffer)).intern();
   }
}
