/*
 * Modal dialog that asks for a name in a text field, with OK and Cancel buttons. OK accepts input
 * only when it is non-blank and ends with the suffix held in strings[2]; accepted input is stored
 * as the result and the dialog is closed, and any other non-blank input raises an error box.
 * Cancel and the window's close box set the cancelled flag instead. Callers block in showDialog
 * until the dialog hides, then read isCancelled and getResult. Visible text comes from the strings
 * table, with the title and error texts passed through owner.translate.
 */
package com.elrorio.ftpapplet;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FileSelector extends JDialog implements ActionListener,
		WindowListener {
	private JTextField inputField = null;
	/**
	 * The cancelled flag becomes true through the Cancel button or closing the window, and nothing
	 * here resets it to false.
	 */
	private boolean cancelled = false, confirmed = false;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private FtpAppletController owner = null;
	/**
	 * Remains null until OK is pressed with acceptable input; it holds the text exactly as typed,
	 * without trimming.
	 */
	private String result = null;
	/**
	 * By use below: index 0 is the error title, 1 the error message, 2 the required suffix, 3 the
	 * dialog title, 4 the OK label, 5 the prompt label and 6 the Cancel label.
	 */
	private static final String[] strings = new String[] {
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")) };

	public FileSelector(FtpAppletController owner) {
		super();
		// Read once per construction; a nonzero value also increments Message.a after the layout
		// is built.
		int flag = FlowSwitch.state;
		this.owner = owner;
		// The top row holds the prompt and input field; the bottom row holds the right-aligned
		// buttons.
		this.setLayout(new GridLayout(2, 1));
		this.addWindowListener(this);
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));

		inputField = new JTextField();
		inputField.setPreferredSize(new Dimension(300, 22));

		JLabel label = new JLabel(strings[5]);
		label.setVerticalTextPosition(SwingConstants.CENTER);
		label.setHorizontalTextPosition(SwingConstants.CENTER);

		panel.add(label);
		panel.add(inputField);
		panel.setBackground(owner.getBackgroundColor());

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(owner.getBackgroundColor());
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		okButton = new JButton(strings[4]);
		okButton.setPreferredSize(new Dimension(75, 25));
		okButton.setVerticalTextPosition(SwingConstants.CENTER);
		okButton.setHorizontalTextPosition(SwingConstants.CENTER);
		okButton.addActionListener(this);
		buttonPanel.add(okButton);

		cancelButton = new JButton(strings[6]);
		cancelButton.setPreferredSize(new Dimension(75, 25));
		cancelButton.setVerticalTextPosition(SwingConstants.CENTER);
		cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);

		// Pressing Enter in the field triggers OK.
		this.getRootPane().setDefaultButton(okButton);
		this.add(panel);
		this.add(buttonPanel);
		this.setBackground(owner.getBackgroundColor());
		this.setTitle(owner.translate(strings[3]));
		// Being modal makes setVisible(true) in showDialog block until the dialog is hidden.
		this.setModal(true);
		this.pack();
		// Centres the dialog over the owner's parent frame.
		this.setLocationRelativeTo(owner.getParentFrame());
		if (flag != 0) {
			Message.a++;
		}
	}

	// Displays dialog
	public void showDialog() {
		// Returns only after OK with valid input, Cancel or closing the window has hidden the
		// dialog.
		this.setVisible(true);
	}

	// Cancelled property
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	// Cancelled property
	public boolean isCancelled() {
		return this.cancelled;
	}

	// Result property
	public String getResult() {
		return result;
	}

	// Callers' name (DownloadProgressListener).
	public String getFileName() {
		// Same value as getResult, so it is null until valid input is accepted.
		return getResult();
	}

	// Handler
	@Override
	public void actionPerformed(ActionEvent e) {
		// Read once per click; when it is zero, OK handling returns before the Cancel check.
		int flag = FlowSwitch.state;
		if (e.getSource().equals(okButton)) {
			String input = inputField.getText();

			// Blank or whitespace-only input does nothing, and the dialog stays open with no
			// message.
			if (input.trim().length() > 0) {
				// Input without the required suffix leaves result unchanged and shows the
				// translated error, with the dialog still open.
				if (input.endsWith(strings[2])) {
					result = input;
					this.setVisible(false);
					// Hidden before dispose so the blocked showDialog call returns.
					this.dispose();
					if (flag != 0) {
						JOptionPane.showMessageDialog(this, owner.translate(strings[1]),
								owner.translate(strings[0]), JOptionPane.ERROR_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(this, owner.translate(strings[1]),
							owner.translate(strings[0]), JOptionPane.ERROR_MESSAGE);
				}
			}
			if (flag == 0) {
				return;
			}
		}

		// Cancel hides without disposing and leaves result as it was.
		if (e.getSource().equals(cancelButton)) {
			this.setCancelled(true);
			this.setVisible(false);
		}
	}

	// WindowEvent listeners
	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// The default close operation still hides the dialog, and this records the close as a
		// cancel.
		this.setCancelled(true);
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Returns the string's characters, and XORs the character with 89 only when there is exactly
	 * one.
	 */
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1) {
			c[0] ^= 89;
		}
		return c;
	}

	/**
	 * XORs each character in place with a mask picked by index mod 5 (index 4 gives mask 89, index
	 * 5 gives 9), then interns the result.
	 */
	private static String xorDecode(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 9;
				break;
			case 1:
				mask = 50;
				break;
			case 2:
				mask = 41;
				break;
			case 3:
				mask = 51;
				break;
			default:
				mask = 89;
				break;
			}
			chars[i] ^= mask;
		}
		return new String(chars).intern();
	}
}
