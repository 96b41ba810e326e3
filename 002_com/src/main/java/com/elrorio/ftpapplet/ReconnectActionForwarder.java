package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReconnectActionForwarder implements ActionListener {
    final ActionPanel actionPanel;
    ReconnectActionForwarder(final ActionPanel actionPanel) {
        this.actionPanel = actionPanel;
    }

    public void actionPerformed(final ActionEvent evt) {
        actionPanel.reconnect();
    }
}
