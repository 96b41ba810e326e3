/*
 * Paints a single rectangle around titled borders with 2-pixel insets on each side. loadColors
 * reads Control.darkShadow and Control.shadow once, at construction.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * Border drawn around titled borders.
 */
public class AlloyTitledBorder extends AbstractBorder implements UIResource {

  private Insets borderInsets;

  private Color darkShadowColor;

  private Color shadowColor;

  public AlloyTitledBorder() {
    borderInsets = new Insets(2, 2, 2, 2);
    loadColors();
  }

  public void loadColors() {
    darkShadowColor = BorderUtils.getColor("Control.darkShadow");
    shadowColor = BorderUtils.getColor("Control.shadow");
  }

  /**
   * When enabled without flat style, only the dark shadow rectangle is drawn. When enabled in flat
   * style, the shadow rectangle is drawn over the same bounds afterwards. When disabled, only the
   * shadow rectangle is drawn.
   */
  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    if (c.isEnabled()) {
      BorderUtils.drawBorderRect(g, darkShadowColor, x, y, w, h);
      if (!AlloyFlags.flatStyle) {
        return;
      }
    }
    BorderUtils.drawBorderRect(g, shadowColor, x, y, w, h);
  }

  public Insets getBorderInsets(Component c) {
    return getBorderInsets(c, null);
  }

  /**
   * Fills the caller's object, or a new one when null, so the shared borderInsets field itself is
   * never returned.
   */
  public Insets getBorderInsets(Component c, Insets insets) {
    if (insets == null) {
      insets = new Insets(0, 0, 0, 0);
    }
    BorderUtils.copyInsets(insets, borderInsets);
    return insets;
  }

}
