/*
 * Builds a modal dialog that shows one message, looked up through app.getParameter, above a
 * ButtonPanel. Choosing OK starts a TransferThread on the app and closes the dialog, while Cancel
 * only closes it.
 */
package com.elrorio.ftpapplet;

import app.settings.LayoutBuilder;
import app.settings.RowColumnLayout;
import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ErrorDialog extends Dialog implements ActionListener,KeyListener {
	private FtpClient app;
	private Label messageLabel;
	private Panel contentPanel,buttonPanel;
	private static String messageKey;
	public ErrorDialog(FtpClient app,Frame parent,String title) {
		super(parent,title,true);
		this.app = app;
		app.registerWindow(this);
		setBackground(app.getBackgroundColor());
		messageLabel = new Label(app.getParameter(messageKey));
		messageLabel.setForeground(app.getForegroundColor());
		LayoutBuilder lb = new LayoutBuilder();
		RowColumnLayout layout = new RowColumnLayout(new int[]{11,0,11},new int[]{11,0,5,0,11});
		contentPanel = new Panel();
		contentPanel.setLayout(layout);
		buttonPanel = new ButtonPanel(app,this,this);
		contentPanel.add(messageLabel,lb.placeAt(2,2));
		contentPanel.add(buttonPanel,lb.placeAligned(4,2,""));
		add(contentPanel);
		// pack() comes after both children are added, so the dialog is sized to fit them.
		pack();
	}
	public void actionPerformed(ActionEvent e) {
		processAction(e);
	}
	/**
	 * Action events and Enter key releases both land here, and only the event source decides the
	 * outcome. A source that is neither an OkButton nor a CancelButton leaves the dialog open.
	 */
	private void processAction(AWTEvent e) {
		Object o = e.getSource();
		if (o instanceof OkButton) {
			(new TransferThread(app)).start();
			dispose();
		} else if (o instanceof CancelButton) {
			dispose();
		}
	}
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode()==KeyEvent.VK_ENTER) {
			processAction(e);
		}
	}
	public void keyPressed(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}
	static {
		messageKey = "".intern();
	}
}
