package com.elrorio.inet.sftp;

import com.elrorio.PosixFilePermissions;
import com.elrorio.Service;
import com.elrorio.UnixFileType;
import com.elrorio.WrapperException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A file service that facilitates operations on files.
 */
public interface FileService extends Service<Void>
{
    /**
     * Predicate that indicates whether this file service is available.
     *
     * @return true if available; false otherwise
     */
    boolean available();

    /**
     * Returns information for the path indicated.
     *
     * @param path     the path
     * @param lstat    indicates use of {@code LSTAT} instead of {@code STAT}, that is, whether a symbolic link
     *                 is described itself instead of its target
     * @return the corresponding {@link com.elrorio.inet.sftp.PathInfo}
     */
    PathInfo infoAbout(String path, boolean lstat) throws OperationException;

    /**
     * Checks whether the path indicated exists.
     *
     * @param path the path
     * @return true if exists; false otherwise
     */
    boolean exists(String path) throws OperationException;

    /**
     * Returns the type of path indicated.
     *
     * @param path     the path
     * @param lstat    indicates use of {@code LSTAT} instead of {@code STAT}, that is, whether a symbolic link
     *                 is described itself instead of its target
     * @return the corresponding {@link UnixFileType}
     */
    UnixFileType typeOf(String path, boolean lstat) throws OperationException;

    /**
     * Returns the size, in bytes, of the path indicated.
     *
     * @param path     the path
     * @param lstat    indicates use of {@code LSTAT} instead of {@code STAT}, that is, whether a symbolic link
     *                 is described itself instead of its target
     * @return the corresponding size
     */
    long sizeOf(String path, boolean lstat) throws OperationException;

    /**
     * Returns the permissions of the path indicated.
     *
     * @param path     the path
     * @param lstat    indicates use of {@code LSTAT} instead of {@code STAT}, that is, whether a symbolic link
     *                 is described itself instead of its target
     * @return the corresponding {@link com.elrorio.PosixFilePermissions}
     */
    PosixFilePermissions permissionsOf(String path, boolean lstat) throws OperationException;

    /**
     * Updates the path indicated' permissions to the {@code PosixFilePermissions} provided.
     *
     * @param path        the path
     * @param permissions the {@code PosixFilePermissions} to set
     */
    void permissions(String path, PosixFilePermissions permissions) throws OperationException;

    /**
     * Returns the modification time of the path indicated.
     *
     * @param path     the path
     * @param lstat    indicates use of {@code LSTAT} instead of {@code STAT}, that is, whether a symbolic link
     *                 is described itself instead of its target
     * @return the corresponding modification time
     */
    long modificationTimeOf(String path, boolean lstat) throws OperationException;

    /**
     * Updates the last modification time of the path indicated to one that is based on {@code ms}.
     *
     * @param path the path
     * @param ms   the milliseconds
     */
    void modificationTime(String path, long ms) throws OperationException;

    /**
     * Returns the hash of the path indicated with one or more algorithms starting at the offset and for the
     * number of bytes provided.
     *
     * @param path            the path
     * @param offset          the starting offset
     * @param bytes           the number of bytes to hash starting from the offset
     * @param blockSize       the block size
     * @param algorithmsNames the list of algorithms to use
     * @return the corresponding {@link com.elrorio.inet.sftp.HashInfo}
     */
    HashInfo hashOf(String path, long offset, long bytes, int blockSize, String... algorithmsNames)
        throws OperationException;

    /**
     * Creates symbolic link.
     *
     * @param link   the name for created link
     * @param target the name of the file the link to which should point
     */
    void createSymbolicLink(String link, String target) throws OperationException;

    /**
     * Creates directory in specified remote parent directory.
     *
     * @param path        directory name with absolute path
     * @param permissions permissions to be assigned for created directory
     * @throws OperationException if the operation fails
     */
    void createDirectory(String path, PosixFilePermissions permissions) throws OperationException;

    /**
     * Removes the directory indicated.
     *
     * @param path the path of the directory to remove
     */
    void removeDirectory(String path) throws OperationException;

    /**
     * Removes the file indicated.
     *
     * @param path the path of the file to remove
     */
    void removeFile(String path) throws OperationException;

    /**
     * Renames a file or moves the path indicated.
     *
     * @param path       the path indicated
     * @param targetPath the destination path
     */
    void rename(String path, String targetPath) throws OperationException;

    /**
     * Lists the contents of directory indicated.
     *
     * @param path the path of the directory whose contents to list
     * @return the contents of a directory
     */
    List<PathInfo> listDirectory(String path) throws OperationException;

    /**
     * Reads file from the remote server and stores it in the OutputStream.
     *
     * @param path     the path of the file to retrieve
     * @param startPos start position for download
     * @param os       output stream, to which file will be written
     * @param append   indicates whether the data transferred should be appended to the existing data if any;
     *                 otherwise, any existing data will be overwritten
     * @param listener a listener for the transfer progress
     * @throws OperationException if the operation fails
     */
    void readFile(String path, long startPos, OutputStream os, boolean append, TransferListener listener)
        throws OperationException;

    /**
     * Reads file from the remote server and stores it in the OutputStream.
     *
     * @param path     the path of the file to retrieve
     * @param startPos start position for download
     * @param os       output stream, to which file will be written
     * @param append   indicates whether the data transferred should be appended to the existing data if any;
     *                 otherwise, any existing data will be overwritten
     * @param listener a listener for the transfer progress
     * @throws OperationException if the operation fails
     */
    void readFile(String path, long startPos, OutputStream os, boolean append, TransferListener listener, ExecutorService executor)
        throws OperationException;

    /**
     * Write file to the remote server from the InputStream.
     *
     * @param is       input stream, from which file will be read
     * @param path     the path of the file to write
     * @param startPos start position for upload
     * @param append   indicates whether the data transferred should be appended to the existing data if any;
     *                 otherwise, any existing data will be overwritten
     * @param listener a listener for the transfer progress
     * @throws OperationException if the operation fails
     */
    void writeFile(InputStream is, String path, long startPos, boolean append, TransferListener listener)
        throws OperationException;

    /**
     * Write file to the remote server from the InputStream.
     *
     * @param is       input stream, from which file will be read
     * @param path     the path of the file to write
     * @param startPos start position for upload
     * @param append   indicates whether the data transferred should be appended to the existing data if any;
     *                 otherwise, any existing data will be overwritten
     * @param listener a listener for the transfer progress
     * @throws OperationException if the operation fails
     */
    void writeFile(InputStream is, String path, long startPos, boolean append, TransferListener listener, ExecutorService executor)
        throws OperationException;

    /**
     * cancel transfer operation
     */
    void cancelTransferOperation();


    class UnsupportedVersionException
        extends OperationException
    {
        private static final long serialVersionUID = -5022009697527877234L;

        //- PUBLIC VARIABLES -----------------------------

        public final int clientVersion;

        public final int serverVersion;


        //- CONSTRUCTORS ---------------------------------

        public UnsupportedVersionException(int clientVersion, int serverVersion)
        {
            this.clientVersion = clientVersion;
            this.serverVersion = serverVersion;
        }
    }


    class ServerException
        extends OperationException
    {
        private static final long serialVersionUID = -1843129624652018517L;

        //- PUBLIC VARIABLES -----------------------------

        public final int code;

        public final String message;

        public final String languageTag;


        //- PRIVATE VARIABLES ----------------------------

        private static final String formatPattern = decode(toChars(""));


        //- CONSTRUCTORS ---------------------------------

        public ServerException(int code, String message, String languageTag)
        {
            super(String.format(formatPattern, message, languageTag, code));

            this.code = code;
            this.message = message;
            this.languageTag = languageTag;
        }


        //- PRIVATE METHODS ------------------------------

        // decodes the string constants of this class
        private static char[] toChars(String s)
        {
            char[] chars = s.toCharArray();
            if (chars.length == 1)
            {
                chars[0] ^= 0x45;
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
                        key = 2;
                        break;
                    case 1:
                        key = 1;
                        break;
                    case 2:
                        key = 119;
                        break;
                    case 3:
                        key = 26;
                        break;
                    default:
                        key = 69;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }


    public class OperationException
        extends WrapperException
    {

        public static OperationException wrap(Throwable e)
        {
            return e instanceof OperationException ? (OperationException) e : new OperationException(e);
        }

        private static final long serialVersionUID = -1646425077983797505L;


        //- CONSTRUCTORS ---------------------------------

        public OperationException()
        {
        }

        public OperationException(String s)
        {
            super(s);
        }

        public OperationException(String s, Throwable throwable)
        {
            super(s, throwable);
        }

        public OperationException(Throwable throwable)
        {
            super(throwable);
        }
    }


    public interface TransferListener
    {

        TransferListener NULL = new TransferListener()
        {
            @Override
            public void onTransferProgress(long totalTransferred)
            {
            }
        };


        //- PUBLIC METHODS -------------------------------

        /**
         * Accept notification of how much data has been sent.
         *
         * @param totalTransferred the number of bytes transferred
         */
        void onTransferProgress(long totalTransferred);
    }
}
