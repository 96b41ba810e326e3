package com.elrorio.ftpapplet;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A drawn push button: pressed inside its bounds it shows sunken, and released it reports an
 * action to its listeners (through {@link SliderMouseListener}).
 */
public class SliderComponent extends Canvas {
    int width;
    int height;
    boolean enabled = true;
    boolean dragging;
    boolean active;
    Vector listeners = new Vector();

    public SliderComponent(int width, int height) {
        this.width = width;
        this.height = height;
        addMouseListener(new SliderMouseListener(this));
    }

    public void addActionListener(ActionListener listener) {
        listeners.addElement(listener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setEnabled(enabled);
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    public void paint(Graphics g) {
        g.setColor(getBackground() != null ? getBackground() : Color.lightGray);
        g.fill3DRect(0, 0, width, height, !active);
    }
}
