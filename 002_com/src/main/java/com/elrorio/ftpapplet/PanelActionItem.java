package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class PanelActionItem extends ThemedMenuItem implements Actionable {
    public PanelActionItem(ActionListener listener, FtpAppletController context, String text) {
        super(listener, context, text);
    }

    @Override
    public void execute() {
        this.theme.showSidebar();
    }
}
