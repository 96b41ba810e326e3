/*
 * Stand-in for the Alloy look and feel's component borders (com.incors.plaf.alloy), which no registry
 * serves: a one-pixel line in the UI default colour "<key>.borderColor" (or "<key>.shadow").
 */
package com.incors.plaf.alloy;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

public class KeyedLineBorder extends AbstractBorder implements UIResource {

    private final String key;

    public KeyedLineBorder(String key) {
        this.key = key;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        String colorKey = UIManager.getColor(key + ".borderColor") != null ? key + ".borderColor" : key + ".shadow";
        BorderUtils.drawInsetRect(g, BorderUtils.getColor(colorKey), x, y, w, h);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(1, 1, 1, 1);
        return insets;
    }
}
