package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Mode1ActionListener implements ActionListener {
    final CertificateDialog owner;

    Mode1ActionListener(CertificateDialog dialog) { owner = dialog; }

    public void actionPerformed(ActionEvent actionEvent) {
        owner.app.setResult(1);
        owner.hideDialog();
    }
}
