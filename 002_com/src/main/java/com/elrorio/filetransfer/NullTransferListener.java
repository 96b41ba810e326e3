/*
 * Listener whose completion callback does nothing.
 */
package com.elrorio.filetransfer;

public class NullTransferListener implements TransferListener {

  @Override
  public void onTransferFinished(TaskEntry entry) {}
}
