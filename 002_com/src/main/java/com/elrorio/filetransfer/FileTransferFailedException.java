/*
 * A further TransferFailedException subclass with empty, message-only and message-with-cause
 * constructors.
 */
package com.elrorio.filetransfer;

public class FileTransferFailedException
  extends TransferFailedException
{
  private static final long serialVersionUID = -8957253218348848090L;

  public FileTransferFailedException()
  {
  }

  public FileTransferFailedException(final String message)
  {
    super(message);
  }

  public FileTransferFailedException(final String message, final Throwable cause)
  {
    super(message, cause);
  }
}
