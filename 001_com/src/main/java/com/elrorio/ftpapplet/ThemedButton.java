/*
 * An AWT button that always registers the given action listener and takes its background and
 * foreground colours from the theme; the four-argument constructor also adds a key listener.
 */
package com.elrorio.ftpapplet;

import java.awt.Button;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

public class ThemedButton extends Button {
    protected AppletTheme theme;

    public ThemedButton(ActionListener listener, AppletTheme t, String s) {
        super(s);
        theme = t;
        addActionListener(listener);
        this.setBackground(t.getButtonBackground());
        this.setForeground(t.getButtonForeground());
    }

    public ThemedButton(ActionListener listener, KeyListener k, AppletTheme t, String s) {
        this(listener, t, s);
        addKeyListener(k);
    }
}
