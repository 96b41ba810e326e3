package com.elrorio.ftpapplet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DisposeOnCloseAdapter extends WindowAdapter {
    final DirectoryChooserDialog dialog;

    DisposeOnCloseAdapter(DirectoryChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent evt) {
        dialog.dispose();
    }
}
