package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class ActionItem extends ThemedMenuItem implements Actionable {
    public static int instanceCount;

    public ActionItem(ActionListener listener, FtpAppletController controller, String text) {
        super(listener, controller, text);
        this.theme = controller;
    }

    @Override
    public void execute() {
        this.theme.performItemAction();
    }
}
