package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

class SettingsActionListener implements ActionListener {

    final AboutDialog dialog;

    SettingsActionListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        dialog.setVisible(false);
        SettingsDialog sd = new SettingsDialog(dialog.session, (JFrame) dialog.session.getContainer());
        sd.display();
        sd.getTabbedPane().setSelectedIndex(2);
    }
}
