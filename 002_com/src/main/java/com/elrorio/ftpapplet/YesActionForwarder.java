package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YesActionForwarder implements ActionListener{
    final PromptDialog promptDialog;
    YesActionForwarder(final PromptDialog promptDialog) {
        this.promptDialog = promptDialog;
    }

    public void actionPerformed(ActionEvent evt) {
        promptDialog.onYes();
    }
}
