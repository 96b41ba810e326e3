/*
 * Callback notified once TaskEntry.applyTo ends, whatever the outcome.
 */
package com.elrorio.filetransfer;

public interface TransferListener {

  void onTransferFinished(TaskEntry entry);

}
