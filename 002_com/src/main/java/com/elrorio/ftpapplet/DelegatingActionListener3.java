package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener3
        implements ActionListener {
    final ActionPanel owner;

    DelegatingActionListener3(ActionPanel _p) {
        owner = _p;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.refreshTree();
    }
}
