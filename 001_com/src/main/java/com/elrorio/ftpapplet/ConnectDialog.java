package com.elrorio.ftpapplet;

import app.layout.LayoutSpec;
import app.layout.ColumnLayout;
import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ConnectDialog extends Dialog implements ActionListener, KeyListener {
    private FtpAppletPanel controller;
    private Label label;
    private Panel contentPanel;
    private Panel buttonPanel;
    private static String resourceText = "".intern();

    public ConnectDialog(FtpAppletPanel controller, Frame frame, String title) {
        super(frame, title, true);
        this.controller = controller;

        controller.centerWindow(this);
        setBackground(controller.getBackgroundColor());
        this.label = new Label(controller.getMessage(resourceText));
        this.label.setForeground(controller.getTextColor());

        int[] columnConstraints = { 11, 0, 11 };
        int[] rowConstraints = { 11, 0, 5, 0, 11 };
        ColumnLayout layout = new ColumnLayout(columnConstraints, rowConstraints);
        LayoutSpec constraints = new LayoutSpec();

        this.contentPanel = new Panel();
        this.contentPanel.setLayout(layout);

        this.buttonPanel = new ButtonPanel(controller, this, this);

        this.contentPanel.add(label, constraints.setHeightWidth(2, 2));
        this.contentPanel.add(buttonPanel, constraints.setHeightWidthLabel(4, 2, ""));
        add(this.contentPanel);
        pack();
    }

	/**
	 * This method handles the events of the buttons in the dialog box
	 *
	 * @param event the event that has occurred
	 */
    public void actionPerformed(ActionEvent event) {
        handleAction(event);
    }

	/**
	 * This method handles the events of the buttons in the dialog box
	 *
	 * @param event the event that has occurred
	 */
	private void handleAction(AWTEvent event) {
        Object source = event.getSource();
        if (source instanceof OkButton) {
            new ConnectThread(this.controller).start();
            dispose();
        } else if (source instanceof CancelButton) {
            dispose();
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            handleAction(e);
        }
    }

    public void keyTyped(KeyEvent e) {
    }
}
