package com.elrorio;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

/**
 * Consumes key events.
 * <br>
 */

class ConsumingKeyDispatcher
    extends MouseAdapter
    implements KeyEventDispatcher {

  ConsumingKeyDispatcher() {
  }

  /**
   * @param keyEvent the event to consume
   * @return always true
   */
  public boolean dispatchKeyEvent(KeyEvent keyEvent) {
    keyEvent.consume();
    return true;
  }
}
