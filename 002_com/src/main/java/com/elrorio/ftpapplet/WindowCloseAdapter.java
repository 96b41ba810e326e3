package com.elrorio.ftpapplet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {
   final LoginDialog dialog;

   WindowCloseAdapter(LoginDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void windowClosing(WindowEvent event) {
      this.dialog.cancel();
   }
}
