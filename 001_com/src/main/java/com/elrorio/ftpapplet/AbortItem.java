package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

/**
 * Toolbar button that stops the running transfer.
 */
public class AbortItem extends ThemedButton implements Cancellable {
    private final FtpAppletPanel panel;

    public AbortItem(ActionListener listener, FtpAppletPanel panel, String label) {
        super(listener, panel, label);
        this.panel = panel;
    }

    public void cancel() {
        panel.abortTransfer();
    }
}
