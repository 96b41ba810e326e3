/*
 * Handles the site editor's key-related controls by comparing the action command with four stored
 * strings. Two commands open the panel's file choosers and copy the chosen absolute path into a
 * text field. The other two read a checkbox event source and enable or disable groups of panel
 * fields to match it. The listener keeps no state beyond the panel reference.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;

class KeyFileActionListener implements ActionListener {

	final SiteEditorPanel panel;
	private final static String [] lookupStrings = new String[] {
			decodeStrings(toXorChars("")),
			decodeStrings(toXorChars("")),
			decodeStrings(toXorChars("")),
			decodeStrings(toXorChars(""))
	};

	/**
	 * Reached only through the package constructor below, which ignores its marker argument.
	 */
	private KeyFileActionListener(SiteEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		// The four checks are separate ifs rather than else-if, so each command is tested against
		// every string; a cancelled chooser leaves the text field unchanged.
		if (evt.getActionCommand().equals(lookupStrings[3])) {
			int returnVal = panel.keyFileChooser.showOpenDialog(panel);
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				File f = panel.keyFileChooser.getSelectedFile();
				panel.keyFilePathField.setText(f.getAbsolutePath());
			}
		}

		if (evt.getActionCommand().equals(lookupStrings[0])) {
			int returnVal = panel.certChooser.showOpenDialog(panel);
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				File f = panel.certChooser.getSelectedFile();
				panel.certPathField.setText(f.getAbsolutePath());
			}
		}

		if ((evt.getActionCommand().equals(lookupStrings[1]))) {
			// The cast requires this command to come from a JCheckBox; any other source raises
			// ClassCastException.
			JCheckBox checkBox = (JCheckBox) evt.getSource();
			panel.certPathField.setEnabled(checkBox.isSelected());
			panel.certBrowseButton.setEnabled(checkBox.isSelected());
			panel.keyFilePathField.setEnabled(checkBox.isSelected());
			panel.keyFileBrowseButton.setEnabled(checkBox.isSelected());
			panel.certPathLabel.setEnabled(checkBox.isSelected());
			panel.keyFileLabel.setEnabled(checkBox.isSelected());
			panel.keyPassphraseField.setEnabled(checkBox.isSelected());
			panel.keyPassphraseLabel.setEnabled(checkBox.isSelected());
			panel.remoteDirLabel.setEnabled(checkBox.isSelected());
			panel.remoteDirField.setEnabled(checkBox.isSelected());
			panel.fileDateCheck.setEnabled(checkBox.isSelected());
			// Disabling the group also clears the date checkbox, so it cannot stay selected while
			// disabled.
			if (checkBox.isSelected() == false)
				panel.fileDateCheck.setSelected(false);
		}

		if ((evt.getActionCommand().equals(lookupStrings[2]))) {
			JCheckBox checkBox = (JCheckBox) evt.getSource();
			panel.remoteDirField.setEnabled(checkBox.isSelected());
		}
	}

	KeyFileActionListener(SiteEditorPanel panel, ArgMarker marker) {
		this(panel);
	}

	/**
	 * A single-character string gets an extra XOR with 101; decodeStrings then XORs each character
	 * with a five-value key indexed modulo 5.
	 */
	private static char [] toXorChars(String s) {
		char [] chars = s.toCharArray();
		if (chars.length == 1)
			chars[0] = (char)(chars[0] ^ 101);
		return chars;
	}
	private static String decodeStrings(char [] enc) {
		char [] charEnc = enc;
		int length = charEnc.length;
		for (int i = 0; i < length; ++i) {
			charEnc[i] = (char)(charEnc[i] ^ ((i % 5) == 0 ? 28 : ((i % 5) == 1 ? 10 : ((i % 5) == 2 ? 110 : ((i % 5) == 3 ? 74 : 101)))));
		}
		return new String(charEnc).intern();
	}
}
