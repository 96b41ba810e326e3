package com.elrorio.filetransfer;

/**
 * Transfer factory that creates FTPS transfer instances.
 *
 * @see FtpsTransfer
 */
public class FtpsTransferFactory implements TransferFactory {

    @Override
    public FileTransfer create(TransferConfig config) throws TransferException {
        try {
            FtpsTransfer transfer = new FtpsTransfer(config.getHostname(), config.getUsername(), config.getPassword());
            config.applyTo(transfer);
            return transfer;
        } catch (Exception e) {
            throw new TransferException(e);
        }
    }
}
