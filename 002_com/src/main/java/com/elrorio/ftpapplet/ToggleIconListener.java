package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ToggleIconListener implements ActionListener {

    int clickCount = 0;
    ArrowIcon onIcon = new ArrowIcon(0);
    ArrowIcon offIcon = new ArrowIcon(1);

    public void actionPerformed(ActionEvent ae) {

        JButton button = (JButton) ae.getSource();
        clickCount++;
        if (clickCount % 2 == 0) {
            button.setIcon(onIcon);
            if (FtpAppletController.enableExportByRoot == 0) {
                return;
            }
        }
        button.setIcon(offIcon);
    }
}
