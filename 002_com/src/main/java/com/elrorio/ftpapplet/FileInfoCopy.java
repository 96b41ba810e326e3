package com.elrorio.ftpapplet;

public class FileInfoCopy extends GraphicalTransferProgress
{
    public FileInfoCopy(FileInfo source)
    {
        super(source.getLocalPath(), source.getRemotePath(), source.getType(), source.getDate(), source.getSize());

        this.created = source.getCreated();
    }

    public FileInfoCopy(java.lang.String localPath, java.lang.String remotePath, int type, long date, long size)
    {
        super(localPath, remotePath, type, date, size);
    }
}
