/*
 * Transfer callback whose onResult ignores every result it receives.
 */
package com.elrorio.filetransfer;

public class NoOpTransferCallback implements TransferCallback {

  @Override
  public void onResult(SingleFileTransfer result) {
    // nothing to do
  }

}
