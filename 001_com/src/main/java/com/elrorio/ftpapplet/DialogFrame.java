package com.elrorio.ftpapplet;

import java.awt.Frame;

/**
 * The invisible frame that owns the applet's dialogs.
 */
public class DialogFrame extends Frame {
}
