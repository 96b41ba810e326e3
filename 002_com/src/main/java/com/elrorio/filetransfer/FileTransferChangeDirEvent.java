package com.elrorio.filetransfer;

public class FileTransferChangeDirEvent extends FileTransferEvent {

    private final String directory;

    public FileTransferChangeDirEvent(FileTransfer source, String directory) {
        super(source);
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.changeDir(this);
    }
}
