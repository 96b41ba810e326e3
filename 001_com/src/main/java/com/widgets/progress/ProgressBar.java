package com.widgets.progress;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A bar filled to a percentage (0 to 100).
 */
public class ProgressBar extends Canvas {
    private double value;
    private Color barColor = Color.blue;
    private Color barBackground = Color.white;

    public void setBarColor(Color color) {
        if (color != null) {
            barColor = color;
        }
        repaint();
    }

    public void setBarBackground(Color color) {
        if (color != null) {
            barBackground = color;
        }
        repaint();
    }

    public void setValue(double percent) {
        value = Math.max(0.0, Math.min(100.0, percent));
        repaint();
    }

    public double getValue() {
        return value;
    }

    public Dimension getPreferredSize() {
        return new Dimension(250, 16);
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        int filled = (int) (d.width * value / 100.0);
        g.setColor(barBackground);
        g.fillRect(filled, 0, d.width - filled, d.height);
        g.setColor(barColor);
        g.fillRect(0, 0, filled, d.height);
        g.setColor(Color.gray);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
    }
}
