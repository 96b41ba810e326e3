package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Collections;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the Swing applet through its launcher as a browser does. With no licence the applet is
 * blocked (the licence check stays in force); building the panes then stops because the message
 * bundle's name is a blank hidden string (FtpApplet.loadStrings), so FileTablePanel finds no messages.
 */
class FtpAppletStartTest {

    @TempDir
    File codeBase;

    @Test
    void initRunsTheLicenceCheckThenStopsForWantOfMessages() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "a Swing applet needs a display (xvfb-run)");
        FtpApplet applet = new FtpApplet();
        JFrame frame = new AppletLauncher(applet, codeBase.toURI().toURL(), Collections.<String, String>emptyMap()).launch();
        try {
            assertTrue(applet.isBlocked());
            assertEquals(0, applet.getContentPane().getComponentCount());
        } finally {
            frame.dispose();
        }
    }
}
