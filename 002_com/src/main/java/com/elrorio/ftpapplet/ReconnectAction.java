package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class ReconnectAction extends ThemedMenuItem implements Actionable {

    boolean reconnect = false;

    public ReconnectAction(ActionListener actionListener, AppContext context, String actionCommand, boolean isReconnect) {
        super(actionListener, context, actionCommand);
        reconnect = isReconnect;
        theme = context;
    }

    @Override
    public void execute() {
        if (!reconnect) {
            theme.disconnect();
            if (AppContext.flag == 0) return;
        }
        theme.refresh();
    }
}
