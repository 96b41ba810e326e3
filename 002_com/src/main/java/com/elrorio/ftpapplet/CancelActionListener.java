package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Cancel of the password dialog: closes it without a password. */
class CancelActionListener implements ActionListener {
    final PasswordDialog dialog;

    CancelActionListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.password = null;
        dialog.confirmed = false;
        dialog.dispose();
    }
}
