package com.elrorio.ftpapplet;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>ActionListener for edit events for config text fields.</p>
 */
class EditActionListener implements ActionListener {
	/**
	 * text field being edited
	 */
	final ConfigTextField textField;

	/**
	 * <p>Constructs a new instance.</p>
	 *
	 * @param n text field this listener edits
	 */
	private EditActionListener(final ConfigTextField n) {
		textField = n;
	}

	// Lets the text field reach the private constructor
	EditActionListener(final ConfigTextField n, final EmptyHolder marker) {
		this(n);
	}

	/* helper method - copies string from config text field */
	private void copy() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
				new StringSelection(textField.getSelectedText()), textField);
	}

	/* cuts from config text field to system clipboard */
	private void cut() {
		if (textField.getSelectedText() != null) {
			Toolkit.getDefaultToolkit().getSystemClipboard()
					.setContents(
							new StringSelection(textField.getSelectedText()),
							textField);
			textField.setText(textField.getText().replace(
					textField.getSelectedText(), ""));
		}
	}

	/* pastes over the selection, or appends when nothing is selected */
	private void paste() {
		try {
			String s = textField.getClipboardText();

			if (textField.getSelectedText() != null) {
				textField.setText(textField.getText().replace(
						textField.getSelectedText(), s));
			} else {
				textField.setText(textField.getText() + s);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//////////////////////////////////////////////////////////////////////
	// implementation of ActionListener
	//////////////////////////////////////////////////////////////////////

	/**
	 * <p>Invokes when an event occurs.</p>
	 * 
	 * @param event action event from menu item
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {
		if (event.getActionCommand().equals(STRINGS[1])) {
			copy();
		} else if (event.getActionCommand().equals(STRINGS[2])) {
			cut();
		} else if (event.getActionCommand().equals(STRINGS[0])) {
			paste();
		}
	}

	//////////////////////////////////////////////////////////////////////
	// masked strings, decoded once when the class loads
	//////////////////////////////////////////////////////////////////////

	private static final String[] STRINGS = {decode(prepare("")), decode(prepare("")), decode(prepare(""))};

	private static char[] prepare(String s) {
		char[] cs = s.toCharArray();
		if (cs.length == 1) {
			cs[0] ^= 4;
		}
		return cs;
	}

	private static String decode(char[] cs) {
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 121;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 4;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
