package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

public class OkButton extends ThemedButton {
    public OkButton(ActionListener listener, KeyListener keyListener,
            AppletTheme session, String label) {
        super(listener, keyListener, session, label);
    }
}
