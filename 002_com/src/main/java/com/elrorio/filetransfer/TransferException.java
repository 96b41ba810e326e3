package com.elrorio.filetransfer;

/**
 * Transfer exception signals an error when creating,
 * accessing, or using transfer and its instances.
 */
public class TransferException
  extends Exception
{
  public TransferException()
  {
  }
  
  public TransferException(String message)
  {
    super(message);
  }
  
  public TransferException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
  public TransferException(Throwable cause)
  {
    super(cause);
  }
}
