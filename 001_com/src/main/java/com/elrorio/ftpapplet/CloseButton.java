/*
 * A button that registers itself with the session as a Cancellable when it is built; cancelling it
 * asks the inherited theme to show its parameter dialog.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class CloseButton extends ThemedButton implements Cancellable {
    public CloseButton(ActionListener listener, FtpAppletPanel session, String label) {
        super(listener, session, label);
        session.registerCancellable(this);
    }

    public void cancel() {
        theme.showParamDialog();
    }
}
