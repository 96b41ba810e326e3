package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HandlerActionListener implements ActionListener {
    final ActionPanel outer;

    HandlerActionListener(ActionPanel outer) {
        this.outer = outer;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.outer.reinitialize();
    }
}
