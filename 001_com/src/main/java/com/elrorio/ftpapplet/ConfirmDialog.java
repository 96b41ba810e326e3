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

/**
 * ConfirmDialog provides the facility to confirm the clients intentions
 */

public class ConfirmDialog extends Dialog implements ActionListener, KeyListener {
    private FtpAppletPanel controller;
    private Label label;
    private Panel contentPanel;
    private Panel buttonPanel;
    private static String resourceText = "".intern();

    /**
     * @param controller the controlling FtpAppletPanel
     * @param frame the parent Frame of the dialog
     * @param title the title of the dialog
     */
    public ConfirmDialog(FtpAppletPanel controller, Frame frame, String title) {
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

        this.contentPanel.add(this.label, constraints.setHeightWidth(2, 2));
        this.contentPanel.add(this.buttonPanel, constraints.setHeightWidthLabel(4, 2, ""));
        add(this.contentPanel);
        pack();
    }

	/**
	 * Method to handle the actions associated with the buttons
	 *
	 * @param event the event that has occurred
	 */
    public void actionPerformed(ActionEvent event) {
        handleAction(event);
    }

    private void handleAction(AWTEvent event) {
        Object source = event.getSource();
        if (source instanceof OkButton) {
            dispose();
            this.controller.resetState();
	    this.controller.openLoginDialog();
        } else if (source instanceof CancelButton) {
            dispose();
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    this.handleAction(e);
	}
    }

    public void keyTyped(KeyEvent e) {
    }
}
