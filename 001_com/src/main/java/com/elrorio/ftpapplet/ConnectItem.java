package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

/**
 * Toolbar button that opens the connection settings dialog.
 */
public class ConnectItem extends ThemedButton implements Cancellable {
    private final FtpAppletPanel panel;

    public ConnectItem(ActionListener listener, FtpAppletPanel panel, String label) {
        super(listener, panel, label);
        this.panel = panel;
    }

    public void cancel() {
        ConnectionSettingsDialog dialog = new ConnectionSettingsDialog(panel, new DialogFrame(), panel.getAppletTitle());
        FtpAppletPanel.centerWindow(dialog);
        dialog.show();
    }
}
