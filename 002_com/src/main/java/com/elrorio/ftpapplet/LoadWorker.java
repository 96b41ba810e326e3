/*
 * On a SwingWorker background thread, calls openSelected on the adapter's outer object, then
 * returns true.
 */
package com.elrorio.ftpapplet;

import javax.swing.SwingWorker;

class LoadWorker extends SwingWorker<Boolean, Void> {
  final DeleteKeyAdapter this$1;

  LoadWorker(DeleteKeyAdapter deleteKeyAdapter) {
    super();
    this.this$1 = deleteKeyAdapter;
  }

  @Override
  public Boolean doInBackground()
  {
    this.this$1.this$0.openSelected();
    return true;
  }
}
