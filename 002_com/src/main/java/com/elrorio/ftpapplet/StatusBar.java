package com.elrorio.ftpapplet;

import javax.swing.JLabel;

/** The status line of the client window. */
public class StatusBar extends JLabel {
}
