package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class CipherBrowseListener implements ActionListener {

    final SiteEditorPanel panel;

    CipherBrowseListener(SiteEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        final JFileChooser fc = new JFileChooser();
        fc.setBackground(panel.config.getBackgroundColor());
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = fc.showOpenDialog(panel.getParent());
        if (returnVal == 0) {
            final File file = fc.getSelectedFile();
            final String name = file.getAbsolutePath();
            panel.cipherField.setText(name);
        }
    }
}
