package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** OK of the password dialog: keeps the typed password and closes. */
class PasswordOkListener implements ActionListener {
    final PasswordDialog dialog;

    PasswordOkListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.password = new String(dialog.passwordField.getPassword());
        dialog.confirmed = true;
        dialog.dispose();
    }
}
