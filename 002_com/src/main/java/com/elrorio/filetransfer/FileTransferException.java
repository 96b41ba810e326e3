/*
 * Exception for file transfer errors, built on TransferFailedException and offering the four usual
 * constructors.
 */
package com.elrorio.filetransfer;

public class FileTransferException
  extends TransferFailedException
{
  private static final long serialVersionUID = -6494885384586436603L;

  public FileTransferException()
  {
  }

  public FileTransferException(final String message)
  {
    super(message);
  }

  public FileTransferException(final String message, final Throwable cause)
  {
    super(message, cause);
  }

  /**
   * The message is taken from the cause.
   */
  public FileTransferException(final Throwable cause)
  {
    super(cause);
  }
}
