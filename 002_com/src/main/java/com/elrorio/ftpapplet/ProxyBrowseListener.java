package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class ProxyBrowseListener implements ActionListener
{
    final SiteEditorPanel panel;

    ProxyBrowseListener(SiteEditorPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        JFileChooser chooser = new JFileChooser();

        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        int value = chooser.showOpenDialog(panel.getParent());

        if (JFileChooser.APPROVE_OPTION == value)
        {
            File file = chooser.getSelectedFile();

            panel.proxyAddressField.setText(file.getAbsolutePath());
        }
    }
}
