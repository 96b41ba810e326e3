package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

import com.incors.plaf.alloy.util.ColorBlender;

/**
 * Border whose colors are read from the UI defaults under a given key prefix
 * (prefix.shadow, prefix.highlight, prefix.borderColor and
 * prefix.borderDisabledColor).
 */
public class ColorKeyBorder extends AbstractBorder implements UIResource {

  protected Insets borderInsets;

  protected Color controlBackground;

  protected Color shadowColor;

  protected Color highlightColor;

  protected Color shadowBlend;

  protected Color highlightBlend;

  protected Color borderColor;

  protected Color borderDisabledColor;

  public ColorKeyBorder() {
    this("Control");
  }

  public ColorKeyBorder(String colorKey) {
    this(colorKey, new Insets(2, 2, 2, 2));
  }

  public ColorKeyBorder(String colorKey, Insets insets) {
    loadColors(colorKey);
    borderInsets = (Insets) insets.clone();
  }

  public void loadColors(String colorKey) {
    controlBackground = UIManager.getColor("Control.background");

    shadowColor = BorderUtils.getColor(colorKey + ".shadow");
    shadowBlend = ColorBlender.blend(shadowColor, controlBackground);

    highlightColor = BorderUtils.getColor(colorKey + ".highlight");
    highlightBlend = ColorBlender.blend(highlightColor, controlBackground);

    borderColor = BorderUtils.getColor(colorKey + ".borderColor");
    borderDisabledColor = BorderUtils.getColor(colorKey + ".borderDisabledColor");
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    boolean flatStyle = AlloyFlags.flatStyle;

    // Translate the graphics for cleaner rendering code below.
    g.translate(x, y);

    // Cover the corners with the control color.
    if (c.isOpaque()) {
      g.setColor(controlBackground);
      g.fillRect(0, 0, 2, 2);
      g.fillRect(0, h - 2, 2, 2);
      g.fillRect(w - 2, 0, 2, 2);
      g.fillRect(w - 2, h - 2, 2, 2);
    }

    if (c.isEnabled()) {

      if (c.isOpaque()) {
        BorderUtils.drawHighlightEdges(g, highlightBlend, 1, 1, w - 1, h - 1);
        BorderUtils.drawShadowEdges(g, shadowBlend, 0, 0, w - 1, h - 1);
        if (flatStyle) {
          BorderUtils.drawHighlightEdges(g, highlightColor, 1, 1, w - 1, h - 1);
          BorderUtils.drawShadowEdges(g, shadowColor, 0, 0, w - 1, h - 1);
        }
      } else {
        // If the background is transparent, draw solid look.
        BorderUtils.drawHighlightEdges(g, highlightColor, 1, 1, w - 1, h - 1);
        BorderUtils.drawShadowEdges(g, shadowColor, 0, 0, w - 1, h - 1);
      }

      // Draw the inner border and inset the rectangle by one pixel inset.
      BorderUtils.drawInsetRect(g, borderColor, 1, 1, w - 2, h - 2);

      if (flatStyle) {
        BorderUtils.drawInsetRect(g, borderDisabledColor, 1, 1, w - 2, h - 2);
      }
    } else {
      // Control disabled.
      // Draw the inner border and inset the rectangle by one pixel inset.
      BorderUtils.drawInsetRect(g, borderDisabledColor, 1, 1, w - 2, h - 2);
    }

    // Translate the graphics back so they aren't changed.
    g.translate(-x, -y);
  }

  public Insets getBorderInsets(Component c) {
    return getBorderInsets(c, null);
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    if (insets == null) {
      insets = new Insets(0, 0, 0, 0);
    }
    BorderUtils.copyInsets(insets, borderInsets);
    return insets;
  }

}
