package com.elrorio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Shows that a window is busy: a glass pane with the wait cursor over the window's root pane,
 * which swallows the mouse while it is blocking.
 */
public class BusyIndicator {
    private final Container container;
    private final JComponent glassPane;
    private boolean blocking;
    private final MouseAdapter mouseBlocker = new MouseAdapter() {
    };

    public BusyIndicator(Container container) {
        this.container = container;
        glassPane = new JPanel();
        glassPane.setOpaque(false);
        glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
        glassPane.removeMouseListener(mouseBlocker);
        if (blocking) {
            glassPane.addMouseListener(mouseBlocker);
        }
    }

    public boolean isBlocking() {
        return blocking;
    }

    /** Shows the indicator over the window of the given owner's container. */
    public void handle(Object owner) {
        RootPaneContainer root = rootOf(container);
        if (root != null) {
            root.setGlassPane(glassPane);
            glassPane.setVisible(true);
        }
    }

    /** Hides the indicator again. */
    public void reset() {
        glassPane.setVisible(false);
    }

    private static RootPaneContainer rootOf(Component component) {
        if (component instanceof RootPaneContainer) {
            return (RootPaneContainer) component;
        }
        Component window = component == null ? null : SwingUtilities.getRoot(component);
        return window instanceof RootPaneContainer ? (RootPaneContainer) window : null;
    }
}
