package com.elrorio.filetransfer;

public interface TransferCallback {

    void onResult(TransferExecutor result);
}
