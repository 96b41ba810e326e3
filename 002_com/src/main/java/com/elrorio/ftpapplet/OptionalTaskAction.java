/*
 * A themed menu item that runs the controller's default action, or its alternate action when it
 * was built with skipFirst set.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class OptionalTaskAction extends ThemedMenuItem implements Actionable {
   boolean skipFirst = false;

   public OptionalTaskAction(ActionListener listener, FtpAppletController controller, String text, boolean skipFirst) {
      super(listener, controller, text);
      this.skipFirst = skipFirst;
      this.theme = controller;
   }

   @Override
   public void execute() {
      // skipFirst is fixed at construction, so each item always runs the same one of the two
      // actions.
      if (!this.skipFirst) {
         this.theme.performDefaultAction();
         if (FtpAppletController.branchFlag == 0) {
            return;
         }
      }

      this.theme.performAlternateAction();
   }
}
