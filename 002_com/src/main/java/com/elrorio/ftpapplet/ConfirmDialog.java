/*
 * A modal dialog showing one message above a two-row button panel, coloured from the controller.
 * Confirming starts a connection thread and closes the dialog; cancelling only closes it. Clicks
 * and the Enter key both go through handleSelection, which decides by the type of the event
 * source. The dialog registers itself with the controller while it is being built.
 */
package com.elrorio.ftpapplet;

import java.awt.AWTEvent;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfirmDialog extends JDialog implements ActionListener, KeyListener {
   private FtpAppletController app;
   private JLabel messageLabel;
   private JPanel contentPanel;
   private JPanel buttonPanel;
   /**
    * Message key for the label, built once at class load by the two helpers below.
    */
   private static final String labelKey = decode(unmask(""));

   public ConfirmDialog(FtpAppletController controller, JFrame owner, String title) {
      super(owner, title, true);
      this.app = controller;
      controller.registerDialog(this);
      this.getContentPane().setBackground(controller.getBackgroundColor());
      this.messageLabel = new JLabel(controller.getMessage(labelKey));
      this.messageLabel.setHorizontalAlignment(JLabel.CENTER);
      this.messageLabel.setBackground(controller.getLabelColor());
      this.messageLabel.setForeground(controller.getButtonColor());
      this.contentPanel = new JPanel();
      this.contentPanel.setBackground(controller.getBackgroundColor());
      this.contentPanel.setLayout(new GridLayout(2, 1));
      // The dialog is passed twice because it is both the ActionListener and the KeyListener for
      // the panel's controls.
      this.buttonPanel = new DualFieldPanel(controller, this, this);
      this.contentPanel.add(this.messageLabel);
      this.contentPanel.add(this.buttonPanel);
      this.getContentPane().add(this.contentPanel);
      // pack sizes the dialog to the label and button rows before it is shown.
      this.pack();
   }

   public void actionPerformed(ActionEvent event) {
      this.handleSelection(event);
   }

   private void handleSelection(AWTEvent event) {
      Object source = event.getSource();
      // A ListenedTextField source means confirm: the connection thread starts before the dialog
      // is disposed, so the thread does not wait on the dialog closing.
      if (source instanceof ListenedTextField) {
         (new ConnectionThread(this.app)).start();
         this.dispose();
         if (FtpAppletController.branchFlag == 0) {
            return;
         }
      }

      // An ActionKeyButton source only closes the dialog; a source of any other type is ignored.
      if (source instanceof ActionKeyButton) {
         this.dispose();
      }

   }

   public void keyPressed(KeyEvent event) {
   }

   public void keyReleased(KeyEvent event) {
      // Enter is acted on at release, and the key event's source goes through the same type checks
      // as a click.
      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
         this.handleSelection(event);
      }

   }

   public void keyTyped(KeyEvent event) {
   }

   // First step of decoding an obfuscated string literal.
   private static char[] unmask(String text) {
      // Turns the text into a char array; a one-character text is also XORed with a fixed value.
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x14;
      }
      return chars;
   }

   // Second step: XORs every character with a rotating key.
   private static String decode(char[] chars) {
      // Each character is XORed with one of five keys chosen by its index modulo five, and the
      // result is interned so equal strings share one instance.
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 119;
               break;
            case 1:
               key = 24;
               break;
            case 2:
               key = 42;
               break;
            case 3:
               key = 80;
               break;
            default:
               key = 20;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
