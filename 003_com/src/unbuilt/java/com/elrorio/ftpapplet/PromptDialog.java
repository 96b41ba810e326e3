/*
 * Shows a modal confirmation dialog holding one message label and a button panel, and sends button
 * clicks and Enter-key releases to one handler. The constructor registers the dialog with the
 * client and builds the layout. actionPerformed and keyReleased both call handleEvent, which
 * closes the dialog and picks the client's follow-up action from the exitOnClose flag fixed at
 * construction.
 */
package com.elrorio.ftpapplet;

import app.settings.LayoutBuilder;
import app.settings.RowColumnLayout;
import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class PromptDialog extends Dialog implements ActionListener, KeyListener
{

	/**
	 * Set once in the constructor; when true, OK makes the client sort the remote list instead of
	 * deleting the selection.
	 */
	private boolean exitOnClose;
	private FtpClient applet;
	private Label messageLabel;
	private Panel contentPanel;
	private Panel buttonPanel;
	Image icon;
	private static String decoded;

	static
	{
		// Builds the message key by XOR-ing each char with a key that repeats every five positions
		// (index 7 uses 82, since 7 % 5 is 3), then interns the result.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 106;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 82;
					break;
				default:
					key = 49;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		decoded = new String(chars).intern();
	}
	// ======================================================================

	/**
	 * PromptDialog - constructor.
	 */
	public PromptDialog(FtpClient aClient, boolean shouldExitOnClose,
			Frame parentFrame, String dialogTitle)
	{

		// The true flag makes the dialog modal, blocking input to the parent frame until dispose
		// is called.
		super(parentFrame, dialogTitle, true);
		applet = aClient;
		exitOnClose = shouldExitOnClose;
		applet.registerDialog(this);
		setBackground(applet.getBackgroundColor());
		messageLabel = new Label(applet.getText(decoded));
		messageLabel.setForeground(applet.getForegroundColor());
		RowColumnLayout rowColumnLayout = new RowColumnLayout(
				new int[] { 11, 0, 11 }, new int[] { 11, 0, 5, 0, 11 });
		LayoutBuilder attr = new LayoutBuilder();
		this.contentPanel = new Panel();
		this.contentPanel.setLayout(rowColumnLayout);
		buttonPanel = new ButtonPanel(applet, this, this);
		this.contentPanel.add(messageLabel, attr.placeAt2(2, 2));
		this.contentPanel.add(buttonPanel, attr.placeAtWithText2(4, 2, ""));
		add(contentPanel);
		// pack sizes the dialog from its components' preferred sizes, so it has to follow every
		// add call.
		pack();
	}

	// ======================================================================

	public void actionPerformed(ActionEvent actionEvent)
	{
		handleEvent(actionEvent);
	}

	// ======================================================================

	public void keyReleased(KeyEvent keyEvent)
	{
		final int keyCode = keyEvent.getKeyCode();
		final int keyCodeConstant =  10; // Enter

		// Reacts only to the release of Enter, and then only when the event's source is an OK or
		// Cancel button.
		if (keyCode == keyCodeConstant)
		{
			handleEvent(keyEvent);
		}
	}

	// ======================================================================

	public void keyPressed(KeyEvent keyEvent)
	{

	}

	// ======================================================================

	public void keyTyped(KeyEvent keyEvent)
	{

	}

	// ======================================================================
	// PRIVATE HELPER METHODS
	// ======================================================================

	/**
	 * handleEvent - handle the different button clicks.
	 */
	private void handleEvent(AWTEvent awtEvent)
	{
		Object source = awtEvent.getSource();

		// The choice goes by the class of the event source, so any OkButton instance counts as OK.
		final boolean clickedOK = source instanceof OkButton;
		final boolean clickedCancel = source instanceof CancelButton;

		if (clickedOK)
		{
			PromptDialog tmp = this;
			// Both branches dispose before calling the client, so the follow-up runs after the
			// dialog has closed.
			if(tmp.exitOnClose)
			{
				dispose();
				applet.sortRemote();
				return;
			}//end if
			dispose();
			tmp = this;
			tmp.applet.deleteSelected();
			return;
		}

		// Cancel only closes the dialog; events from any other source do nothing.
		if (clickedCancel)
		{
			dispose();
		}
	}
}
