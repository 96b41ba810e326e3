package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FtpAppletPanelTest {

    /**
     * FtpApplet.init() creates the panel first; the panel starts its drive scanner, which reads
     * a system property whose name is a hidden (blank) string. So every job of the applet
     * (connect, browse, upload, download, progress/cancel, delete, rename, new folder,
     * binary/ASCII, session log, about/info) stops here, before any window or connection.
     */
    @Test
    void everyJobStopsWhereTheAppletCreatesItsPanel() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, FtpAppletPanel::new);
        StackTraceElement[] trace = e.getStackTrace();
        int i = 0;
        while (!trace[i].getClassName().startsWith("com.elrorio")) {
            i++;
        }
        assertEquals("getProperty", trace[i - 1].getMethodName());
        assertEquals(DirectoryScanThread.class.getName(), trace[i].getClassName());
    }
}
