package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JRootPane;

import org.junit.jupiter.api.Test;

/** The busy overlay a delete shows over its window while it runs. */
class GlassPaneOverlayTest {

    @Test
    void rootPaneShowsTheWholeSpinnerAndGetsItsGlassPaneBack() {
        JRootPane root = new JRootPane();
        Component original = root.getGlassPane();
        GlassPaneOverlay overlay = new GlassPaneOverlay(root);
        overlay.start(null);
        // spokes of length 8 start at radius 8 on each side of the centre
        assertEquals(new Dimension(32, 32), ((LoadingSpinner) root.getGlassPane()).getPreferredSize());
        overlay.stop();
        assertSame(original, root.getGlassPane());
    }
}
