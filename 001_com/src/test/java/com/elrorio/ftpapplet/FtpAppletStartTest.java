package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the applet as its host does: a stub hands it its page parameters, then init() runs.
 * init() creates the panel first; the panel starts its drive scanner, which reads a system
 * property whose name is a hidden (blank) string. So every job of the applet (connect, browse,
 * upload, download, progress/cancel, delete, rename, new folder, binary/ASCII, session log,
 * about/info) stops there, before any window or connection.
 */
class FtpAppletStartTest {

    @Test
    void initStopsAtTheHiddenPropertyNameOfTheDriveScanner(@TempDir Path page) throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "an AWT applet needs a display (xvfb-run)");
        Map<String, String> params = Map.of("host", "127.0.0.1", "user", "user", "password", "secret");
        URL base = page.toUri().toURL();
        FtpApplet applet = new FtpApplet();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return params.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, applet::init);
        StackTraceElement first = java.util.Arrays.stream(e.getStackTrace())
                .filter(t -> t.getClassName().startsWith("com.elrorio")).findFirst().orElseThrow();
        assertEquals(DirectoryScanThread.class.getName(), first.getClassName());
    }
}
