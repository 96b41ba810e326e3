/*
 * Swing button base that registers an action listener at construction and takes its background and
 * text colors from the controller's panel and border colors.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JButton;

public class ActionBase extends JButton {

  protected FtpAppletController context;

  public ActionBase(ActionListener listener, FtpAppletController context, String name) {
    super(name);
    this.context = context;
    addActionListener(listener);
    setBackground(context.getPanelColor());
    setForeground(context.getBorderColor());
  }

  /**
   * Chains to the three-argument constructor first, so the colors and the action listener are in
   * place before the key listener is added.
   */
  public ActionBase(ActionListener listener, KeyListener keyListener, FtpAppletController context, String name) {
    this(listener, context, name);
    addKeyListener(keyListener);
  }
}
