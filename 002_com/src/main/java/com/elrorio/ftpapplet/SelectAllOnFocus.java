package com.elrorio.ftpapplet;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SelectAllOnFocus extends FocusAdapter {

    final PromptDialog2 dialog;

    SelectAllOnFocus(PromptDialog2 dialog) {
        this.dialog = dialog;
    }

    public void focusGained(FocusEvent fe) {
        dialog.textField.selectAll();
    }
}
