package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {

    final SettingsDialog dialog;

    ActionForwarder(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.close();
    }
}
