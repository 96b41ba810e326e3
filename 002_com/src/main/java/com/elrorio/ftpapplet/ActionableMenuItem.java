package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class ActionableMenuItem extends ThemedMenuItem implements Actionable {

	public ActionableMenuItem(ActionListener l, FtpAppletController theme, String text) {
		super(l, theme, text);
		this.theme = theme;
	}

	@Override
	public void execute() {
		theme.handleMenuAction();
	}

}
