/*
 * A menu item whose execute disconnects through the controller when it is not a reconnect item,
 * and refreshes it when it is. With the controller's flag nonzero, a disconnect item also
 * refreshes afterwards.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class ReconnectAction extends ThemedMenuItem implements Actionable {

    boolean reconnect = false;

    public ReconnectAction(ActionListener actionListener, FtpAppletController context, String actionCommand, boolean isReconnect) {
        super(actionListener, context, actionCommand);
        reconnect = isReconnect;
        theme = context;
    }

    @Override
    public void execute() {
        if (!reconnect) {
            theme.disconnect();
            if (FtpAppletController.flag == 0) return;
        }
        theme.refresh();
    }
}
