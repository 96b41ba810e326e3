/*
 * Handles two action commands for a text area: one clears it, and the other copies all of its text
 * to the system clipboard. The command strings are built once at class load and must match the
 * event's action command exactly.
 */
package com.elrorio.ftpapplet;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

public class TextAreaCommandListener implements ActionListener {
   private JTextArea textArea = null;
   private static final String[] actionCommands = new String[]{decode(unmask("")), decode(unmask(""))};

   public TextAreaCommandListener(JTextArea textArea) {
      this.textArea = textArea;
   }

   public void actionPerformed(ActionEvent event) {
      // The command at index 1 clears the area; setText with null leaves it empty.
      if (event.getActionCommand().equals(actionCommands[1])) {
         this.textArea.setText((String)null);
         if (!TransferItem.enabled) {
            return;
         }
      }

      if (event.getActionCommand().equals(actionCommands[0])) {
         Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
         StringSelection selection = new StringSelection(this.textArea.getText());
         // No ClipboardOwner is given, so nothing is notified when other content later replaces
         // the copied text.
         clipboard.setContents(selection, (ClipboardOwner)null);
      }

   }

   // First step of decoding an obfuscated string literal.
   private static char[] unmask(String text) {
      // Turns the text into a char array; a one-character text is also XORed with a fixed value.
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x77;
      }
      return chars;
   }

   // Second step: XORs every character with a rotating key.
   private static String decode(char[] chars) {
      // Each character is XORed with one of five keys chosen by its index modulo five, and the
      // result is interned.
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 53;
               break;
            case 1:
               key = 73;
               break;
            case 2:
               key = 48;
               break;
            case 3:
               key = 124;
               break;
            default:
               key = 119;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
