package com.elrorio.ftpapplet;

import app.layout.LayoutSpec;
import app.layout.ColumnLayout;
import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class TextInputDialog extends Dialog implements ActionListener, KeyListener {
    private FtpAppletPanel controller;
    private boolean deferred; // true: the entered text changes the directory, false: it creates one
    private Label label;
    private TextField textField;
    private Panel inputPanel;
    private ButtonPanel buttonPanel;
    private static String resourceText = "".intern();

    public TextInputDialog(FtpAppletPanel controller, boolean deferred, Frame frame, String title) {
        super(frame, title, true);
        
        this.controller = controller;
        this.deferred = deferred;
        
        controller.centerWindow(this);
        setBackground(controller.getBackgroundColor());
        
        int[] columnConstraints = { 11, 0, 11 };
        int[] rowConstraints = { 11, 0, 5, 0, 11 };
        ColumnLayout layout = new ColumnLayout(columnConstraints, rowConstraints);
        LayoutSpec constraints = new LayoutSpec();
        
        setLayout(layout);
        
        this.label = new Label(controller.getMessage(resourceText));
        this.label.setForeground(controller.getTextColor());
        
        this.textField = new TextField(20);
        this.textField.setBackground(controller.getColorAb());
        this.textField.setForeground(controller.getColorBb());
        this.textField.addActionListener(this);
        
        this.inputPanel = new Panel();
        this.inputPanel.add(this.label);
        this.inputPanel.add(this.textField);
        add(this.inputPanel, constraints.setHeightWidth(2, 2));
        
        this.buttonPanel = new ButtonPanel(controller, this, this);
        add(this.buttonPanel, constraints.setHeightWidthLabel(4, 2, ""));
        
        pack();
    }

    public void actionPerformed(ActionEvent event) {
        handleAction(event);
    }

    private void handleAction(AWTEvent event) {
        Object source = event.getSource();
        String newDirectory = this.textField.getText();
        
        if (source instanceof OkButton) {
            if (this.deferred) {
                dispose();
                controller.makeRemoteDirectory(newDirectory);
            } else {
                dispose();
                this.controller.makeLocalDirectory(newDirectory);
            }
        } else if (source instanceof CancelButton) {
            dispose();
        } else if (source instanceof TextField) {
            if (this.deferred) {
                dispose();
                controller.makeRemoteDirectory(newDirectory);
            } else {
                dispose();
                this.controller.makeLocalDirectory(newDirectory);
            }
        }
    }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            handleAction(e);
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
}
