package com.elrorio.filetransfer;

/**
 * Implicit FTPS transfer factory.
 * This factory creates {@link FtpsImplicitTransfer} instances based on the
 * information of {@link TransferConfig}.
 */
public class FtpsImplicitTransferFactory
  implements TransferFactory
{
  /**
   * Creates a new instance of {@link FtpsImplicitTransfer} based on the
   * configuration.
   *
   * @param config configuration for {@link FtpsImplicitTransfer}.
   * @return a transfer.
   * @throws TransferException if the specified configuration cannot be used to
   *                           create a transfer.
   */
  @Override
  public FileTransfer create(TransferConfig config)
    throws TransferException
  {
    try {
      FtpsImplicitTransfer transfer = new FtpsImplicitTransfer(config.getHostname(), config.getUsername(), config.getPassword());
      config.applyTo(transfer);
      return transfer;
    } catch (Exception e) {
      throw new TransferException(e);
    }
  }
}
