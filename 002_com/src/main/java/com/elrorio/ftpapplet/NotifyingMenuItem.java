package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

/**
 * Menu item that registers itself with the controller and forwards notifications to it.
 */
public class NotifyingMenuItem extends ActionBase implements Actionable {

  /**
   * Constructor.
   * <p>
   * Registers this item with the controller.
   * @param listener the AWT Listener that performs actions
   * @param theme the controller to register with
   * @param itemName the Caption for the newly created NotifyingMenuItem
   */
  public NotifyingMenuItem(ActionListener listener, FtpAppletController theme, String itemName) {
    super(listener, theme, itemName);
    theme.addActionable(this);
  }


  /**
   * Call the Action.
   */
  @Override
  public void execute() {
    context.performAction();
  }

}
