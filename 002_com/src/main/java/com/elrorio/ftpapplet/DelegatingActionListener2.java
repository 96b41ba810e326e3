package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener2 implements ActionListener {
    final SettingsDialog dialog;

    DelegatingActionListener2(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.close();
    }
}
