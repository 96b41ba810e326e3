package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransfer;

import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JTextField;

public class PathTextField extends JTextField implements Actionable, FocusListener, KeyListener {
    protected FtpAppletController owner;
    private boolean remoteMode;

    public PathTextField(FtpAppletController owner, ActionListener listener, boolean remoteMode) {
        super(20);
        this.owner = owner;
        this.remoteMode = remoteMode;
        this.addActionListener(listener);
        this.addKeyListener(this);
        this.addFocusListener(this);
        if (!remoteMode) {
            owner.registerLocalField(this);
            if (FtpAppletController.flowControl != 0) {
                owner.registerRemoteField(this);
            }
        }

        if (remoteMode) {
            owner.registerRemoteField(this);
        }

        this.setBackground(owner.getShadowColor());
        this.setForeground(owner.getBorderColorOverride());
        this.setOpaque(false);
        this.setBorder(new RoundedBorder(this, null));
    }

    public PathTextField(FtpAppletController owner, ActionListener listener, int columns, boolean remoteMode) {
        super(columns);
        this.owner = owner;
        this.remoteMode = remoteMode;
        this.addActionListener(listener);
        this.addKeyListener(this);
        this.addFocusListener(this);
        if (!remoteMode) {
            owner.registerLocalField(this);
            if (FtpAppletController.flowControl != 0) {
                owner.registerRemoteField(this);
            }
        }

        if (remoteMode) {
            owner.registerRemoteField(this);
        }

        this.setBackground(owner.getShadowColor());
        this.setForeground(owner.getBorderColorOverride());
        this.setOpaque(false);
        this.setBorder(new RoundedBorder(this, null));
    }

    @Override
    public void execute() {
        if (!this.remoteMode) {
            File directory = new File(this.getText());
            this.owner.openLocalDirectory(directory);
            if (FtpAppletController.flowControl == 0) {
                return;
            }
        }

        this.owner.openRemoteDirectory(this.getText());
    }

    public void focusGained(FocusEvent event) {
        this.selectAll();
    }

    public void focusLost(FocusEvent event) {
        this.select(0, 0);
    }

    public boolean getRemoteMode() {
        return this.remoteMode;
    }

    public void setText(String text) {
        super.setText(" " + text);
    }

    public String getText() {
        return super.getText().trim();
    }

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            if (this.remoteMode) {
                String path = this.getText();
                if (this.owner.isSecureProtocol()) {
                    FileTransfer secureTransfer = this.owner.getTransfer();
                }

                this.owner.openRemoteDirectory(path);
            }

        }
    }

    public void keyReleased(KeyEvent event) {
    }

    public void keyTyped(KeyEvent event) {
    }
}
