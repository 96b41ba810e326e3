package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class BrowseListener implements ActionListener
{
	final SiteEditorPanel panel;
	BrowseListener(SiteEditorPanel site)
	{
		panel = site;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		JFileChooser jfc = new JFileChooser();
		int selection = jfc.showOpenDialog(panel.getParent());
		if (JFileChooser.APPROVE_OPTION == selection)
		{
			File file = jfc.getSelectedFile();
			panel.passphraseField.setText(file.getAbsolutePath());
		}
	}
}
