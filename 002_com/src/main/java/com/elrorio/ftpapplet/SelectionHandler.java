/*
 * On each tree selection change, casts the last node of the new path to ConnectionSettings and
 * tells the tree panel to notify its listeners only when that node is the root.
 */
package com.elrorio.ftpapplet;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class SelectionHandler implements TreeSelectionListener {
  final TreePanel treePanel;

  SelectionHandler(TreePanel treePanel) {
    this.treePanel = treePanel;
  }

  @Override
  public void valueChanged(TreeSelectionEvent e)
  {
    // Every tree node must be a ConnectionSettings, or this cast throws.
    ConnectionSettings connection = (ConnectionSettings) e.getPath()
        .getLastPathComponent();

    if (connection.isRoot())
    {
      this.treePanel.notifyListeners();
    }
  }
}
