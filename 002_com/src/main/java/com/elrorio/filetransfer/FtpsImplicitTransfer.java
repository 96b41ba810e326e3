package com.elrorio.filetransfer;

import com.elrorio.inet.Connection2;

import java.io.File;
import java.util.Collections;
import java.util.Set;

public class FtpsImplicitTransfer extends FtpsTransfer {

    public FtpsImplicitTransfer(String host, int port, String username, String password, File initialDirectory, Set<FileTransferListener> listeners) {
        super(host, port, username, password, initialDirectory, listeners);
        connection.setImplicitSsl(true);
    }

    public FtpsImplicitTransfer(String host, String username, String password, File initialDirectory) {
        this(host, 990, username, password, initialDirectory, Collections.<FileTransferListener>emptySet());
    }

    public FtpsImplicitTransfer(String host, String username, String password, int port) {
        this(host, port, username, password, new File("."), Collections.<FileTransferListener>emptySet());
    }

    public FtpsImplicitTransfer(String host, int port, String username, String password) {
        this(host, username, password, port);
    }

    public FtpsImplicitTransfer(String host, String username, String password) {
        this(host, username, password, 990);
    }

    public FtpsImplicitTransfer(String host, String username, String password, Integer port) {
        this(host, username, password, port.intValue());
    }

    public FtpsImplicitTransfer() {
        this("", "", "");
    }

    @Override
    public FileTransfer copy() {
        FtpsImplicitTransfer transfer = new FtpsImplicitTransfer(connection.getHostname(), connection.getPort(), connection.getUsername(),
                connection.getPassword(), connection.getLocalDir(), listeners);
        transfer.setConnectionSettings(getConnectionSettings());
        transfer.setTransferSettings(getTransferSettings());
        return transfer;
    }
}
