package com.elrorio.ftpapplet;

import java.awt.Component;
import java.io.File;
import java.text.DecimalFormat;

/**
 * This class encapsulates information about the transfer item.
 */
public class TransferItem {

    /**
     * Local File.
     */
    public static final int LOCAL = 0;

    /**
     * Remote File.
     */
    public static final int REMOTE = 1;

    /**
     * File has not been selected to be downloaded or uploaded.
     */
    public static final int STATE_IDLE = 0;

    /**
     * File is being downloaded or uploaded.
     */
    public static final int STATE_ACTIVE = 1;

    /**
     * File download or upload has completed.
     */
    public static final int STATE_DONE = 2;

    /**
     * File download or upload has failed.
     */
    public static final int STATE_FAILED = 3;

    private static final double KILOBYTE = 1024;
    private static final double MEGABYTE = 1024 * KILOBYTE;
    private static final double GIGABYTE = 1024 * MEGABYTE;

    /**
     * Stores the path to the local file (get, put).
     */
    protected String localPath;

    /**
     * Stores the path to the remote file (get, put).
     */
    protected String remotePath;

    /**
     * Stores whether this entry refers to a local or remote path.
     */
    protected int type;

    /**
     * The size of the file in bytes.
     */
    protected long size;

    /**
     * The time-stamp of the file.
     */
    protected long date;

    /**
     * The time-stamp of when this object was created.
     */
    protected long created;

    /**
     * The status of the file. IDLE, ACTIVE, DONE, FAILED.
     */
    protected int status = TransferItem.STATE_IDLE;

    /**
     * The component drawn in the list.
     */
    protected FileIcons component = null;

    public static boolean enabled = false;

    /**
     * Creates a new TransferItem
     * 
     * @param localPath the path to the local file (where it shall be downloaded)
     * @param remotePath the path to the remote file (where it is located at)
     * @param type an integer constant indicating whether this item is local or remote
     */
    public TransferItem(String localPath, String remotePath, int type) {
        this(localPath, remotePath, type, 0, 0);
    }

    /**
     * Creates a new TransferItem
     * 
     * @param localPath the path to the local file (where it shall be downloaded)
     * @param remotePath the path to the remote file (where it is located at)
     * @param type an integer constant indicating whether this item is local or remote
     * @param date the timestamp of the file
     * @param size the size of the file in bytes
     */
    public TransferItem(String localPath, String remotePath, int type, long date, long size) {
        String filename = (type == LOCAL ? new File(localPath).getName() : new File(remotePath).getName());
        this.localPath = getParentPath(localPath) + File.separator + filename;
        this.remotePath = getParentPath(remotePath) + "" + filename;

        this.type = type;
        this.date = date;
        this.size = size;
        this.created = System.currentTimeMillis();
    }

    /**
     * Used to determine whether two items should be considered equal
     */
    public boolean equals(Object other) {
        boolean ret = false;
        if (other instanceof TransferItem) {
            ret = 
                ((TransferItem)other).getLocalPath().equals(localPath)          && 
                ((TransferItem)other).getRemotePath().equals(remotePath)           &&
                ((TransferItem)other).getType() == type;
        }
        return ret;
    }

    public int hashCode() {
        return (localPath + String.valueOf(type) + remotePath).hashCode();
    }

    /**
     * Gets the path to the local file (the one that is downloaded, or the one that is uploaded)
     * 
     * @return a string containing the path to the local file
     */
    public String getLocalPath() {
        return localPath;
    }

    /**
     * Gets the path to the remote file (the one that is downloaded, or the one that is uploaded)
     * 
     * @return a string containing the path to the remote file
     */
    public String getRemotePath() {
        return remotePath;
    }

    /**
     * Gets an integer indicating the type (local or remote) of this item
     * 
     * @return an integer indicating the type (local or remote) of this item
     */
    public int getType() {
        return type;
    }

    /**
     * Gets the component to render in the transfer list
     * 
     * @return a FileIcons component to render
     */
    public Component getComponent() {
        if (component == null) {
            component = FileIcons.create(type, false);
        }
        return component;
    }

    /**
     * Gets the size of the file as specified in the long integer
     * 
     * @return a long integer containing the size of the file in bytes
     */
    public Component getIcon() {
        return getComponent();
    }

    public Object getProgress() {
        return this;
    }

    public long getSize() {
        return size;
    }

    /**
     * Sets the size of the file in bytes
     * 
     * @param size a long integer indicating the size of the file
     */
    public void setSize( long size ) {
        this.size = size;
    }

    /**
     * Gets the time-stamp of the file
     * 
     * @return a long integer indicating the time-stamp of the file
     */
    public long getDate() {
        return date;
    }

    /**
     * Sets the date of this file
     * 
     * @param date a long integer representing the timestamp of the file
     */
    public void setDate( long date ) {
        this.date = date;
    }
    /**
     * Gets the time this object was created at.
     * 
     * @return A long indicating the time this object was created.
     */
    public long getCreated() {
        return created;
    }

    /**
     * Gets the state of the file.
     * 
     * @return An integer indicating the current state of the file.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the state for the file transfer.
     * 
     * @param status An integer indicating the given state to assign.
     */
    public void setStatus( int status ) {
        this.status = status;
    }

    /**
     * Formats the given size into the appropriate string repesenting it.
     * 
     * @param size The size in bytes of the file.
     * 
     * @return The string representation of the file size.
     */
    protected String formatSize( double size ) {
        return formatSize( size, false );
    }

    /**
     * Formats the given size into the appropriate string repesenting it.
     * 
     * @param size The size in bytes of the file.
     * @param isTransfer boolean true if this is a transfer.
     * 
     * @return The string representation of the file size.
     */
    protected String formatSize( double size, boolean isTransfer ) {
        String ret = null;
        DecimalFormat df = null;

        df = new DecimalFormat( strings[1] );

        if ( size >= GIGABYTE ) {
            ret = df.format(  size / GIGABYTE ) + strings[6];
        }
        else if ( size >= MEGABYTE ) {
            ret = df.format(  size / MEGABYTE ) + strings[5];
        }
        else if ( size >= KILOBYTE ) {
            ret = df.format(  size / KILOBYTE ) + strings[2];
        }
        else {
            ret = df.format(  size ) + strings[4];
        }
        if ( isTransfer ) {
            ret = ret + strings[3];
        }
        return ret;
    }

    /**
     * Formats the given time
     * 
     * @param time the time in seconds.
     * 
     * @return A string representation of the hours, minutes and seconds.
     */
    protected String formatRate( double rate, boolean isTransfer ) {
        return formatSize( rate, isTransfer );
    }

    protected String formatTime( long time ) {
        DecimalFormat df = new DecimalFormat( strings[0] );
        String hours = df.format( time / 3600 );
        String mins = df.format( ( time % 3600 ) / 60 );
        String secs = df.format( ( time % 3600 ) % 60 );
        return hours + "" + mins + "" + secs;
    }

    /**
     * Gets the parent path of the given path.
     *
     * @params path The path to get the parent to.
     *
     * @return THe parent path.
     */
    private String getParentPath(String path) {
        String ret = "";
        File s = null;

        if (path == null) {
            return ret;
        }
        s = new File(path);
        ret = s.getParent();
        ret = ret.replace( "", "" );
        ret = ret.replace( "", "" );
        ret = ret.replace( strings[ 7 ], "" );
        if ( ret.equals( "" ) ) {
            ret = "";
        }
        return ret;
    }

    static {
        strings = new String [] {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))
        };
    }

    private static char[] prepare(String v) {
        char[] a = v.toCharArray();
        if(a.length == 1) {
            a[0] ^= 17;
        }
        return a;
    }

    private static String decode(char[] e) {
        char[] a = e;
        for (int j = 0, m = a.length; j < m; j++) {
            a[j] ^= "SeZ\u001A\u0011".toCharArray()[j % 5];
        }
        return (new String(a)).intern();
    }

    public static final String[] strings;
}
