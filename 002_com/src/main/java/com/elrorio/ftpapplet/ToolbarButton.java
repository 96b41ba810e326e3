package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ToolbarButton extends JButton implements ActionListener {
    private PathTextField owner;

    public ToolbarButton(PathTextField owner, ImageIcon baseIcon,
                         ImageIcon alternateIcon) {
        super();
        setIcon(baseIcon);
        this.owner = owner;
        super.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (owner.getRemoteMode()) {
            owner.owner.showCommandDialog();
            return;
        }
        owner.owner.showRenameDialog();
    }
}
