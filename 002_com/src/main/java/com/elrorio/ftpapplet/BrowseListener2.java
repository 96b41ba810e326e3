package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseListener2 implements ActionListener {

    final LoginDialog dialog;

    BrowseListener2(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent a) {
        dialog.browseKeyFile();
    }

}
