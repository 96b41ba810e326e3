package com.elrorio.filetransfer;

/**
 * Transfer factory that creates SFTP transfer instances.
 *
 * @see SftpFileTransfer
 */
public class SftpTransferFactory implements TransferFactory {

    @Override
    public FileTransfer create(TransferConfig config) throws TransferException {
        try {
            SftpFileTransfer transfer = new SftpFileTransfer(config.getHostname(), config.getUsername(), config.getPassword());
            config.applyTo(transfer);
            return transfer;
        } catch (Exception e) {
            throw new TransferException(e);
        }
    }
}
