package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

class ConfigFileBrowseAction implements ActionListener {

    final JFileChooser configFileChooser;

    final JTextField configTextField;

    final SettingsDialog dialog;

    ConfigFileBrowseAction(SettingsDialog dialog, JFileChooser configFileChooser, JTextField configTextField) {
        this.dialog = dialog;
        this.configFileChooser = configFileChooser;
        this.configTextField = configTextField;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.configFileChooser.showOpenDialog(this.dialog) == 0) {
            final File file = this.configFileChooser.getSelectedFile();
            this.configTextField.setText(file.getAbsolutePath());
        }
    }
}
