package com.elrorio.ftpapplet;

public class FileInfo extends GraphicalTransferProgress {

    public FileInfo(String name, String remotePth, int type, long size, long transferred) {
        super(name, remotePth, type, size, transferred);
    }
}
