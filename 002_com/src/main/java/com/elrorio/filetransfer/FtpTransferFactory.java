package com.elrorio.filetransfer;

/**
 * Transfer factory that creates FTP transfer instances.
 *
 * @see FtpTransfer
 */
public class FtpTransferFactory implements TransferFactory {

    @Override
    public FileTransfer create(TransferConfig config) throws TransferException {
        try {
            FtpTransfer transfer = new FtpTransfer(config.getHostname(), config.getUsername(), config.getPassword());
            config.applyTo(transfer);
            return transfer;
        } catch (Exception e) {
            throw new TransferException(e);
        }
    }
}
