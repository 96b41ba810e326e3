/*
 * A ThemedButton subtype whose class lets InputDialog and ProgressDialog tell a cancel press apart
 * by instanceof checks.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

public class CancelButton extends ThemedButton {
    public CancelButton(ActionListener listener, KeyListener keyListener,
            FtpAppletPanel session, String label) {
        super(listener, keyListener, session, label);
    }
}
