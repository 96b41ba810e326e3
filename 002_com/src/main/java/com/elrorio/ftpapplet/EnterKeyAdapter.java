package com.elrorio.ftpapplet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * <p>This class passes the RETURN key on to the
 * directory chooser dialog.</p>
 */
class EnterKeyAdapter extends KeyAdapter {
	/**
	 * parent
	 */
	final DirectoryChooserDialog dialog;

	/**
	 * <p>Constructs a new instance.</p>
	 *
	 * @param dialog parent dialog
	 */
	EnterKeyAdapter(final DirectoryChooserDialog dialog) {
		// set members
		this.dialog = dialog;
	}

	//////////////////////////////////////////////////////////////////////
	// key adapter
	//////////////////////////////////////////////////////////////////////

	/**
	 * <p>Invoked when a key is released.</p>
	 *
	 * @param e key event
	 */
	@Override
	public void keyReleased(final KeyEvent e) {
		// if RETURN, hand it to the dialog
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			dialog.handleEvent(e);
		}
	}
}
