package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class ActionBarButton extends ActionBase implements Actionable {

    public ActionBarButton(ActionListener target, FtpAppletController settings, String caption) {
        super(target, settings, caption);
        settings.register(this);
    }

    public void execute() {
        this.context.execute();
    }
}
