/*
 * Stand-in for a class of the Alloy look and feel (com.incors.plaf.alloy), which no registry serves:
 * the drawing helpers its borders call.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.UIManager;

public class BorderUtils {

    /** The UI default colour under the key, gray where the look and feel has none. */
    public static Color getColor(String key) {
        Color color = UIManager.getColor(key);
        return color != null ? color : Color.GRAY;
    }

    /** Top and left edges of the rectangle from (x1, y1) to (x2, y2). */
    public static void drawHighlightEdges(Graphics g, Color color, int x1, int y1, int x2, int y2) {
        g.setColor(color);
        g.drawLine(x1, y1, x2, y1);
        g.drawLine(x1, y1, x1, y2);
    }

    /** Bottom and right edges of the rectangle from (x1, y1) to (x2, y2). */
    public static void drawShadowEdges(Graphics g, Color color, int x1, int y1, int x2, int y2) {
        g.setColor(color);
        g.drawLine(x1, y2, x2, y2);
        g.drawLine(x2, y1, x2, y2);
    }

    /** Outline of the w by h rectangle at (x, y), inside its bounds. */
    public static void drawInsetRect(Graphics g, Color color, int x, int y, int w, int h) {
        g.setColor(color);
        g.drawRect(x, y, w - 1, h - 1);
    }

    public static void drawBorderRect(Graphics g, Color color, int x, int y, int w, int h) {
        drawInsetRect(g, color, x, y, w, h);
    }

    public static void copyInsets(Insets target, Insets source) {
        target.set(source.top, source.left, source.bottom, source.right);
    }
}
