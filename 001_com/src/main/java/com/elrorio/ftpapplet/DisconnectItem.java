package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

/**
 * Toolbar button that closes the FTP session.
 */
public class DisconnectItem extends ThemedButton implements Cancellable {
    private final FtpAppletPanel panel;

    public DisconnectItem(ActionListener listener, FtpAppletPanel panel, String label) {
        super(listener, panel, label);
        this.panel = panel;
    }

    public void cancel() {
        panel.resetState();
    }
}
