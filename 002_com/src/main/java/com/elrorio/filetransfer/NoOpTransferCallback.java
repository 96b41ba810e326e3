package com.elrorio.filetransfer;

public class NoOpTransferCallback implements TransferCallback {

  @Override
  public void onResult(TransferExecutor result) {
    // nothing to do
  }

}
