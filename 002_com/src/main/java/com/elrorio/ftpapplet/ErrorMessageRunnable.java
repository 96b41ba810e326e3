package com.elrorio.ftpapplet;

import javax.swing.JOptionPane;

/**
 * Shows an error dialog over the mediator's container.
 */
final class ErrorMessageRunnable implements Runnable {
	/**
	 * mediator the dialog is shown through
	 */
	final FtpAppletController mediator;

	/**
	 * <p>Constructs a new instance.
	 *
	 * @param m Mediator instance to execute through
	 */
	ErrorMessageRunnable(final FtpAppletController m) {
		mediator = m;
	}

	//////////////////////////////////////////////////////////////////////
	// implementation of Runnable
	//////////////////////////////////////////////////////////////////////

	/**
	 * <p>Shows the error dialog.</p>
	 */
	@Override
	public void run() {

		JOptionPane.showMessageDialog(
			mediator.getContainer(),
			mediator.localize(STRINGS[0]),
			mediator.localize(STRINGS[1]),
			JOptionPane.ERROR_MESSAGE);
	}

	//////////////////////////////////////////////////////////////////////
	// masked strings, decoded once when the class loads
	//////////////////////////////////////////////////////////////////////

	private static final String[] STRINGS = {decode(prepare("")),
			decode(prepare(""))};

	private static char[] prepare(String s) {
		char[] cs = s.toCharArray();
		if (cs.length == 1) {
			cs[0] ^= 0x13;
		}
		return cs;
	}

	private static String decode(char[] cs) {
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 109;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 77;
					break;
				case 3:
					key = 106;
					break;
				default:
					key = 19;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
