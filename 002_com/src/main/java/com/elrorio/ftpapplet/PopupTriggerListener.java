/*
 * Shows a text field's copy, cut and paste menu on the platform's popup gesture. Copy and cut are
 * enabled only when text is selected, and paste only when text can be read from the clipboard.
 */
package com.elrorio.ftpapplet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupTriggerListener extends MouseAdapter {
   final ConfigTextField field;

   private PopupTriggerListener(ConfigTextField owner) {
      this.field = owner;
   }

   // Lets the text field reach the private constructor
   PopupTriggerListener(ConfigTextField owner, EmptyHolder marker) {
      this(owner);
   }

   private void updateMenuState() {
      int flag = FtpAppletController.branchFlag;
      if (this.field.getSelectedText() != null) {
         this.field.copyItem.setEnabled(true);
         this.field.cutItem.setEnabled(true);
      } else {
         this.field.copyItem.setEnabled(false);
         this.field.cutItem.setEnabled(false);
         if (flag != 0) {
            this.field.copyItem.setEnabled(true);
            this.field.cutItem.setEnabled(true);
         }
      }

      try {
         // Reading the clipboard can throw, for example when it is unavailable; any exception
         // simply disables paste.
         if (this.field.getClipboardText() != null) {
            this.field.pasteItem.setEnabled(true);
            if (flag == 0) {
               return;
            }
         }

         this.field.pasteItem.setEnabled(false);
      } catch (Exception e) {
         this.field.pasteItem.setEnabled(false);
      }

   }

   public void mouseReleased(MouseEvent event) {
      // Both press and release are checked because platforms differ in which of the two events
      // reports the popup trigger.
      if (event.isPopupTrigger()) {
         this.updateMenuState();
         this.field.popupMenu.show(event.getComponent(), event.getX(), event.getY());
      }

   }

   public void mousePressed(MouseEvent event) {
      if (event.isPopupTrigger()) {
         this.updateMenuState();
         this.field.popupMenu.show(event.getComponent(), event.getX(), event.getY());
      }

   }
}
