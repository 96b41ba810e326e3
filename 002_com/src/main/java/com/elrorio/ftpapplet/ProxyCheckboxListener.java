package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProxyCheckboxListener implements ActionListener {

    final SiteEditorPanel panel;

    ProxyCheckboxListener(SiteEditorPanel dialog) {
        this.panel = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent a) {
        panel.proxyAddressField.setEnabled(panel.proxyEnabledCheck.isSelected());
        panel.proxyBrowseButton.setEnabled(panel.proxyEnabledCheck.isSelected());
    }

}
