/*
 * Callback contract that receives a SingleFileTransfer result through onResult.
 */
package com.elrorio.filetransfer;

public interface TransferCallback {

    void onResult(SingleFileTransfer result);
}
