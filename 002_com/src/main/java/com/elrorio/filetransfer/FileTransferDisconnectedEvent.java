package com.elrorio.filetransfer;

public class FileTransferDisconnectedEvent extends FileTransferEvent {

    private final String hostname;

    public FileTransferDisconnectedEvent(FileTransfer source, String hostname) {
        super(source);
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.disconnected(this);
    }
}
