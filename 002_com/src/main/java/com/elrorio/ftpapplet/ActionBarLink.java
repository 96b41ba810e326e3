package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class ActionBarLink extends ThemedMenuItem implements Actionable {

    public ActionBarLink(ActionListener target, FtpAppletController settings, String caption) {
        super(target, settings, caption);
    }

    public void execute() {
        this.theme.showAbout();
    }
}
