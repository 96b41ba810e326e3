package com.elrorio.inet.sftp;

import com.elrorio.PermissionBits;
import com.elrorio.PosixFilePermissions;
import com.elrorio.UnixFileType;
import com.elrorio.Preconditions;

/**
 * A class containing information about remote file.
 */
public class SftpFile
{

    //- PRIVATE VARIABLES ------------------------------

    private final String filename;
    private final UnixFileType type;
    private final long filesize;
    private final String owner;
    private final String group;
    private final PosixFilePermissions permissions;
    private final long accessTime;
    private final long modificationTime;


    //- CONSTRUCTORS -----------------------------------

    /**
     * Creates a new SftpFile instance.
     *
     * @param filename - a filename
     * @param filesize - a filesize
     * @param owner    - an owner
     * @param group    - a group
     */
    public SftpFile(String filename, UnixFileType type, long filesize, String owner, String group,
                    PosixFilePermissions permissions, long accessTime, long modificationTime)
    {
        Preconditions.checkNotNull((Object) filename);
        this.filename = filename;
        Preconditions.checkNotNull(type);
        this.type = type;
        this.filesize = filesize;
        this.owner = owner != null ? owner : "";
        this.group = group != null ? group : "";
        this.permissions = permissions;
        this.accessTime = accessTime;
        this.modificationTime = modificationTime;
    }


    //- PUBLIC METHODS ---------------------------------

    /**
     * Accessor for the filename property.
     *
     * @return - the filename
     */
    public String getFilename()
    {
        return filename;
    }

    /**
     * Returns the long name of the file; always an empty string.
     *
     * @return the long name
     */
    public String getLongName()
    {
        return "";
    }

    /**
     * Returns true if this file is a directory.
     *
     * @return true if this file is a directory
     */
    public boolean isDirectory()
    {
        return type == UnixFileType.DIRECTORY;
    }

    /**
     * Accessor for the filesize property.
     *
     * @return - the filesize
     */
    public long getFilesize()
    {
        return filesize;
    }

    /**
     * Accessor for the owner property.
     *
     * @return - the owner
     */
    public String getOwner()
    {
        return owner;
    }

    /**
     * Accessor for the group property.
     *
     * @return - the group
     */
    public String getGroup()
    {
        return group;
    }

    /**
     * Gets the file permissions flags, or 0 if no permissions are known.
     *
     * @return - the permissions
     */
    public int getPermissions()
    {
        return (permissions != null) ? PermissionBits.toMode(permissions) : 0;
    }

    public String getPermission()
    {
        return (permissions != null) ? type.lsCode + PermissionBits.toLsString(permissions) : "";
    }

    public long getAccessTime()
    {
        return accessTime;
    }

    public long getModificationTime()
    {
        return modificationTime;
    }


    @Override
    public String toString()
    {
        return filename;
    }
}
