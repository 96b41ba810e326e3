package com.elrorio.inet.sftp;

/**
 * A class containing utility methods for handling file paths.
 */
public class PathTools
{

    //- PUBLIC VARIABLES -------------------------------

    /**
     * The forward slash.
     */
    public static final String FILE_SEPARATOR = "/";

    /**
     * The parent.
     */
    public static final String PARENT_PATH = decode(toChars(""));

    /**
     * The current path.
     */
    public static final String CURRENT_PATH = ".";


    //- PRIVATE VARIABLES ------------------------------

    private static final String[] strings = new String[] { decode(toChars("")), decode(toChars("")), decode(toChars("")) };


    //- PUBLIC METHODS ---------------------------------

    /**
     * Resolves a path by checking whether the path is absolute and if not, appending {@code path}
     * to {@code basePath} and returning the result.
     *
     * @param basePath the base
     * @param path     the path
     * @return the path resolved or the path originally provided if {@code path} is absolute
     */
    public static String resolve(String basePath, String path)
    {
        if (isAbsolute(path))
        {
            return path;
        }

        if (!PARENT_PATH.equals(path) && !CURRENT_PATH.equals(path) && path.startsWith(strings[0]))
        {
            // drop the two-character prefix
            path = path.substring(2);
        }

        return join(basePath, path);
    }

    /**
     * Returns the name of the file by parsing the path name provided and obtaining the part starting
     * right after the last instance of the separator, which in this case is the forward slash (/). If
     * the separator is not found, the path provided is returned.
     *
     * @param path the path
     * @return the corresponding file name
     */
    public static String nameOf(String path)
    {
        int separatorIndex = path.lastIndexOf(FILE_SEPARATOR);

        return ((separatorIndex >= 0) && (path.length() > separatorIndex + 1)) ?
            path.substring(separatorIndex + 1) :
            path;
    }

    private static boolean isAbsolute(String path)
    {
        boolean forwardSlashPrefix = path.startsWith(FILE_SEPARATOR);

        boolean windowsDrivePrefix = path.length() > 1 && Character.isLetter(path.charAt(0)) &&
            path.charAt(1) == ':';

        boolean specialPrefix = path.startsWith(strings[1]);

        boolean specialSegmentInPath = path.contains(strings[2]);

        boolean parent = path.startsWith(PARENT_PATH);

        boolean currentPath = path.startsWith(CURRENT_PATH);

        return (forwardSlashPrefix || windowsDrivePrefix || specialPrefix || specialSegmentInPath) &&
            !parent && !currentPath;
    }

    private static String join(String basePath, String path)
    {
        if (PARENT_PATH.equals(path))
        {
            // parent path requested
            int i = basePath.endsWith(FILE_SEPARATOR) ?
                basePath.lastIndexOf(FILE_SEPARATOR, basePath.length() - FILE_SEPARATOR.length() - 1) :
                basePath.lastIndexOf(FILE_SEPARATOR);

            return i > 0 ? basePath.substring(0, i) : FILE_SEPARATOR;
        }
        else
        {
            if (!basePath.endsWith(FILE_SEPARATOR))
            {
                basePath += FILE_SEPARATOR;
            }

            if (path.startsWith(FILE_SEPARATOR))
            {
                path = path.substring(FILE_SEPARATOR.length());
            }

            return basePath + path;
        }
    }

    private PathTools()
    {
    }

    // decodes the string constants of this class
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x27;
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
                    key = 72;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 39;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
