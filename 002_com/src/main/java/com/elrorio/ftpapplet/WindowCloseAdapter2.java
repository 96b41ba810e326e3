package com.elrorio.ftpapplet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter2 extends WindowAdapter {

    final PromptDialog dialog;

    WindowCloseAdapter2(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent evt) {
        dialog.onHelp();
    }

}
