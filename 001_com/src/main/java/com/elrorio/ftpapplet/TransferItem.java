package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

/**
 * Toolbar button that uploads the selected local entries or downloads the selected remote ones.
 */
public class TransferItem extends ThemedButton implements Cancellable {
    private final FtpAppletPanel panel;
    private final boolean upload;

    public TransferItem(ActionListener listener, FtpAppletPanel panel, String label, boolean upload) {
        super(listener, panel, label);
        this.panel = panel;
        this.upload = upload;
    }

    public void cancel() {
        if (upload) {
            panel.refreshRemoteNames();
        } else {
            panel.refreshRemoteListing();
        }
    }
}
