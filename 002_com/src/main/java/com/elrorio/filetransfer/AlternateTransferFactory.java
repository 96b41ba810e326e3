package com.elrorio.filetransfer;

/**
 * Transfer factory that creates transfers over the accelerated protocol
 * (UDP data channel driven by the control client {@link com.elrorio.inet.SftpClient}).
 *
 * @see AftpFileTransfer
 */
public class AlternateTransferFactory implements TransferFactory {

    @Override
    public FileTransfer create(TransferConfig config) throws TransferException {
        try {
            AftpFileTransfer transfer = new AftpFileTransfer(config.getHostname(), config.getPort(), config.getUsername(), config.getPassword());
            config.applyTo(transfer);
            return transfer;
        } catch (Exception e) {
            throw new TransferException(e);
        }
    }
}
