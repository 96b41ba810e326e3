package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

/**
 * Toolbar button that asks for the name of a new folder, remote or local.
 */
public class StopItem extends ThemedButton implements Cancellable {
    private final FtpAppletPanel panel;
    private final boolean remote;

    public StopItem(ActionListener listener, FtpAppletPanel panel, String label, boolean remote) {
        super(listener, panel, label);
        this.panel = panel;
        this.remote = remote;
    }

    public void cancel() {
        if (remote) {
            panel.showParamDialog();
        } else {
            panel.showPassphraseDialog();
        }
    }
}
