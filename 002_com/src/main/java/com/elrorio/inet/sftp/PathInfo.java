package com.elrorio.inet.sftp;

import com.elrorio.PosixFilePermissions;
import com.elrorio.UnixFileType;
import com.elrorio.Preconditions;

import java.util.Comparator;

public class PathInfo
{
    public static class NaturalComparator
        implements Comparator<PathInfo>
    {

        //- PUBLIC METHODS -----------------------------

        @Override
        public int compare(PathInfo o1, PathInfo o2)
        {
            if (o1.directory() && !o2.directory())
            {
                return -1;
            }

            if (o2.directory() && !o1.directory())
            {
                return 1;
            }

            return o1.name.compareTo(o2.name);
        }
    }


    //- PUBLIC VARIABLES -------------------------------

    /**
     * path name
     */
    public final String name;

    public final UnixFileType type;

    /**
     * size of path in bytes
     */
    public final long size;

    /**
     * symbolic name of file owner
     */
    public final String owner;

    /**
     * group
     */
    public final String group;

    public final PosixFilePermissions permissions;

    public final long accessTime;

    public final long modificationTime;


    //- PRIVATE VARIABLES ------------------------------

    private static final String[] strings = new String[] { decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")), decode(toChars("")) };


    //- CONSTRUCTORS -----------------------------------

    /**
     * @param name             path name
     * @param type             type
     * @param size             size
     * @param owner            owner
     * @param group            group
     * @param permissions      permissions
     * @param accessTime       last time the file was accessed
     * @param modificationTime last time the file content was modified
     */
    public PathInfo(String name, UnixFileType type, long size, String owner, String group,
                    PosixFilePermissions permissions, long accessTime, long modificationTime)
    {
        Preconditions.checkNotNull((Object) name);
        this.name = name;
        Preconditions.checkNotNull(type);
        this.type = type;

        this.size = size;
        this.owner = owner;
        this.group = group;

        this.permissions = permissions;

        this.accessTime = accessTime;
        this.modificationTime = modificationTime;
    }


    //- PUBLIC METHODS ---------------------------------

    /**
     * wether the file is a directory
     *
     * @return wether the file is a directory
     */
    public boolean directory()
    {
        return type == UnixFileType.DIRECTORY;
    }

    /**
     * wether the file is readable (owner permission)
     *
     * @return wether the file is readable (owner permission)
     */
    public boolean readable()
    {
        return permissions != null && permissions.ownerCanRead;
    }

    /**
     * wether the file is writable (owner permission)
     *
     * @return wether the file is writable (owner permission)
     */
    public boolean writable()
    {
        return (permissions != null) && permissions.ownerCanWrite;
    }


    @Override
    public String toString()
    {
        return strings[2] + name + '\'' + strings[3] + type + strings[5] +
            size + strings[0] + owner + '\'' + strings[7] +
            group + '\'' + strings[6] + permissions + strings[1] +
            accessTime + strings[4] + modificationTime + '}';
    }


    //- PRIVATE METHODS --------------------------------

    // decodes the string constants of this class
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x1e;
        }
        return chars;
    }

    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
