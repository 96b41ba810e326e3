/*
 * Snapshot of transfer progress for one file, handed to SftpListener.progress through accept. It
 * records the remote file name and path, the local file path, whether the transfer is an upload
 * (0) or a download (1), and the bytes moved so far against the expected total. All fields are
 * final and set only in the constructor.
 */
package com.elrorio.inet.sftp.events;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.Sftp;
import com.elrorio.inet.sftp.protocol.messages.Message;

/**
 * <p> <code>SftpProgressEvent</code> event that is passed to an {@link SftpListener}
 */
public class SftpProgressEvent extends SftpEvent
{

    //-------------------------------------------- Variable Definitions -------------------------------------------//

    /**
     * Upload transfer mode
     */
    public static final int UPLOAD = 0;
    /**
     * Download transfer mode
     */
    public static final int DOWNLOAD = 1;

    private final String filename;
    private final String path;
    private final String localFilePath;
    /**
     * Meant to hold UPLOAD or DOWNLOAD; the constructor does not check the value, so any int
     * passes through to getMode.
     */
    private final int mode;
    private final long totalBytes;
    private final long bytes;

    //--------------------------------------------- Method Definitions --------------------------------------------//

    public SftpProgressEvent(Sftp source, String filename, String path, String localFilePath, int mode, long totalBytes, long bytes)
    {
        super(source);
        // Only filename is checked for null; path and localFilePath are stored as given, and their
        // getters then return null.
        Preconditions.requireNonNull((Object) filename);
        this.filename = filename;
        this.path = path;
        this.localFilePath = localFilePath;
        this.mode = mode;
        this.totalBytes = totalBytes;
        this.bytes = bytes;
        if (SftpEvent.logEnabled)
        {
            Message.tally++;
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

    public String getLocalFilePath()
    {
        return localFilePath;
    }

    /**
     * Retrieves the mode of transfer
     * @return transfer mode
     */
    public int getMode()
    {
        return mode;
    }

    /**
     * Bytes transferred so far. With getTotalBytes a listener can compute a fraction: 512 of 2048
     * gives 25%.
     */
    public long getBytes()
    {
        return bytes;
    }

    public long getTotalBytes()
    {
        return totalBytes;
    }

    @Override
    public void accept(SftpListener handler)
    {
        handler.progress(this);
    }

}
