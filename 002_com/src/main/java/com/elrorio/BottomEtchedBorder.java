package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EtchedBorder;

/**
 * A border that renders as an etched line drawn along the bottom edge of the component,
 * with optional highlight and shadow colors.
 */
public class BottomEtchedBorder extends EtchedBorder {
  /**
   * Creates a bottom etched border whose colors will be derived from the background color
   * of the component passed into the paintBorder method.
   *
   */
  public BottomEtchedBorder() {}

  /**
   * Creates a bottom etched border whose colors will be derived from the background color
   * of the component passed into the paintBorder method.
   * Uses the specified etch-type.
   *
   * @param etchType  the etch type for the border
   *                  One of the following choices:
   *                     <EM>EtchedBorder.RAISED</EM>
   *                     or <EM>EtchedBorder.LOWERED</EM>.
   */
  public BottomEtchedBorder(int etchType) {
    super(etchType);
  }

  /**
   * Creates a bottom etched border with the  specified highlight and shadow colors.
   *
   * @param highlight  the highlight color of the border
   * @param shadow   the shadow color of the border
   */
  public BottomEtchedBorder(Color highlight, Color shadow) {
    super(highlight, shadow);
  }

  /**
   * Creates a bottom etched border with the  specified etch-type, highlight and shadow colors.
   *
   * @param etchType  the etch type for the border
   *                  One of the following choices:
   *                     <EM>EtchedBorder.RAISED</EM>
   *                     or <EM>EtchedBorder.LOWERED</EM>.
   * @param highlight  the highlight color of the border
   * @param shadow   the shadow color of the border
   */
  public BottomEtchedBorder(int etchType, Color highlight, Color shadow) {
    super(etchType, highlight, shadow);
  }

  /**
   * Paints the border for the specified component
   * with the specified position and size.
   * @param c  the component for which this border is being painted
   * @param g  the paint graphics
   * @param x  the x position of the painted border
   * @param y  the y position of the painted border
   * @param width  the width of the painted border
   * @param height  the height of the painted border
   */
  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    boolean enabled=RuntimeFlags.enabled;
    g.translate(x, y);

    g.setColor(etchType == LOWERED ? getShadowColor(c) : getHighlightColor(c));
    g.drawLine(0, height-2, width-2, height-2);

    g.setColor(etchType == LOWERED ? getHighlightColor(c) : getShadowColor(c));
    g.drawLine(0, height-1, width-1, height-1);

    g.translate(-x, -y);
    if (enabled) {
      Message.count++;
    }
  }

  /**
   * Reinitialize the insets parameter with this Border's current Insets.
   * @param  c       the component for which this border insets value applies
   * @param  newInsets   the object to be reinitialized
   */
  @Override
  public Insets getBorderInsets(Component c, Insets newInsets) {
    newInsets.left = newInsets.top = newInsets.right = 0;
    newInsets.bottom = 2;
    return newInsets;
  }

  /**
   * Returns the insets of the border.
   * @param c the component for which this border insets value applies
   */
  @Override
  public Insets getBorderInsets(Component c) {
    return new Insets(0, 0, 2, 0);
  }
}
