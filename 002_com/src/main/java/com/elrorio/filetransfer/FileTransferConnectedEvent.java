package com.elrorio.filetransfer;

public class FileTransferConnectedEvent extends FileTransferEvent {

    private final String hostname;

    public FileTransferConnectedEvent(FileTransfer source, String hostname) {
        super(source);
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.connected(this);
    }
}
