package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class CheckBoxListener implements ActionListener {

    final TransferOptionsPanel panel;

    CheckBoxListener(TransferOptionsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.setFieldsEnabled(((JCheckBox) e.getSource()).isSelected());
    }
}
