package com.elrorio.ftpapplet;

import java.util.Map;

import com.elrorio.Preconditions;
import com.elrorio.filetransfer.FileTransfer;

public class ReflectiveTransferFactory implements ConnectionFactory {
    private final Map<String, String> classNames;

    public ReflectiveTransferFactory(Map<String, String> classNames) {
        Preconditions.requireNonNullOnly(classNames);
        this.classNames = classNames;
    }

    @Override
    public FileTransfer createTransfer(ConnectionSettings settings)
            throws ApplicationException {
        try {
            return instantiate(settings).createTransfer(settings);
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    private ConnectionFactory instantiate(ConnectionSettings settings)
            throws Exception {
        return (ConnectionFactory) Class.forName(
                classNames.get(settings.getProtocol())).newInstance();
    }
}
