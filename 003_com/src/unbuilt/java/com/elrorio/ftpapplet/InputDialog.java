/*
 * Builds a modal dialog that asks for a folder name and, on confirmation, hands the text to the
 * app to create the folder. The autoRename flag set at construction picks the target: true calls
 * createRemoteFolder and false calls createLocalFolder. Cancel just closes the dialog.
 */
package com.elrorio.ftpapplet;

import app.settings.LayoutBuilder;
import app.settings.RowColumnLayout;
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

public class InputDialog extends Dialog implements ActionListener,KeyListener {
	/**
	 * Chooses remote (true) or local (false) folder creation, and it stays fixed for the life of
	 * the dialog.
	 */
	private boolean autoRename;
	private FtpClient app;
	private Label promptLabel;
	private TextField inputField;
	private Panel inputPanel;
	private ButtonPanel buttonPanel;
	private static String promptKey;
	public InputDialog(FtpClient app,boolean autoRename,Frame parent,String title) {
		super(parent,title,true);
		this.app = app;
		this.autoRename = autoRename;
		app.registerWindow(this);
		setBackground(app.getBackgroundColor());
		RowColumnLayout layout = new RowColumnLayout(new int[]{11,0,11},new int[]{11,0,5,0,11});
		LayoutBuilder lb = new LayoutBuilder();
		setLayout(layout);
		promptLabel = new Label(app.getParameter(promptKey));
		promptLabel.setForeground(app.getForegroundColor());
		inputField = new TextField(20);
		inputField.setBackground(app.getFieldBackgroundColor());
		inputField.setForeground(app.getFieldForegroundColor());
		// Enter in a TextField fires an ActionEvent, so this listener lets Enter in the field
		// confirm the same way as OK.
		inputField.addActionListener(this);
		inputPanel = new Panel();
		// Panel's default FlowLayout puts the label and the field side by side.
		inputPanel.add(promptLabel);
		inputPanel.add(inputField);
		add(inputPanel,lb.placeAt(2,2));
		buttonPanel = new ButtonPanel(app,this,this);
		add(buttonPanel,lb.placeAligned(4,2,""));
		pack();
	}
	public void actionPerformed(ActionEvent e) {
		processAction(e);
	}
	private void processAction(AWTEvent e) {
		Object o = e.getSource();
		// The text is read once, before any branch disposes the dialog, and an empty field is
		// passed on unchanged.
		String str = inputField.getText();
		if (o instanceof OkButton) {
			if (autoRename) {
				dispose();
				app.createRemoteFolder(str);
			} else {
				dispose();
				app.createLocalFolder(str);
			}
		} else if (o instanceof CancelButton) {
			dispose();
		} else if (o instanceof TextField) {
			if (autoRename) {
				dispose();
				app.createRemoteFolder(str);
			} else {
				dispose();
				app.createLocalFolder(str);
			}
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
		promptKey = "".intern();
	}
}
