package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class ActionItem3 extends ActionBase implements Actionable {
   public ActionItem3(ActionListener listener, FtpAppletController controller, String name) {
      super(listener, controller, name);
   }

   @Override
   public void execute() {
      this.context.showAbout();
   }
}
