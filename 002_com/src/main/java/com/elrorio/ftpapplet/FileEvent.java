package com.elrorio.ftpapplet;

import java.util.EventObject;

public class FileEvent extends EventObject
{
    private java.io.File file = null;

    private long length = 0;

    public FileEvent(java.lang.Object source)
    {
        super(source);
    }

    public FileEvent(java.io.File file, long length)
    {
        this(new java.lang.Object());

        this.file = file;

        this.length = length;
    }

    public java.io.File getFile()
    {
        return file;
    }

    public long getLength()
    {
        return length;
    }
}
