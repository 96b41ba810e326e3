/*
 * Callback pair fired when a LoginDialog item is removed from or added to a collection.
 */
package com.elrorio.ftpapplet;

public interface ItemChangeListener3 {
  void itemRemoved(LoginDialog item);

  void itemAdded(LoginDialog item);
}
