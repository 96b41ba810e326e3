/*
 * Abstract base for events that report a finished transfer. It fixes the remote file name and
 * path, the local path, the file size and a time value. Subclasses implement accept and so choose
 * the listener callback.
 */
package com.elrorio.inet.sftp.events;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.Sftp;
import com.elrorio.inet.sftp.protocol.messages.Message;

/**
 * <code>SftpTransferCompleteEvent</code> base class of events that report a finished transfer
 */
public abstract class SftpTransferCompleteEvent extends SftpEvent
{

    //-------------------------------------------- Variable Definitions -------------------------------------------//

    private final String filename;
    private final String path;
    private final String localPath;
    /**
     * filesize and time are stored without checks; the constructing subclass decides what unit
     * time is in.
     */
    private final long filesize;
    private final long time;

    //--------------------------------------------- Method Definitions --------------------------------------------//

    protected SftpTransferCompleteEvent(Sftp source, String filename, String path, String localPath, long filesize, long time)
    {
        super(source);
        boolean logEnabled = SftpEvent.logEnabled;
        // Only filename must be non-null; path and localPath may be null and are then returned as
        // null by their getters.
        Preconditions.requireNonNull((Object) filename);
        this.filename = filename;
        this.path = path;
        this.localPath = localPath;
        this.filesize = filesize;
        this.time = time;
        if (Message.tally != 0)
        {
            SftpEvent.logEnabled = !logEnabled;
        }
    }

    public String getFilename()
    {
        return filename;
    }

    public String getPath()
    {
        return path;
    }

    public String getLocalPath()
    {
        return localPath;
    }

    public long getFilesize()
    {
        return filesize;
    }

    public long getTime()
    {
        return time;
    }

}
