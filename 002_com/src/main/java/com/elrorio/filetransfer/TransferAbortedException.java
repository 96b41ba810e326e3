/*
 * Thrown by TaskEntry after its retry loop when cancel has been called.
 */
package com.elrorio.filetransfer;

public class TransferAbortedException
  extends TransferFailedException
{
  private static final long serialVersionUID = -1966067337007399923L;

}
