/*
 * Forwards an action event to the owning action panel, which then deletes its selected files.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate2 implements ActionListener {
   final ActionPanel panel;

   ActionDelegate2(ActionPanel owner) {
      this.panel = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.deleteFiles();
   }
}
