package com.elrorio.filetransfer;

/**
 * Security settings of a connection, applied to the transfer of its protocol.
 */
public interface SecurityMode {
    default void applyTo(FtpTransfer transfer) throws TransferFailedException {
    }

    default void applyTo(FtpsTransfer transfer) throws TransferFailedException {
    }

    default void applyTo(SftpFileTransfer transfer) throws TransferFailedException {
    }

    default void applyTo(AftpFileTransfer transfer) throws TransferFailedException {
    }
}
