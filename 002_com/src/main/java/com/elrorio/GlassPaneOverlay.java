/*
 * Temporarily replaces a Swing container's glass pane with a LoadingSpinner and later puts the
 * original back. Every constructor funnels into the Component one, which remembers the glass pane
 * present at construction. setCallback installs and starts the spinner; start stops it and
 * restores the remembered pane, and shown records which of the two is in place.
 */
package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.awt.Component;

import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JWindow;
import javax.swing.RootPaneContainer;

public class GlassPaneOverlay implements Configurable {
    private final Component target;
    private final Component glassPane;
    private final LoadingSpinner state;
    /**
     * Volatile so that isReady sees changes made on other threads.
     */
    private volatile boolean shown;

    public static int instanceCount;

    public GlassPaneOverlay(JRootPane rootPane) {
        this((Component) rootPane);
    }

    public GlassPaneOverlay(JFrame frame) {
        this((Component) frame);
    }

    public GlassPaneOverlay(JDialog dialog) {
        this((Component) dialog);
    }

    public GlassPaneOverlay(JWindow window) {
        this((Component) window);
    }

    public GlassPaneOverlay(JApplet applet) {
        this((Component) applet);
    }

    public GlassPaneOverlay(JInternalFrame internalFrame) {
        this((Component) internalFrame);
    }

    public GlassPaneOverlay(Component component) {
        int count = instanceCount;
        Preconditions.requireNonNullOnly(component);
        this.target = component;
        // The target must be a JRootPane or a RootPaneContainer; otherwise the cast in
        // getOriginalGlassPane throws ClassCastException.
        this.glassPane = getOriginalGlassPane();
        this.state = LoadingSpinner.create();
        if (Message.tally != 0) {
            count++;
            instanceCount = count;
        }
    }

    @Override
    public void setCallback(Callback2 callback) {
        int count = instanceCount;
        // Sizes the spinner to the original pane's bounds before installing it, so it covers the
        // same area.
        this.state.setBounds(this.glassPane.getBounds());
        setGlassPane2(state);
        this.state.start();
        // Repaints the target so the newly installed pane is drawn.
        this.target.repaint();
        this.shown = true;
        if (count != 0)
            Message.tally++;
    }

    @Override
    public void start() {
        this.state.stop();
        setGlassPane2(glassPane);
        this.target.repaint();
        this.shown = false;
    }

    @Override
    public boolean isReady() {
        return this.shown;
    }

    /**
     * This method and the next three Configurable methods have no effect for this overlay.
     */
    @Override
    public void setTimeout(int timeout) {

    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void close() {

    }

    // The names FileDeleteTask uses (as TaskMonitor): show the overlay while the task runs, hide it after.
    public void start(Callback2 callback) {
        setCallback(callback);
    }

    public void stop() {
        start();
    }

    public void setActive(boolean active) {
        setEnabled(active);
    }

    private Component getOriginalGlassPane() {
        // JFrame, JDialog, JWindow, JApplet and JInternalFrame all implement RootPaneContainer, so
        // only a bare JRootPane needs its own branch.
        return target instanceof JRootPane ? ((JRootPane) target).getGlassPane() : ((RootPaneContainer) target).getGlassPane();
    }

    private void setGlassPane2(Component glassPane) {
        if (this.target instanceof JRootPane) ((JRootPane) this.target).setGlassPane(glassPane);
        else ((RootPaneContainer) this.target).setGlassPane(glassPane);
    }
}
