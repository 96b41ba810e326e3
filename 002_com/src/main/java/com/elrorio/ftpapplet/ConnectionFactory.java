package com.elrorio.ftpapplet;

public interface ConnectionFactory {
    com.elrorio.filetransfer.FileTransfer createTransfer(ConnectionSettings remoteFile) throws ApplicationException;
}
