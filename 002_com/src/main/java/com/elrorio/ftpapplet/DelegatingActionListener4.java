package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener4 implements ActionListener {
    final PromptDialog outer;

    DelegatingActionListener4(PromptDialog outer) {
        this.outer = outer;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.outer.onNo();
    }
}
