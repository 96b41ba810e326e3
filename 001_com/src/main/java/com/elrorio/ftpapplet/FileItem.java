package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

/**
 * Toolbar button that renames the selected entries, remote or local.
 */
public class FileItem extends ThemedButton implements Cancellable {
    private final FtpAppletPanel panel;
    private final boolean remote;

    public FileItem(ActionListener listener, FtpAppletPanel panel, String label, boolean remote) {
        super(listener, panel, label);
        this.panel = panel;
        this.remote = remote;
    }

    public void cancel() {
        if (remote) {
            panel.processNextUpload();
        } else {
            panel.processNextRename();
        }
    }
}
