package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import org.junit.jupiter.api.Test;

/** Starts the desktop window as its main() does. */
class MainWindowStartTest {

    @Test
    void startStopsAtTheMenuBarForWantOfMessages() {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the desktop window needs a display (xvfb-run)");
        // The resource bundle names are blank hidden strings (MainWindow.loadMessages), so no messages
        // load and the menu bar, the first piece the window builds, finds none.
        NullPointerException e = assertThrows(NullPointerException.class, MainWindow::new);
        assertEquals(AppMenuBar.class.getName(), e.getStackTrace()[0].getClassName());
    }
}
