package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Mode2ActionListener implements ActionListener {
    final CertificateDialog owner;

    Mode2ActionListener(CertificateDialog dialog) { owner = dialog; }

    public void actionPerformed(ActionEvent actionEvent) {
        owner.app.setResult(2);
        owner.hideDialog();
    }
}
