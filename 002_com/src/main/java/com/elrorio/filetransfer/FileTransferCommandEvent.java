package com.elrorio.filetransfer;

public class FileTransferCommandEvent extends FileTransferEvent {

    private final String command;

    public FileTransferCommandEvent(FileTransfer source, String command) {
        super(source);
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.commandSent(this);
    }
}
