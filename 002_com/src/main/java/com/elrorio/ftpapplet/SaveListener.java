/*
 * Stores result code 3 on the owning CertificateDialog's app, then hides that dialog.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {
    final CertificateDialog owner;

    SaveListener(CertificateDialog dialog2) { owner = dialog2; }

    public void actionPerformed(ActionEvent actionEvent) {
        owner.app.setResult(3);
        owner.hideDialog();
    }
}
