package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class ActionableMenuItem extends ThemedMenuItem implements Actionable {

	public ActionableMenuItem(ActionListener l, AppContext theme, String text) {
		super(l, theme, text);
		this.theme = theme;
	}

	@Override
	public void apply() {
		theme.handleMenuAction();
	}

}
