package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

/**
 * Toolbar button that lists the remote folder again.
 */
public class RefreshItem extends ThemedButton implements Cancellable {
    private final FtpAppletPanel panel;

    public RefreshItem(ActionListener listener, FtpAppletPanel panel, String label) {
        super(listener, panel, label);
        this.panel = panel;
    }

    public void cancel() {
        panel.refreshRemoteAsync();
    }
}
