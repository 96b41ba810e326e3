package com.elrorio.ftpapplet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** RETURN in the password field acts as OK. */
class PasswordEnterKeyListener extends KeyAdapter {
    final PasswordDialog dialog;

    PasswordEnterKeyListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            new PasswordOkListener(dialog).actionPerformed(null);
        }
    }
}
