package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

/**
 * Toolbar button that deletes the selected entries, remote or local, after a confirmation.
 */
public class FolderItem extends ThemedButton implements Cancellable {
    private final FtpAppletPanel panel;
    private final boolean remote;

    public FolderItem(ActionListener listener, FtpAppletPanel panel, String label, boolean remote) {
        super(listener, panel, label);
        this.panel = panel;
        this.remote = remote;
    }

    public void cancel() {
        if (remote) {
            panel.showRemoteDirectoryDialog();
        } else {
            panel.showLocalDirectoryDialog();
        }
    }
}
