package com.elrorio.inet;

import com.elrorio.AcceptAllPredicate;
import com.elrorio.DefaultResourceResolver;
import com.elrorio.Environment;
import com.elrorio.FileEnumerator;
import com.elrorio.FileUtil;
import com.elrorio.IoUtils;
import com.elrorio.PathUtils;
import com.elrorio.ResourceResolver;
import com.elrorio.StringPredicate;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Client for transferring files and directories through a pluggable transfer session.
 */
public class FileTransferClient2 {

    public static final int MODE_NONE = 0;

    public static final int MODE_TEXT = 1;

    public static final int MODE_BINARY = 2;

    public static final String EMPTY_PATH = "";

    private static final ResourceResolver FILTER_FACTORY = new DefaultResourceResolver();

    private File baseDirectory = null;

    private ListingParser2 listener = null;

    // Session that performs the protocol operations.
    TransferSession session = null;

    private Vector workers = new Vector();

    private HashMap<String, FileTransferThread> workerByPath = new HashMap();

    private Vector downloadWorkers = new Vector();

    private HashMap<String, FileDownloadThread> downloadWorkerByPath = new HashMap();

    public static final String SEPARATOR = decode(toXorChars(EMPTY_PATH));

    private static final String[] messages = {
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH)),
            decode(toXorChars(EMPTY_PATH))
    };

    /**
     * Creates a client that works through the given session.
     */
    public FileTransferClient2(TransferSession socket) {

        // first check environment
        Environment env = new Environment();

        if (!env.isValid()) {

            throw new RuntimeException(env.getMessages());

        } // end if

        session = socket;

        session.setClient(this);

    } // end constructor

    /**
     * Creates a client with a default session.
     */
    public FileTransferClient2() {

        this(new FtpClient());

    } // end constructor

    public FileTransferClient2(String hostName, String userName,

                               String userPassword, TransferSession session) {

        this(session);

        session.setHostname(hostName);

        session.setUsername(userName);

        session.setPassword(userPassword);

    } // end constructor

    public FileTransferClient2(String hostName, String userName,

                               String userPassword, int port, TransferSession session) {

        this(hostName, userName, userPassword, session);

        this.session.setPort(port);

    } // end constructor

    public FileTransferClient2(String hostName, String userName,

                               String userPassword, File baseDirectory, TransferSession session) {

        this(hostName, userName, userPassword, session);

        this.baseDirectory = baseDirectory;

    } // end constructor

    public FileTransferClient2(String hostName, String userName,

                               String userPassword) {

        this(hostName, userName, userPassword, new FtpClient());

    } // end constructor

    public FileTransferClient2(String hostName, String userName,

                               String userPassword, String account) {

        this(hostName, userName, userPassword, new FtpClient());

        setUserName(account);

    } // end constructor

    /**
     * @param port The remote TCP port.
     */
    public FileTransferClient2(String hostName, String userName,

                               String userPassword, int port) {

        this(hostName, userName, userPassword, port, new FtpClient());

    } // end constructor

    public FileTransferClient2(String hostName, String userName,

                               String userPassword, File baseDirectory) {

        this(hostName, userName, userPassword, baseDirectory, new FtpClient());

    } // end constructor

    public synchronized void setTimeZone(TimeZone timeZone) {

        session.setTimeZone(timeZone);

    } // end setTimeZone()

    public synchronized TimeZone getTimeZone() {

        return session.getTimeZone();

    } // end getTimeZone()

    public synchronized void setKeepAlive(boolean keepAlive) {

        session.setKeepAlive(keepAlive);

    } // end setKeepAlive()

    public synchronized boolean isBinaryMode() {

        return session.isPreserveDownloadTime();

    } // end isBinaryMode()

    public synchronized boolean isSecure() {

        return session.isPreserveUploadTime();

    } // end isSecure()

    public synchronized void setBinaryMode(boolean binary) {

        session.setPreserveDownloadTime(binary);

    } // end setBinaryMode()

    public synchronized void setSecure(boolean secure) {

        session.setPreserveUploadTime(secure);

    } // end setSecure()

    public synchronized boolean isLogging() {

        return session.isLogging();

    } // end isLogging()

    public void addMapping(String remotePath, String localPath) {

        session.addMapping(remotePath, localPath);

    } // end addMapping()

    public void setOption(String cmd, int option) {

        session.setOption(cmd, option);

    } // end setOption()

    public void removeFile(String path) {

        session.removeFile(path);

    } // end removeFile()

    public void flushBuffers() {

        session.flushBuffers();

    } // end flushBuffers()

    public synchronized void startUpload() throws InetException {

        session.startTransfer(1);

    } // end startUpload()

    public synchronized void setUseCache(boolean useCache) {

        session.setUseCache(useCache);

    } // end setUseCache()

    public synchronized void startDownload() throws InetException {

        session.startTransfer(2);

    } // end startDownload()

    public synchronized void setBufferSize(int bufferSize) {

        session.setBufferSize(bufferSize);

    } // end setBufferSize()

    public synchronized int getRetryCount() {

        return session.getRetryCount();

    } // end getRetryCount()

    public synchronized void setCharset(String encoding) {

        session.setCharset(encoding);

    } // end setCharset()

    public synchronized String getHost() {

        return session.getHost();

    } // end getHost()

    public synchronized void setPassive(boolean passive) {

        session.setPassive(passive);

    } // end setPassive()

    public synchronized boolean isCompressed() {

        return session.isCompressed();

    } // end isCompressed()

    public synchronized boolean isTransferring() {

        return session.isTransferring();

    } // end isTransferring()

    /**
     * Sets both the read and the write window to the given value.
     */
    public void setLimit(int bytes) {

        try {

            session.setReadWindow(bytes);

            session.setWriteWindow(bytes);

        } catch (Exception e) {

            System.err.println(e.getMessage());

        } // end try/catch

    } // end setLimit()

    public int getPort() {

        return session.getPort();

    } // end getPort()

    public synchronized int getTimeout() {

        return session.getTimeout();

    } // end getTimeout()

    public synchronized void setWindow(int readSize, int writeSize) {

        session.setWriteWindow(writeSize);

        session.setReadWindow(readSize);

    } // end setWindow()

    public synchronized int getBlockSize() {

        return session.getBlockSize();

    } // end getBlockSize()

    public synchronized void setSkipExisting(boolean skip) {

        session.setSkipExisting(skip);

    } // end setSkipExisting()

    public synchronized boolean isDebug() {

        return session.isDebug();

    } // end isDebug()

    public synchronized void setLogStream(PrintStream stream) {

        session.setDebugStream(stream);

    } // end setLogStream()

    public synchronized PrintStream getLogStream() {

        return session.getDebugStream();

    } // end getLogStream()

    /**
     * Change the current remote directory.
     */
    public synchronized void changeDirectory(String newDir) throws InetException {

        session.changeDirectory(newDir);

    } // end changeDirectory()

    /**
     * Get the current remote directory.
     */
    public synchronized String getCurrentDirectory() throws InetException {

        return session.getCurrentDirectory();

    } // end getCurrentDirectory()

    /**
     * List the files in the given remote directory.
     */
    public synchronized Enumeration listTree(String name) throws InetException {

        return session.getDirListing(name).elements();

    } // end listTree()

    /**
     * List the files in the current remote directory.
     */
    public synchronized Enumeration listFiles2() throws InetException {

        return listTree("");

    } // end listFiles2()

    public synchronized String readText(String fileName) throws InetException {

        return session.readText(fileName);

    } // end readText()

    public synchronized String readText() throws InetException {

        return readText("");

    } // end readText()

    /**
     * List the entries of the current remote directory whose names match the given filter.
     */
    public synchronized Enumeration listFiles3(String filter) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        StringPredicate fileFilter = createFilter(filter);

        Vector results = new Vector();

        Enumeration files = session.getDirListing(EMPTY_PATH).elements();

        while (files.hasMoreElements()) {

            ListingEntry entry = (ListingEntry) files.nextElement();

            if (fileFilter.matches(entry.getFilename())) {

                results.add(entry);

            } // end if

            if (rc) {

                break;

            } // end if

        } // end while

        return results.elements();

    } // end listFiles3()

    /**
     * Returns the matching entries of the current remote directory as one string.
     */
    public synchronized String listMatchingNames(String filter) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        StringBuilder sb = new StringBuilder();

        Enumeration files = listFiles3(filter);

        while (files.hasMoreElements()) {

            sb.append(((ListingEntry) files.nextElement()).toString()).append(messages[21]);

            if (rc) {

                break;

            } // end if

        } // end while

        return sb.toString();

    } // end listMatchingNames()

    public synchronized void resetTransfer() throws InetException {

        session.resetTransfer();

    } // end resetTransfer()

    public void setRecursive(boolean recurse) {

        session.setRecursive(recurse);

    } // end setRecursive()

    public boolean isDirty() {

        return session.isDirty();

    } // end isDirty()

    /**
     * Determines if the given name exists on the remote side.
     */
    public boolean exists(String name) throws InetException {

        return session.exists(name);

    } // end exists()

    public Enumeration listRemoteFiles() throws InetException {

        return session.getRemoteListing().elements();

    } // end listRemoteFiles()

    /**
     * Set the modification time for a file or directory on the remote server.
     *
     * @param fileName The file or directory name.
     * @param value    The new time value.
     */
    public synchronized void setModifiedDate(String fileName, Date value) throws InetException {

        session.setModifiedDate(fileName, value);

    } // end setModifiedDate()

    /**
     * Get the last modified date of the given remote file.
     */
    public synchronized Date getModifiedDate(String fileName) throws InetException {

        return session.getModifiedDate(fileName);

    } // end getModifiedDate()

    public synchronized void setModifiedDateQuiet(String name, Date value) throws InetException {

        session.setModifiedDateQuiet(name, value);

    } // end setModifiedDateQuiet()

    public synchronized void setModifiedDate2(String name, Date value) throws InetException {

        session.setModifiedDate(name, value);

    } // end setModifiedDate2()

    public synchronized long getFileSize(String fileName) throws InetException {

        return session.getFileSize(fileName);

    } // end getFileSize()

    public synchronized void setListener(ListingParser2 newValue) {

        listener = newValue;

    } // end setListener()

    public ListingParser2 getListener() {

        return listener;

    } // end getListener()

    public synchronized void setHomeDirectory(String value) {

        session.setHostname(value);

    } // end setHomeDirectory()

    public synchronized void setUserName(String newValue) {

        session.setAccount(newValue);

    } // end setUserName()

    public synchronized String getUserName() {

        return session.getUsername();

    } // end getUserName()

    public synchronized String getPassword() {

        return session.getPassword();

    } // end getPassword()

    public synchronized InputStream openInputStream(String remoteFile, long atOffset) throws InetException {

        return session.getInputStream(remoteFile, atOffset);

    } // end openInputStream()

    public synchronized void setBufferSizeLimit(int value) {

        session.setBufferSizeLimit(value);

    } // end setBufferSizeLimit()

    public synchronized int getTransferMode() {

        return session.getTransferMode();

    } // end getTransferMode()

    /**
     * Set the base directory for all local operations.  The directory must exist.
     */
    public synchronized void setBaseDirectory(File newDir) {

        // make sure the directory exists
        if (newDir.exists() && newDir.isDirectory()) {

            baseDirectory = newDir;

        } else {

            throw new IllegalArgumentException(messages[17] + newDir.toString());

        } // end if

    } // end setBaseDirectory()

    /**
     * Get the base directory for all local operations, defaulting to the working directory.
     */
    public synchronized File getBaseDirectory() {

        if (baseDirectory == null) {

            resolveBaseDirectory();

        } // end if

        return baseDirectory;

    } // end getBaseDirectory()

    /**
     * List the entries of the local base directory.
     */
    public synchronized Enumeration listLocalFiles() {

        return new FileEnumerator(getBaseDirectory().toString(), "", false, true, false);

    } // end listLocalFiles()

    public Enumeration listMatchingFiles(String filter) throws InetException {

        return session.listMatching(filter).elements();

    } // end listMatchingFiles()

    public Enumeration listMatching(String directory, String filter) throws InetException {

        return session.listMatching(directory, filter).elements();

    } // end listMatching()

    /**
     * Return a file information object for the given remote file.
     */
    public ListingEntry getFileInfo(String name) throws InetException {

        return session.getFileInfo(name);

    } // end getFileInfo()

    public synchronized int getFileCount() {

        return session.getFileCount();

    } // end getFileCount()

    public synchronized Enumeration listSubdirectories(String name) throws InetException {

        return session.listSubdirectories(name).elements();

    } // end listSubdirectories()

    public synchronized Enumeration listTree() throws InetException {

        return listSubdirectories("");

    } // end listTree()

    /**
     * Open an output stream on a remote file.
     */
    public synchronized OutputStream openOutputStream(String remoteFile, long atOffset, boolean append) throws InetException {

        return session.getOutputStream(remoteFile, append, atOffset);

    } // end openOutputStream()

    public synchronized void setResume(boolean resume) {

        session.setResume(resume);

    } // end setResume()

    public synchronized boolean isResumable() {

        return session.isResumable();

    } // end isResumable()

    /**
     * Create a remote directory.
     *
     * @param name The full or relative path of the directory to create on the remote server.
     */
    public void makeDirectory(String name) throws InetException {

        session.makeDirectory(name);

    } // end makeDirectory()

    public String getServerType() {

        return session.getServerType();

    } // end getServerType()

    public synchronized void setVerifyChecksum(boolean verify) {

        session.setVerifyChecksum(verify);

    } // end setVerifyChecksum()

    public synchronized boolean isVerifyEnabled() {

        return session.isVerifyEnabled();

    } // end isVerifyEnabled()

    public synchronized void setFileMask(String newValue) {

        session.setPassword(newValue);

    } // end setFileMask()

    public synchronized String getFileMask() {
        return session.getPassword();
    }

    public synchronized void setDebug(boolean value) {
        session.setDebug(String.valueOf(value));
    }

    public synchronized void setTransferMode(int mode) {
        session.setTransferMode(mode);
    }

    public synchronized void connect() throws InetException {
        refreshSession();
    }

    public void closeConnection() {
        closeConnectionQuietly();
    }

    public synchronized File getLocalDirectory(String name) throws InetException {
        return makeLocalDirectory(name);
    }

    public synchronized void removeDirectory(String path) throws InetException {
        session.deleteDirectory(path, false);
    }

    public synchronized void startTransfer() throws InetException {
        session.startSession();
    }

    public synchronized ListingParser2 getListingParser() {
        return getListener();
    }

    public synchronized void setListingParser(ListingParser2 parser) {
        setListener(parser);
    }

    public synchronized String getTempDirectory() {

        return session.getTempDirectory();

    } // end getTempDirectory()

    public synchronized void setReadBufferSize(int size) {

        session.setPort(size);

    } // end setReadBufferSize()

    public synchronized int getPoolSize() {

        return session.getPoolSize();

    } // end getPoolSize()

    public void setPathSeparator(String newValue) {

        session.setPathSeparator(newValue);

    } // end setPathSeparator()

    public String getRemoteSeparator() {

        return session.getRemoteSeparator();

    } // end getRemoteSeparator()

    public synchronized int getAttemptCount() {

        return session.getAttemptCount();

    } // end getAttemptCount()

    public synchronized String getLastError() throws InetException {

        return session.getLastError();

    } // end getLastError()

    public synchronized void setChunkSize(int newValue) {

        session.setChunkSize(newValue);

    } // end setChunkSize()

    public synchronized void setPoolSize(int size) {

        session.setPoolSize(size);

    } // end setPoolSize()

    public synchronized void setSocketTimeout(int value) {

        session.setSocketTimeout(value);

    } // end setSocketTimeout()

    public synchronized int getChunkSize() {

        return session.getChunkSize();

    } // end getChunkSize()

    public synchronized void setPreserveTimes(boolean value) {

        session.setPreserveTimes(value);

    } // end setPreserveTimes()

    public synchronized boolean setAutoReconnect(boolean value) {

        return session.setAutoReconnect(value);

    } // end setAutoReconnect()

    public synchronized void setTempDirectory(String dir) {

        session.setUsername(dir);

    } // end setTempDirectory()

    public synchronized void setUploadMode(boolean value) {

        session.setUploadMode(value);

    } // end setUploadMode()

    public synchronized boolean isUploadMode() {

        return session.isUploadMode();

    } // end isUploadMode()

    public synchronized void setUploadPrefix(boolean value) {

        session.setUploadPrefix(value);

    } // end setUploadPrefix()

    public synchronized boolean isPreserveTimes() {

        return session.isPreserveTimes();

    } // end isPreserveTimes()

    public synchronized String getRemoteProperty() {

        return session.getRemoteProperty();

    } // end getRemoteProperty()

    public synchronized void setDebug(String newValue) {

        session.setDebug(newValue);

    } // end setDebug()

    public synchronized String getStatus() {

        return session.getStatus();

    } // end getStatus()

    public synchronized void setHandler(TransferListener newValue) {

        session.setHandler(newValue);

    } // end setHandler()

    public synchronized void setAttribute(String name, String value) throws InetException {

        session.setAttribute(name, value);

    } // end setAttribute()

    /**
     * Verifies a local file against the checksum of the given remote file.
     */
    public synchronized boolean verifyChecksum(File file, String other) throws InetException {

        FileInputStream stream = null;

        try {

            stream = new FileInputStream(file);

            return verifyStream(stream, other);

        } catch (IOException e) {

            throw new InetException(e.getMessage(), e);

        } finally {

            IoUtils.closeQuietly(stream);

        } // end try/catch

    } // end verifyChecksum()

    /**
     * Verifies a byte array against the checksum of the given remote file.
     */
    public synchronized boolean verifyChecksum(byte[] array, String other) throws InetException {

        return verifyStream(new ByteArrayInputStream(array), other);

    } // end verifyChecksum()

    public synchronized void refreshSession() throws InetException {

        session.connect();

    } // end refreshSession()

    public synchronized void setSecureFlag(boolean value) throws InetException {

        session.setSecureFlag(value);

    } // end setSecureFlag()

    public synchronized void setFlag(String name, boolean flagValue) throws InetException {

        session.deleteDirectory(name, flagValue);

    } // end setFlag()

    public synchronized void clearFlag(String name) throws InetException {

        setFlag(name, false);

    } // end clearFlag()

    /**
     * Delete a remote file.
     */
    public synchronized void deleteFile(String name) throws InetException {

        session.deleteFile(name);

    } // end deleteFile()

    public synchronized void clearCache() {

        session.clearCache();

    } // end clearCache()

    /**
     * Transfers a remote file to an output stream.
     */
    public synchronized void downloadTo(OutputStream outputStream, String remoteName) throws InetException {

        session.setRemoteFile(remoteName);

        try {

            session.download(outputStream, remoteName, 0L);

        } finally {

            session.setRemoteFile(null);

        } // end try/catch

    } // end downloadTo()

    /**
     * Download a file from the server into the local base directory.  Missing
     * local parent directories are created.
     *
     * @param localFile  The path of the local file, relative to the base directory.
     * @param remoteFile The full or relative path of the file to download
     *                   from the remote server.
     */
    public synchronized File downloadFile(String localFile, String remoteFile) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        File target;

        try {

            target = resolveLocalFile(localFile);

        } catch (IllegalArgumentException e) {

            throw new InetException(e.getMessage(), e);

        } // end try/catch

        InetException trapped = null;

        ensureParentDirs(target);

        OutputStream os = openFileOutput(target);

        session.setLocalFile(target.getAbsolutePath());

        String currentDir = currentDirectorySafe();

        try {

            downloadTo(os, remoteFile);

        } catch (InetException e) {

            trapped = e;

            throw e;

        } finally {

            session.setLocalFile(null);

            closeQuietly(os);

            // copy the remote time stamp to the local file
            setTime:
            {

                if (trapped == null && isBinaryMode() && !session.isCancelled()) {

                    if (!session.isTransferring()) {

                        session.connect();

                        session.login();

                        session.changeDirectory(currentDir);

                    } // end if

                    if (target.setLastModified(getModifiedDate(remoteFile).getTime()) && session.isDebug()) {

                        session.getDebugStream().println(messages[15] + target.getAbsolutePath() + messages[5] + new Date(target.lastModified()) + "");

                        if (!rc) {

                            break setTime;

                        } // end if

                    } // end if

                    if (session.isDebug()) {

                        session.getDebugStream().println(messages[15] + target.getAbsolutePath() + messages[16]);

                    } // end if

                } // end if

            } // end setTime

            if (trapped != null) {

                if (target.length() == 0) {

                    target.delete();

                } // end if

                throw trapped;

            } // end if

        } // end try/catch

        return target;

    } // end downloadFile()

    /**
     * Gets the current remote directory, or an empty string if it cannot be determined.
     *
     * @return The current working directory.
     */
    private String currentDirectorySafe() {

        try {

            return getCurrentDirectory();

        } catch (Exception e) {

            return EMPTY_PATH;

        } // end try/catch

    } // end currentDirectorySafe()

    /**
     * Download a file from the server under the same name.
     */
    public synchronized File downloadFile(String remoteFile) throws InetException {

        return downloadFile(remoteFile, remoteFile);

    } // end downloadFile()

    /**
     * Download a remote directory and its children into the local base directory.
     */
    public synchronized void downloadDirectory(String tempDir) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        String previousDir = getCurrentDirectory();

        changeDirectory(tempDir);

        File saveDir = getBaseDirectory();

        try {

            // make the matching local directory the base directory
            String tempName1 = normalizePath(tempDir);

            if (!tempName1.equals(SEPARATOR)) {

                setBaseDirectory(makeLocalDirectory(tempName1));

            } // end if

            for (Enumeration files = listFiles2(); files.hasMoreElements() && !session.isCancelled();) {

                ListingEntry entry = (ListingEntry) files.nextElement();

                if (!entry.isDirectory()) {

                    downloadFile(entry.getFilename());

                    if (!rc) {

                        continue;

                    } // end if

                } // end if

                if (!isRootEntry(entry)) {

                    downloadDirectory(entry.getFilename());

                } // end if

                if (rc) {

                    break;

                } // end if

            } // end for

        } finally {

            // Restore the remote and local directories
            changeDirectory(previousDir);

            setBaseDirectory(saveDir);

            try {

                if (!(isConnected() || !isBinaryMode())) {

                    try {

                        if (!isTransferring()) {

                            refreshSession();

                            closeConnectionQuietly();

                        } // end if

                        File transferDir = new File(saveDir + File.separator + tempDir);

                        transferDir.setLastModified(getModifiedDate(tempDir).getTime());

                        if (session.isDebug()) {

                            session.getDebugStream().println(messages[20] + transferDir.getAbsolutePath() + messages[19]);

                        } // end if

                    } catch (InetException e) {

                        if (session.isDebug()) {

                            session.getDebugStream().println(messages[20] + saveDir + File.separator + tempDir + messages[8]);

                        } // end if

                    } // end try/catch

                } // end if

            } catch (Exception e) {

                if (session.isDebug()) {

                    session.getDebugStream().println(messages[18] + saveDir + File.separator + tempDir + messages[8]);

                } // end if

            } // end try/catch

        } // end try/finally

    } // end downloadDirectory()

    /**
     * Downloads a remote directory with the specified retry count.
     *
     * @param localName Name of the remote directory.
     */
    public synchronized void transferWithRetries(String localName, int retryCount, boolean verify) throws InetException {

        transferFile(localName, retryCount, 0, verify);

    } // end transferWithRetries()

    /**
     * Downloads a remote directory with the specified retry and thread count.
     *
     * @param localName Name of the remote directory.
     */
    public void transferWithRetries(String localName, int retryCount, boolean verify, int poolSize) throws InetException {

        transferWithRetries(localName, retryCount, 0, verify, poolSize);

    } // end transferWithRetries()

    /**
     * Downloads a remote directory with the specified retry and thread count.
     *
     * @param localName   Name of the remote directory.
     * @param retryCount  Number of retries.
     * @param secondDelay Seconds to wait before a retry.
     * @param useCache    Verify checksums of downloaded files (if true).
     * @param poolSize    Number of threads to use (0 or 1 = single threaded).
     */
    public synchronized void transferWithRetries(String localName, int retryCount, int secondDelay, boolean useCache, int poolSize) throws InetException {

        boolean on = DispatchableEvent.enabled;

        if (poolSize == 0 || poolSize == 1) {

            transferFile(localName, retryCount, secondDelay, useCache);

            return;

        } else if (poolSize < 0) {

            throw new InetException(messages[9] + poolSize + messages[10]);

        } // end if

        String previousDir = getCurrentDirectory();

        changeDirectory(localName);

        File saveDir = getBaseDirectory();

        boolean transferred = false;

        // make the matching local directory the base directory
        String remoteName = normalizePath(localName);

        if (!remoteName.equals(SEPARATOR)) {

            setBaseDirectory(makeLocalDirectory(remoteName));

        } // end if

        Vector paths = listPaths(localName);

        createDirectories(collectPaths(localName), new File(localName));

        String currentDir = getCurrentDirectory();

        File lastLocaldir = getBaseDirectory();

        for (; (!transferred) && retryCount >= 0 && !session.isCancelled();) {

            try {

                transferThreaded(currentDir, lastLocaldir, useCache, paths, poolSize);

                transferred = true;

            } catch (Exception e) {

                e.printStackTrace();

                stopAllWorkers();

                // Retry
                if (retryCount < 1) {

                    throw new InetException(e.getMessage());

                } // end if

                if (retryCount > 0) {

                    try {

                        Thread.sleep(secondDelay * 1000);

                    } catch (InterruptedException ignored) {

                    } // end try/catch

                } // end if

                retryCount--;

                clearCache();

                refreshSession();

            } // end try/catch

            if (transferred) {

                changeDirectory(previousDir);

                setBaseDirectory(saveDir);

                if (on) {

                    break;

                } // end if

            } // end if

            if (on) {

                break;

            } // end if

        } // end for

    } // end transferWithRetries()

    /**
     * Downloads the given paths with a pool of worker threads.
     */
    private void transferThreaded(String startDir, File lastLocalDir, boolean doTransfer, Vector storedPaths, int poolSize) throws IOException, InetException {

        boolean rc = DispatchableEvent.enabled;

        workers.clear();

        workerByPath.clear();

        int size = storedPaths.size();

        int pool = poolSize;

        FileTransferThread thread;

        Vector subloads = new Vector();

        int cur;

        Vector splt;

        int i;

        // first allocate nested vectors
        for (i = 0; i < pool; i++) {

            subloads.add(new Vector());

            if (rc) {

                break;

            } // end if

        } // end for

        // distribute the load over all threads
        cur = 0;

        for (i = 0; i < size; i++) {

            if (cur >= subloads.size()) {

                cur = 0;

            } // end if

            splt = (Vector) subloads.get(cur);

            splt.add(storedPaths.get(i));

            subloads.setElementAt(splt, cur++);

            if (rc) {

                break;

            } // end if

        } // end for

        // now set up the thread pool
        for (i = 0; i < subloads.size(); i++) {

            splt = (Vector) subloads.get(i);

            if (splt.size() == 0) {

                continue;

            } // end if

            thread = new FileTransferThread(this, this, splt, doTransfer, startDir, baseDirectory, null);

            workers.add(thread);

            for (int j = 0; j < splt.size(); j++) {

                workerByPath.put(splt.get(j).toString(), thread);

                if (rc) {

                    break;

                } // end if

            } // end for

        } // end for

        // now run the transfers
        for (i = 0; i < workers.size(); i++) {

            ((FileTransferThread) workers.get(i)).start();

            if (rc) {

                break;

            } // end if

        } // end for

        boolean hasErrors = false;

        String errorMsg = null;

        // Wait for every worker to finish, keeping the last error message.
        for (i = 0; i < workers.size(); i++) {

            thread = (FileTransferThread) workers.get(i);

            if (thread.hasError()) {

                hasErrors = true;

                errorMsg = thread.getErrorMessage();

            } // end if

            if (isConnected()) {

                stopAllWorkers();

                if (!rc) {

                    break;

                } // end if

            } // end if

            if (thread.isRunning()) {

                try {

                    Thread.sleep(100);

                } catch (Exception e) {

                } // end try/catch

                i--;

            } // end if

            if (rc) {

                break;

            } // end if

        } // end for

        if (hasErrors) {

            throw new InetException(errorMsg);

        } // end if

    } // end transferThreaded()

    /**
     * Stop the worker handling the given path.
     */
    public void stopWorker(String id) {

        FileTransferThread worker = workerByPath.get(id);

        worker.cancel();

    } // end stopWorker()

    /**
     * Stop all workers.
     */
    public void stopAllWorkers() {

        boolean rc = DispatchableEvent.enabled;

        for (int count = 0; count < workers.size(); count++) {

            ((FileTransferThread) workers.get(count)).terminate();

            if (rc) {

                break;

            } // end if

        } // end loop

    } // end stopAllWorkers()

    /**
     * Download a remote directory.
     *
     * @param localName   Name of the remote directory.
     * @param retryCount  Number of retries.
     * @param secondDelay Seconds to wait before a retry.
     * @param doTransfer  Verify checksums of downloaded files (if true).
     */
    public synchronized void transferFile(String localName, int retryCount, int secondDelay, boolean doTransfer) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        String previousDir = getCurrentDirectory();

        changeDirectory(localName);

        File saveDir = getBaseDirectory();

        boolean done = false;

        // make the matching local directory the base directory
        String remoteName = normalizePath(localName);

        if (!remoteName.equals(SEPARATOR)) {

            setBaseDirectory(makeLocalDirectory(remoteName));

        } // end if

        Vector paths = listPaths(localName);

        createDirectories(collectPaths(localName), new File(localName));

        String currentDir = getCurrentDirectory();

        File lastLocaldir = getBaseDirectory();

        for (; (!done) && retryCount >= 0 && !session.isCancelled();) {

            try {

                transferQueue(currentDir, lastLocaldir, doTransfer, paths);

                done = true;

            } catch (Exception e) {

                // Retry
                if (retryCount < 1) {

                    throw new InetException(e.getMessage());

                } // end if

                if (retryCount > 0) {

                    try {

                        Thread.sleep(secondDelay * 1000);

                    } catch (InterruptedException ignored) {

                    } // end try/catch

                } // end if

                retryCount--;

                clearCache();

                refreshSession();

            } // end try/catch

            if (done) {

                changeDirectory(previousDir);

                setBaseDirectory(saveDir);

                if (rc) {

                    break;

                } // end if

            } // end if

            if (rc) {

                break;

            } // end if

        } // end for

    } // end transferFile()

    private void transferQueue(String startDir, File lastLocalDir, boolean doTransfer, Vector paths) throws IOException, InetException {

        boolean rc = DispatchableEvent.enabled;

        String filePath = EMPTY_PATH;

        File tmpFile;

        String targetPath;

        File dir = new File(startDir);

        while (paths.size() > 0 && !session.isCancelled()) {
            // move back to the start directories

            changeDirectory(startDir);

            setBaseDirectory(lastLocalDir);

            filePath = (String) paths.elementAt(0);

            tmpFile = new File(filePath);

            targetPath = FileUtil.relativePath(dir, tmpFile);

            if (targetPath != null && !targetPath.equals(EMPTY_PATH)) {

                changeDirectory(targetPath);

                setBaseDirectory(makeLocalDirectory(targetPath));

            } // end if

            downloadFile(tmpFile.getName());

            tmpFile = new File(getBaseDirectory() + EMPTY_PATH + tmpFile.getName());

            // verify the checksum
            if (tmpFile.length() > 0 && doTransfer) {

                if (exists(messages[3])) {

                    String prefix = getCurrentDirectory();

                    if (!prefix.endsWith("") && !prefix.endsWith("")) {

                        prefix += "";

                    } // end if

                    if (!verifyChecksum(tmpFile, prefix + tmpFile.getName())) {

                        throw new InetException(messages[2]);

                    } // end if

                } // end if

            } // end if

            paths.remove(0);

            if (rc) {

                break;

            } // end if

        } // end while

    } // end transferQueue()

    public void uploadDirectoryTree() {

        session.cancel();

    } // end uploadDirectoryTree()

    public boolean isConnected() {

        return session.isCancelled();

    } // end isConnected()

    public synchronized String getProperty(String name) throws InetException {

        return session.getProperty(name);

    } // end getProperty()

    /**
     * Sends the given command and returns the reply.
     */
    public synchronized String getRemoteProperty(String name) throws InetException {

        return session.sendCommand(name);

    } // end getRemoteProperty()

    public synchronized void logout() throws InetException {

        session.logout();

    } // end logout()

    /**
     * Create a remote directory.
     */
    public synchronized void createDirectory(String name) throws InetException {

        session.createDirectory(name);

    } // end createDirectory()

    /**
     * Create the given path below the current remote directory.
     */
    public synchronized void createFilterPath(String filterPath) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        String currentDirectory = getCurrentDirectory();

        if (filterPath.indexOf(currentDirectory) == 0) {

            filterPath = filterPath.substring(currentDirectory.length());

        } // end if

        StringTokenizer tokenizer = new StringTokenizer(filterPath, "");

        while (tokenizer.hasMoreElements()) {

            String dir = (String) tokenizer.nextElement();

            try {

                // can we change directories?
                changeDirectory(dir);

            } catch (InetException e) {

                // we couldn't change directories so we'll have to create it
                try {

                    createDirectory(dir);

                    changeDirectory(dir);

                } catch (InetException e1) {

                    throw e1;

                } // end try/catch

            } // end try/catch

            if (rc) {

                break;

            } // end if

        } // end while

        // set back where we were
        changeDirectory(currentDirectory);

    } // end createFilterPath()

    /**
     * Create a local directory below the base directory.
     */
    public synchronized File makeLocalDirectory(String dirName) {

        File dir = resolveLocalFile(dirName);

        ensureParentDirs(dir);

        if (!dir.exists()) {

            dir.mkdir();

        } // end if

        return dir;

    } // end makeLocalDirectory()

    /**
     * Delete the remote entries matching the given filter.
     */
    public synchronized void deleteRemote(String filter) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        ListingEntry listing;

        StringPredicate fileFilter = createFilter(filter);

        Enumeration files = listFiles2();

        while (files.hasMoreElements() && !session.isCancelled()) {

            listing = (ListingEntry) files.nextElement();

            String fileName = listing.getFilename();

            if (fileFilter.matches(fileName)) {

                if (listing.isDirectory()) {

                    clearFlag(fileName);

                    if (rc) {

                        deleteFile(fileName);

                    } // end if

                } else {

                    deleteFile(fileName);

                } // end if

            } // end if

            if (rc) {

                break;

            } // end if

        } // end while

    } // end deleteRemote()

    /**
     * Downloads a set of files.
     *
     * @param files the file names
     */
    public synchronized void uploadAll(Enumeration files) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        String file;

        while (files.hasMoreElements() && !session.isCancelled()) {

            file = files.nextElement().toString();

            if (file != null) {

                downloadFile(file);

            } // end if

            if (rc) {

                break;

            } // end if

        } // end while

    } // end uploadAll()

    /**
     * Downloads the remote files matching the given filter in the current remote directory.
     */
    public synchronized void deleteMatching(String filter) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        ListingEntry listing;

        StringPredicate fileFilter = createFilter(filter);

        Enumeration files = listFiles2();

        while (files.hasMoreElements() && !session.isCancelled()) {

            listing = (ListingEntry) files.nextElement();

            String fileName = listing.getFilename();

            if (!listing.isDirectory() && fileFilter.matches(fileName)) {

                downloadFile(fileName);

            } // end if

            if (rc) {

                break;

            } // end if

        } // end while

    } // end deleteMatching()

    /**
     * Uploads a set of local files given by name.
     */
    public synchronized void downloadAll(Enumeration names) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        String name;

        while (names.hasMoreElements() && !session.isCancelled()) {

            name = (String) names.nextElement();

            if (name != null) {

                uploadFile(name);

            } // end if

            if (rc) {

                break;

            } // end if

        } // end while

    } // end downloadAll()

    /**
     * Uploads the files of the local base directory matching the given filter.
     */
    public synchronized void downloadMatching(String filter) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        StringPredicate fileFilter = createFilter(filter);

        File[] files = getBaseDirectory().listFiles();

        for (int i = 0; i < files.length && !session.isCancelled(); i++) {

            if (fileFilter.matches(files[i].getName())) {

                uploadFile(files[i]);

            } // end if

            if (rc) {

                break;

            } // end if

        } // end for

    } // end downloadMatching()

    public synchronized String getServerMessage() throws InetException {

        return session.getServerMessage();

    } // end getServerMessage()

    public synchronized void disconnect() throws InetException {

        session.disconnect();

    } // end disconnect()

    public synchronized void setEventHandler(TransferListener eventHandler) {

        session.setEventHandler(eventHandler);

    } // end setEventHandler()

    /**
     * Rename a remote file or directory.
     */
    public synchronized void renameFile(String fromName, String toName) throws InetException {

        session.renameFile(fromName, toName);

    } // end renameFile()

    public void closeConnectionQuietly() {

        session.disconnect();

    } // end closeConnectionQuietly()

    /**
     * Download a file from the server starting at the given <code>offset</code>.
     */
    public synchronized File downloadFile(String localFile, long offset) throws InetException {

        return downloadFile(localFile, localFile, offset);

    } // end downloadFile()

    /**
     * Download a file from the server starting at the given <code>offset</code>.  The received data
     * is written into the local file from <code>offset</code> on.
     */
    public synchronized File downloadFile(String localFile, String remoteFile, long offset) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        if (offset == 0) {

            return downloadFile(localFile, remoteFile);

        } // end if

        File localDestinationFile;

        try {

            localDestinationFile = resolveLocalFile(localFile);

        } catch (IllegalArgumentException e) {

            throw new InetException(e.getMessage(), e);

        } // end try/catch

        File tempDownloadedFile = new File(getBaseDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + messages[12]);

        FileOutputStream tempDestination = null;

        RandomAccessFile destinationFile = null;

        BufferedInputStream source = null;

        try {

            tempDestination = new FileOutputStream(tempDownloadedFile);

            session.setLocalFile(localDestinationFile.getAbsolutePath());

            session.setRemoteFile(remoteFile);

            try {

                session.download(tempDestination, remoteFile, offset);

            } catch (InetException ignored) {

            } // end try/catch

            destinationFile = new RandomAccessFile(localDestinationFile, messages[11]);

            destinationFile.seek(offset);

            source = new BufferedInputStream(new FileInputStream(tempDownloadedFile));

            byte[] buffer = new byte[30 * 1024];

            int readBytesNum = -1;

            while ((readBytesNum = source.read(buffer)) != -1) {

                destinationFile.write(buffer, 0, readBytesNum);

                if (rc) {

                    break;

                } // end if

            } // end while

        } catch (IOException e) {

            throw new InetException(e.getMessage(), e);

        } finally {

            session.setLocalFile(null);

            session.setRemoteFile(null);

            closeQuietly(tempDestination);

            closeQuietly(source);

            closeQuietly(destinationFile);

            tempDownloadedFile.delete();

        } // end try/catch

        return localDestinationFile;

    } // end downloadFile()

    /**
     * Upload a file at a given offset.
     *
     * @param fileName File to upload.
     * @param offset   Offset for starting file transfer.
     */
    public synchronized void uploadFile(File fileName, long offset) throws InetException {

        uploadFile(fileName, fileName.getName(), offset);

    } // end uploadFile()

    /**
     * Upload a file at a given offset.
     *
     * @param fileName File to upload.
     * @param offset   Offset for starting file transfer.
     */
    public synchronized void uploadFile(File fileName, String remoteName, long offset) throws InetException {

        InputStream stream = openFileStream(fileName);

        session.setLocalFile(fileName.getAbsolutePath());

        session.setRemoteFile(remoteName);

        boolean isError = false;

        try {

            session.upload(stream, remoteName, false, offset, fileName.length(), false);

        } catch (InetException e) {

            isError = true;

            throw e;

        } finally {

            session.setLocalFile(null);

            session.setRemoteFile(null);

            closeQuietly(stream);

            try {

                if (!(isError || !isSecure() || session.isCancelled())) {

                    if (!session.isTransferring()) {

                        session.connect();

                        session.login();

                    } // end if

                    // copy the local time stamp to the uploaded file
                    Date date = new Date(fileName.lastModified());

                    setModifiedDate(remoteName, date);

                    if (session.isDebug()) {

                        session.getDebugStream().println(messages[6] + remoteName + messages[5] + date.toString() + "");

                    } // end if

                } // end if

            } catch (InetException e) {

                if (session.isDebug()) {

                    session.getDebugStream().println(messages[6] + remoteName + messages[4]);

                } // end if

            } // end try/catch

        } // end try/catch

    } // end uploadFile()

    /**
     * Upload a file at a given offset.
     *
     * @param fileName Name of file to upload.
     * @param offset   Offset for starting file transfer.
     */
    public synchronized void uploadFile(String fileName, long offset) throws InetException {

        uploadFile(fileName, fileName, offset);

    } // end uploadFile()

    /**
     * Upload a file at a given offset.
     *
     * @param fileName Name of file to upload.
     * @param offset   Offset for starting file transfer.
     */
    public synchronized void uploadFile(String fileName, String remoteName, long offset) throws InetException {

        uploadFile(new File(getBaseDirectory(), fileName), remoteName, offset);

    } // end uploadFile()

    /**
     * Sends a file to the remote server.  Anything that is not a normal file is uploaded as a directory.
     *
     * @param doTransfer Passed on to the session's upload.
     */
    public synchronized void uploadFile(File fileName, String remoteName, boolean doTransfer) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        boolean isError = false;

        if (!fileName.isFile()) {

            uploadDirectory(fileName);

            if (!rc) {

                return;

            } // end if

        } // end if

        InputStream stream = openFileStream(fileName);

        session.setLocalFile(fileName.getAbsolutePath());

        session.setRemoteFile(remoteName);

        String prefix = session.getCurrentDirectory();

        try {

            session.upload(stream, remoteName, doTransfer, 0L, fileName.length(), false);

        } catch (InetException e) {

            isError = true;

            throw e;

        } finally {

            session.setLocalFile(null);

            session.setRemoteFile(null);

            closeQuietly(stream);

            try {

                if (!(isError || !isSecure() || session.isCancelled())) {

                    if (!session.isTransferring()) {

                        session.connect();

                        session.login();

                        session.changeDirectory(prefix);

                    } // end if

                    Date date = new Date(fileName.lastModified());

                    session.setModifiedDate(remoteName, date);

                    if (session.isDebug()) {

                        session.getDebugStream().println(messages[6] + remoteName + messages[5] + date.toString() + "");

                    } // end if

                } // end if

            } catch (InetException e) {

                try {

                    Date date = new Date(fileName.lastModified());

                    session.setModifiedDate(remoteName, date);

                    if (session.isDebug()) {

                        session.getDebugStream().println(messages[6] + remoteName + messages[5] + date.toString() + "");

                    } // end if

                } catch (InetException e2) {

                    if (session.isDebug()) {

                        session.getDebugStream().println(messages[6] + remoteName + messages[4]);

                    } // end if

                } // end try/catch

            } // end try/catch

        } // end try/catch

    } // end uploadFile()

    /**
     * Send an input stream to the remote server.
     */
    public synchronized void uploadStream(InputStream stream, String remoteName, boolean doTransfer) throws InetException {

        session.setLocalFile(null);

        session.setRemoteFile(remoteName);

        int length;

        try {

            length = stream.available();

        } catch (IOException e) {

            length = -1;

        } // end try/catch

        try {

            session.upload(stream, remoteName, doTransfer, 0L, length, false);

        } finally {

            session.setLocalFile(null);

            session.setRemoteFile(null);

        } // end try/catch

    } // end uploadStream()

    /**
     * Send an input stream to the remote server.
     */
    public synchronized void uploadStream(InputStream stream, String remoteName) throws InetException {

        uploadStream(stream, remoteName, false);

    } // end uploadStream()

    /**
     * Send a file.
     */
    public synchronized void uploadFile(File fileName, boolean doTransfer) throws InetException {

        uploadFile(fileName, fileName.getName(), doTransfer);

    } // end uploadFile()

    /**
     * Send a file.
     */
    public synchronized void uploadFile(File fileName, String remoteName) throws InetException {

        uploadFile(fileName, remoteName, false);

    } // end uploadFile()

    /**
     * Send a file.
     */
    public synchronized void uploadFile(File fileName) throws InetException {

        uploadFile(fileName, false);

    } // end uploadFile()

    /**
     * Upload a file.  With a non-empty <code>remoteName</code> the file is uploaded under a
     * name built from both, then the remote file with the plain name is deleted and the
     * upload renamed to it.
     *
     * @param remoteName Name part added to the file name for the upload.
     * @param fileName   The local file that will be uploaded.
     */
    public synchronized void uploadFileAs(String remoteName, File fileName) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        if (PathUtils.isNotEmpty(remoteName)) {

            String remoteFileName;

            if (remoteName.startsWith(EMPTY_PATH)) {

                remoteFileName = fileName.getName() + remoteName;

                if (rc) {

                    remoteFileName = fileName.getName() + EMPTY_PATH + remoteName;

                } // end if

            } else {

                remoteFileName = fileName.getName() + EMPTY_PATH + remoteName;

            } // end if

            String prevDir = getCurrentDirectory();

            uploadFile(fileName, remoteFileName);

            if (!isTransferring()) {

                refreshSession();

                closeConnectionQuietly();

                changeDirectory(prevDir);

            } // end if

            if (!session.isCancelled()) {

                String local = fileName.getName();

                try {

                    deleteFile(local);

                } catch (InetException e) {

                } // end try/catch

                try {

                    renameFile(remoteFileName, local);

                } catch (InetException e) {

                } // end try/catch

            } // end if

            if (!rc) {

                return;

            } // end if

        } // end if

        uploadFile(fileName, false);

    } // end uploadFileAs()

    /**
     * Send a file from the local base directory.
     */
    public synchronized void uploadFile(String fileName, String remoteName, boolean doTransfer) throws InetException {

        uploadFile(new File(getBaseDirectory(), fileName), remoteName, doTransfer);

    } // end uploadFile()

    /**
     * Send a file from the local base directory.
     */
    public synchronized void uploadFile(String fileName, String remoteName) throws InetException {

        uploadFile(fileName, remoteName, false);

    } // end uploadFile()

    /**
     * Send a file from the local base directory under the same name.
     */
    public synchronized void uploadFile(String fileName, boolean doTransfer) throws InetException {

        uploadFile(fileName, fileName, doTransfer);

    } // end uploadFile()

    /**
     * Send a file from the local base directory under the same name.
     */
    public synchronized void uploadFile(String fileName) throws InetException {

        uploadFile(fileName, false);

    } // end uploadFile()

    /**
     * Send a byte array to a file on the remote system.
     */
    public synchronized void uploadBytes(byte[] stream, String remoteName, boolean doTransfer) throws InetException {

        ByteArrayInputStream inputStream = new ByteArrayInputStream(stream);

        session.setRemoteFile(remoteName);

        try {

            session.upload(inputStream, remoteName, doTransfer, 0L, stream.length, false);

        } finally {

            session.setRemoteFile(null);

            closeQuietly(inputStream);

        } // end try/catch

    } // end uploadBytes()

    /**
     * Send a byte array to a file on the remote system.
     */
    public synchronized void uploadBytes(byte[] stream, String remoteName) throws InetException {

        uploadBytes(stream, remoteName, false);

    } // end uploadBytes()

    /**
     * Upload a directory.
     *
     * @param directoryName The directory to upload.
     */
    public synchronized void uploadDirectory(File directoryName) throws InetException {

        uploadDirectory(directoryName, null);

    } // end uploadDirectory()

    /**
     * Upload a directory.
     *
     * @param directoryName The directory to upload.
     * @param basePath      Passed on to <code>uploadFileAs</code> for every file.
     */
    public synchronized void uploadDirectory(File directoryName, String basePath) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        InetException exp = null;

        String remoteDir = getCurrentDirectory();

        if (!directoryName.exists()) {

            throw new InetException(messages[1] + directoryName.getAbsolutePath() + messages[0]);

        } // end if

        try {

            createDirectory(directoryName.getName());

        } catch (InetException e) {

        } // end try/catch

        changeDirectory(directoryName.getName());

        File saveDir = getBaseDirectory();

        setBaseDirectory(directoryName);

        try {

            Enumeration files = listLocalFiles();

            while (files.hasMoreElements() && !session.isCancelled()) {

                File file = (File) files.nextElement();

                if (file.isFile()) {

                    uploadFileAs(basePath, file);

                    if (!rc) {

                        continue;

                    } // end if

                } // end if

                if (!isRootFile(file)) {

                    uploadDirectory(file, basePath);

                } // end if

                if (rc) {

                    break;

                } // end if

            } // end while

        } catch (InetException e) {

            exp = e;

        } finally {

            // Restore the remote and local directories
            changeDirectory(remoteDir);

            setBaseDirectory(saveDir);

            try {

                if (isSecure() && !isConnected()) {

                    if (!isTransferring()) {

                        refreshSession();

                        closeConnectionQuietly();

                    } // end if

                    Date date = new Date(directoryName.lastModified());

                    setModifiedDate(directoryName.getName(), date);

                    if (session.isDebug()) {

                        session.getDebugStream().println(messages[7] + directoryName.getName() + messages[5] + date.toString() + "");

                    } // end if

                } // end if

            } catch (Exception e) {

                if (session.isDebug()) {

                    session.getDebugStream().println(messages[7] + directoryName.getName() + messages[8]);

                } // end if

            } // end try/catch

        } // end try/catch

        if (exp != null) {

            throw exp;

        } // end if

    } // end uploadDirectory()

    /**
     * Uploads a local directory with the specified retry count.
     *
     * @param localName  The local directory.
     * @param retryCount Number of retries.
     * @param doTransfer Verify checksums of uploaded files (if true).
     */
    public synchronized void transferFile(File localName, int retryCount, boolean doTransfer) throws InetException {

        transferFile(localName, retryCount, 0, doTransfer, null);

    } // end transferFile()

    /**
     * Uploads a local directory with the specified retry count.
     *
     * @param localName   The local directory.
     * @param retryCount  Number of retries.
     * @param secondDelay Seconds to wait before a retry.
     * @param doTransfer  Verify checksums of uploaded files (if true).
     * @param remoteName  Passed on to <code>uploadFileAs</code> for every file.
     */
    public synchronized void transferFile(File localName, int retryCount, int secondDelay, boolean doTransfer, String remoteName) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        String previousDir = getCurrentDirectory();

        if (!localName.exists()) {

            throw new InetException(messages[1] + localName.getAbsolutePath() + messages[0]);

        } // end if

        boolean transferred = false;

        try {

            createDirectory(localName.getName());

        } catch (InetException e) {

        } // end try/catch

        changeDirectory(localName.getName());

        File saveDir = getBaseDirectory();

        setBaseDirectory(localName);

        Vector paths = FileUtil.listAllPaths(localName);

        String currentDir = getCurrentDirectory();

        uploadPaths(FileUtil.listEmptyDirectories(localName), localName);

        for (; (!transferred) && retryCount >= 0 && !session.isCancelled();) {

            try {

                transferQueue(currentDir, doTransfer, remoteName, paths, localName);

                transferred = true;

            } catch (Exception e) {

                // Retry
                if (retryCount < 1) {

                    throw new InetException(e.getMessage());

                } // end if

                if (retryCount > 0) {

                    try {

                        Thread.sleep(secondDelay * 1000);

                    } catch (InterruptedException ignored) {

                    } // end try/catch

                } // end if

                retryCount--;

                clearCache();

                refreshSession();

            } // end try/catch

            if (transferred) {

                changeDirectory(previousDir);

                setBaseDirectory(saveDir);

                if (rc) {

                    break;

                } // end if

            } // end if

            if (rc) {

                break;

            } // end if

        } // end for

    } // end transferFile()

    /**
     * Uploads a local directory with the specified retry and thread count.
     *
     * @param localName  The local directory.
     * @param retryCount Number of retries.
     * @param useCache   Verify checksums of uploaded files (if true).
     * @param remoteName Passed on to <code>uploadFileAs</code> for every file.
     * @param poolSize   Number of threads to use (0 or 1 = single threaded).
     */
    public synchronized void transferFile(File localName, int retryCount, boolean useCache, String remoteName, int poolSize) throws InetException {

        transferFile(localName, retryCount, 0, useCache, remoteName, poolSize);

    } // end transferFile()

    /**
     * Uploads a local directory with the specified retry and thread count.
     *
     * @param localName   The local directory.
     * @param retryCount  Number of retries.
     * @param secondDelay Seconds to wait before a retry.
     * @param useCache    Verify checksums of uploaded files (if true).
     * @param remoteName  Passed on to <code>uploadFileAs</code> for every file.
     * @param poolSize    Number of threads to use (0 or 1 = single threaded).
     */
    public synchronized void transferFile(File localName, int retryCount, int secondDelay, boolean useCache, String remoteName, int poolSize) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        if (poolSize == 0 || poolSize == 1) {

            transferFile(localName, retryCount, secondDelay, useCache, remoteName);

            return;

        } else if (poolSize < 0) {

            throw new InetException(messages[9] + poolSize + messages[10]);

        } // end if

        String previousDir = getCurrentDirectory();

        if (!localName.exists()) {

            throw new InetException(messages[1] + localName.getAbsolutePath() + messages[0]);

        } // end if

        boolean transferred = false;

        try {

            createDirectory(localName.getName());

        } catch (InetException e) {

        } // end try/catch

        changeDirectory(localName.getName());

        File saveDir = getBaseDirectory();

        setBaseDirectory(localName);

        Vector paths = FileUtil.listAllPaths(localName);

        String currentDir = getCurrentDirectory();

        uploadPaths(FileUtil.listEmptyDirectories(localName), localName);

        for (; (!transferred) && retryCount >= 0 && !session.isCancelled();) {

            try {

                transferThreaded(currentDir, useCache, remoteName, paths, localName, poolSize);

                transferred = true;

            } catch (Exception e) {

                e.printStackTrace();

                stopAllDownloadWorkers();

                // Retry
                if (retryCount < 1) {

                    throw new InetException(e.getMessage());

                } // end if

                if (retryCount > 0) {

                    try {

                        Thread.sleep(secondDelay * 1000);

                    } catch (InterruptedException ignored) {

                    } // end try/catch

                } // end if

                retryCount--;

                clearCache();

                refreshSession();

            } // end try/catch

            if (transferred) {

                changeDirectory(previousDir);

                setBaseDirectory(saveDir);

                if (rc) {

                    break;

                } // end if

            } // end if

            if (rc) {

                break;

            } // end if

        } // end for

    } // end transferFile()

    /**
     * Uploads the given paths with a pool of worker threads.
     */
    private void transferThreaded(String startDir, boolean doTransfer, String remoteName, Vector storedPaths, File localName, int poolSize) throws InetException, IOException {

        boolean rc = DispatchableEvent.enabled;

        downloadWorkers.clear();

        downloadWorkerByPath.clear();

        int size = storedPaths.size();

        int pool = poolSize;

        FileDownloadThread thread;

        Vector subloads = new Vector();

        int cur;

        Vector splt;

        int i;

        // first allocate nested vectors
        for (i = 0; i < pool; i++) {

            subloads.add(new Vector());

            if (rc) {

                break;

            } // end if

        } // end for

        // distribute the load over all threads
        cur = 0;

        for (i = 0; i < size; i++) {

            if (cur >= subloads.size()) {

                cur = 0;

            } // end if

            splt = (Vector) subloads.get(cur);

            splt.add(storedPaths.get(i));

            subloads.setElementAt(splt, cur++);

            if (rc) {

                break;

            } // end if

        } // end for

        // now set up the thread pool
        for (i = 0; i < subloads.size(); i++) {

            splt = (Vector) subloads.get(i);

            if (splt.size() == 0) {

                continue;

            } // end if

            thread = new FileDownloadThread(this, this, remoteName, splt, startDir, localName, doTransfer, null);

            downloadWorkers.add(thread);

            for (int j = 0; j < splt.size(); j++) {

                downloadWorkerByPath.put(splt.get(j).toString(), thread);

                if (rc) {

                    break;

                } // end if

            } // end for

        } // end for

        // now run the transfers
        for (i = 0; i < downloadWorkers.size(); i++) {

            ((FileDownloadThread) downloadWorkers.get(i)).start();

            if (rc) {

                break;

            } // end if

        } // end for

        boolean hasErrors = false;

        String errorMsg = null;

        // Wait for every worker to finish, keeping the last error message.
        for (i = 0; i < downloadWorkers.size(); i++) {

            thread = (FileDownloadThread) downloadWorkers.get(i);

            if (thread.hasError()) {

                hasErrors = true;

                errorMsg = thread.getErrorMessage();

            } // end if

            if (isConnected()) {

                stopAllDownloadWorkers();

                if (!rc) {

                    break;

                } // end if

            } // end if

            if (thread.isRunning()) {

                try {

                    Thread.sleep(100);

                } catch (Exception e) {

                } // end try/catch

                i--;

            } // end if

            if (rc) {

                break;

            } // end if

        } // end for

        if (hasErrors) {

            throw new InetException(errorMsg);

        } // end if

    } // end transferThreaded()

    /**
     * Stop the worker handling the given path.
     */
    public void stopDownloadWorker(String id) {

        FileDownloadThread worker = downloadWorkerByPath.get(id);

        worker.cancel();

    } // end stopDownloadWorker()

    /**
     * Stop all workers.
     */
    public void stopAllDownloadWorkers() {

        boolean rc = DispatchableEvent.enabled;

        for (int count = 0; count < downloadWorkers.size(); count++) {

            ((FileDownloadThread) downloadWorkers.get(count)).terminate();

            if (rc) {

                break;

            } // end if

        } // end loop

    } // end stopAllDownloadWorkers()

    /**
     * Uploads the given paths one after another.
     */
    private void transferQueue(String startDir, boolean doTransfer, String remoteName, Vector paths, File localName) throws InetException, IOException {

        boolean rc = DispatchableEvent.enabled;

        String filePath;

        File tmpFile;

        String targetPath;

        while (paths.size() > 0 && !session.isCancelled()) {
            // move back to the start directory

            changeDirectory(startDir);

            filePath = (String) paths.elementAt(0);

            tmpFile = new File(filePath);

            targetPath = FileUtil.relativePath(localName, tmpFile);

            if (targetPath != null && !targetPath.equals(EMPTY_PATH)) {

                ensureRemoteDirectory(targetPath);

            } // end if

            if (tmpFile.isFile()) {

                uploadFileAs(remoteName, tmpFile);

                if (tmpFile.length() > 0 && doTransfer) {

                    if (exists(messages[3])) {

                        String prefix = getCurrentDirectory();

                        if (!prefix.endsWith("") && !prefix.endsWith("")) {

                            prefix += "";

                        } // end if

                        if (!verifyChecksum(tmpFile, prefix + tmpFile.getName())) {

                            throw new InetException(messages[2]);

                        } // end if

                    } // end if

                } // end if

            } // end if

            paths.remove(filePath);

            if (rc) {

                break;

            } // end if

        } // end while

    } // end transferQueue()

    public synchronized String readTextFile(String fileName) throws InetException {

        return readFile(fileName, true);

    } // end readTextFile()

    public synchronized String readFile(String fileName, boolean isText) throws InetException {

        return readFile(new File(fileName), isText);

    } // end readFile()

    public synchronized String computeHash(File file) throws InetException {

        return readFile(file, true);

    } // end computeHash()

    /**
     * Passes the file to the session's stream reader, with its name if <code>isText</code> is set.
     */
    public synchronized String readFile(File file, boolean isText) throws InetException {

        InputStream stream = openFileStream(file);

        if (isText) {

            return readStream(stream, file.getName());

        } // end if

        return readStream(stream, null);

    } // end readFile()

    public synchronized String readStream(InputStream inputStream, String fileName) throws InetException {

        session.setRemoteFile(fileName);

        try {

            return session.readStream(inputStream, fileName);

        } finally {

            closeQuietly(inputStream);

            session.setRemoteFile(null);

        } // end try/catch

    } // end readStream()

    private static boolean isRootEntry(ListingEntry entry) {

        String fileName = entry.getFilename();

        return (fileName.equals(EMPTY_PATH) || fileName.equals(SEPARATOR));

    } // end isRootEntry()

    private static boolean isRootFile(File file) {

        String fileName = file.getName();

        return fileName.equals(EMPTY_PATH) || fileName.equals(SEPARATOR);

    } // end isRootFile()

    /**
     * Returns the last element of the given path, ignoring a trailing separator.
     */
    private static String normalizePath(String path) {

        path = path.trim();

        if (path.equals(EMPTY_PATH) || path.equals(EMPTY_PATH)) {

            return path;

        } // end if

        if (path.endsWith("") || path.endsWith("")) {

            path = path.substring(0, path.length() - 1);

        } // end if

        if (path.indexOf("") != -1) {

            return path.substring(path.lastIndexOf("") + 1);

        } // end if

        if (path.indexOf("") != -1) {

            return path.substring(path.lastIndexOf("") + 1);

        } // end if

        return path;

    } // end normalizePath()

    private static InputStream openFileStream(File file) throws InetException {

        try {

            return new FileInputStream(file);

        } catch (FileNotFoundException e) {

            throw new InetException(e.getMessage(), e);

        } // end try/catch

    } // end openFileStream()

    /**
     * Verifies if a given ListingEntry is an empty directory.
     *
     * @param entry Listing entry to verify
     * @return true if given ListingEntry is an empty directory,
     *         false otherwise.
     */
    private boolean isDirectoryEmpty(ListingEntry entry) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        boolean result = true;

        String previousDir = getCurrentDirectory();

        changeDirectory(entry.getFilename());

        Enumeration entries = listFiles2();

        while (entries.hasMoreElements()) {

            entry = (ListingEntry) entries.nextElement();

            if (!isRootEntry(entry)) {

                result = false;

                if (!rc) {

                    break;

                } // end if

            } // end if

            if (rc) {

                break;

            } // end if

        } // end while

        changeDirectory(previousDir);

        return result;

    } // end isDirectoryEmpty()

    private static OutputStream openFileOutput(File file) throws InetException {

        try {

            return new FileOutputStream(file);

        } catch (IOException e) {

            throw new InetException(e.getMessage(), e);

        } // end try/catch

    } // end openFileOutput()

    /**
     * Collects the paths of all empty remote directories below the current remote directory.
     */
    private Vector collectPaths(String path) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        Vector result = new Vector();

        Enumeration files = listFiles2();

        if (!path.endsWith("") && !path.endsWith("")) {

            path += "";

        } // end if

        while (files.hasMoreElements()) {

            ListingEntry entry = (ListingEntry) files.nextElement();

            check:
            {

                if (entry.isDirectory() && !isRootEntry(entry)) {

                    if (isDirectoryEmpty(entry)) {

                        result.add(path + entry.getFilename());

                        if (!rc) {

                            break check;

                        } // end if

                    } // end if

                    String prevDir = getCurrentDirectory();

                    changeDirectory(entry.getFilename());

                    result.addAll(collectPaths(path + entry.getFilename()));

                    changeDirectory(prevDir);

                } // end if

            } // end check

            if (rc) {

                break;

            } // end if

        } // end while

        return result;

    } // end collectPaths()

    /**
     * Counts the remote files below the given directory, 0 on error.
     */
    public synchronized int countFiles(String dir) {

        int count = 0;

        try {

            String previousDir = getCurrentDirectory();

            changeDirectory(dir);

            Vector paths = listPaths(EMPTY_PATH);

            count = paths.size();

            changeDirectory(previousDir);

        } catch (InetException e) {

        } // end try/catch

        return count;

    } // end countFiles()

    /**
     * Gets the total size of the remote files below the given directory.
     */
    public synchronized long totalSize(String dir) {

        boolean rc = DispatchableEvent.enabled;

        long size = 0;

        try {

            String previousDir = getCurrentDirectory();

            changeDirectory(dir);

            Vector paths = listPaths(EMPTY_PATH);

            for (int i = 0; i < paths.size(); i++) {

                size += getFileSize(paths.elementAt(i).toString());

                if (rc) {

                    break;

                } // end if

            } // end for

            changeDirectory(previousDir);

        } catch (InetException e) {

        } // end try/catch

        return size;

    } // end totalSize()

    /**
     * Lists the paths of all remote files below the current remote directory.
     */
    public synchronized Vector listPaths(String dir) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        Enumeration files = listFiles2();

        Vector results = new Vector();

        String previousDir = getCurrentDirectory();

        if (!previousDir.endsWith("") && !previousDir.endsWith("")) {

            previousDir += "";

        } // end if

        while (files.hasMoreElements()) {

            ListingEntry entry = (ListingEntry) files.nextElement();

            check:
            {

                if (entry.isDirectory()) {

                    if (isRootEntry(entry)) {

                        break check;

                    } // end if

                    String curDir = getCurrentDirectory();

                    changeDirectory(entry.getFilename());

                    results.addAll(listPaths(previousDir));

                    changeDirectory(curDir);

                    if (!rc) {

                        break check;

                    } // end if

                } // end if

                results.add(previousDir + entry.getFilename());

            } // end check

            if (rc) {

                break;

            } // end if

        } // end while

        return results;

    } // end listPaths()

    /**
     * Lists the entries of all remote files below the current remote directory.
     */
    public synchronized Vector<ListingEntry> listEntries(String dir) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        Enumeration files = listFiles2();

        Vector<ListingEntry> results = new Vector();

        String previousDir = getCurrentDirectory();

        if (!previousDir.endsWith("") && !previousDir.endsWith("")) {

            previousDir += "";

        }

        while (files.hasMoreElements()) {

            ListingEntry entry = (ListingEntry) files.nextElement();

            if (entry.isDirectory()) {

                if (!isRootEntry(entry)) {

                    String curDir = getCurrentDirectory();

                    changeDirectory(entry.getFilename());

                    results.addAll(listEntries(previousDir));

                    changeDirectory(curDir);

                    if (rc) {

                        results.add(entry);

                    } // end if

                } // end if

            } else {

                results.add(entry);

            } // end if

            if (rc) {

                break;

            } // end if

        } // end while

        return results;

    } // end listEntries()

    // private utility methods

    private static void closeQuietly(InputStream source) {

        if (source == null) {

            return;

        } // end if

        try {

            source.close();

        } catch (IOException e) {

            // do nothing

        } // end try/catch

    } // end closeQuietly()

    private static void closeQuietly(OutputStream target) {

        if (target == null) {

            return;

        } // end if

        try {

            target.close();

        } catch (IOException e) {

            // do nothing

        } // end try/catch

    } // end closeQuietly()

    private static void closeQuietly(RandomAccessFile destinationFile) {

        if (destinationFile == null) {

            return;

        } // end if

        try {

            destinationFile.close();

        } catch (Exception e) {

            // do nothing

        } // end try/catch

    } // end closeQuietly()

    /**
     * Creates the remote counterparts of the given local paths.
     */
    private void uploadPaths(Vector storedPaths, File localName) throws InetException {

        try {

            boolean rc = DispatchableEvent.enabled;

            File tmpFile;

            String targetPath;

            Enumeration files = storedPaths.elements();

            String currentDir = getCurrentDirectory();

            String startDir = currentDir;

            if (!startDir.endsWith("") && !startDir.endsWith("")) {

                startDir += "";

            } // end if

            while (files.hasMoreElements()) {

                String filePath = (String) files.nextElement();

                tmpFile = new File(filePath);

                targetPath = FileUtil.relativePath(localName, tmpFile, false);

                ensureRemoteDirectory(targetPath);

                changeDirectory(startDir);

                if (rc) {

                    break;

                } // end if

            } // end while

        } catch (IOException e) {

            throw new InetException(e.getMessage());

        } // end try/catch

    } // end uploadPaths()

    /**
     * Creates the local counterparts of the given remote paths.
     */
    private void createDirectories(Vector storedPaths, File localName) throws InetException {

        boolean rc = DispatchableEvent.enabled;

        String startDir;

        String filePath;

        File tmpFile;

        String targetPath;

        Enumeration files = storedPaths.elements();

        while (files.hasMoreElements()) {

            startDir = EMPTY_PATH;

            filePath = (String) files.nextElement();

            tmpFile = new File(filePath);

            try {

                targetPath = FileUtil.relativePath(localName, tmpFile, false);

            } catch (IOException e) {

                throw new InetException(e.getMessage());

            } // end try/catch

            if (targetPath != null && !targetPath.equals(EMPTY_PATH)) {

                makeLocalDirectory(targetPath);

            } // end if

            if (rc) {

                break;

            } // end if

        } // end while

    } // end createDirectories()

    /**
     * Recursively creates the given path on the remote server and changes into it.
     */
    void ensureRemoteDirectory(String targetPath) throws InetException {

        File tmp = new File(targetPath);

        String parentPath = tmp.getParent();

        if (parentPath != null) {

            ensureRemoteDirectory(parentPath);

        } // end if

        String name = tmp.getName();

        try {

            if (!(name == null || name.equals(EMPTY_PATH))) {

                createDirectory(name);

            } // end if

        } catch (InetException e) {

        } // end try/catch

        changeDirectory(name);

    } // end ensureRemoteDirectory()

    /**
     * Computes a checksum of the stream.
     *
     * @param inStream Source of data.
     * @return Hex value of the checksum.
     */
    private String computeHash(InputStream inStream) throws InetException {

        try {

            long value = new ChecksumReader().compute(inStream, inStream.available());

            return Long.toHexString(value);

        } catch (Exception e) {

            throw new InetException(e.getMessage(), e);

        } // end try/catch

    } // end computeHash()

    /**
     * Computes a file checksum.
     *
     * @param file Location of file.
     * @return Hex value of the checksum.
     */
    public String computeHashFile(File file) throws InetException {

        FileInputStream inStream = null;

        try {

            inStream = new FileInputStream(file);

            return computeHash(inStream);

        } catch (IOException e) {

            throw new InetException(e.getMessage(), e);

        } finally {

            IoUtils.closeQuietly(inStream);

        } // end try/catch

    } // end computeHashFile()

    /**
     * Asks the server for the checksum of the given remote file and returns the second token of the reply.
     */
    public String parseRemoteReply(String remoteName) throws InetException {

        String commandStr;

        String propertyName;

        String propertyValue;

        if (exists(messages[3])) {

            commandStr = messages[14] + remoteName;

            try {

                propertyValue = getRemoteProperty(commandStr);

            } catch (InetException e) {

                // retry with the name part wrapped, if it contains a space
                int firstIndex = commandStr.indexOf(" ");

                if (commandStr.substring(firstIndex + 1, commandStr.length()).indexOf(" ") == -1) {

                    throw e;

                } // end if

                propertyValue = getRemoteProperty(commandStr.substring(0, firstIndex + 1) + EMPTY_PATH + commandStr.substring(firstIndex + 1, commandStr.length()) + "");

                if (DispatchableEvent.enabled) {

                    throw e;

                } // end if

            } // end try/catch

            StringTokenizer tokenizer = new StringTokenizer(propertyValue);

            propertyName = tokenizer.nextToken();

            propertyValue = tokenizer.nextToken();

        } else {

            throw new InetException(messages[13]);

        } // end if

        return propertyValue;

    } // end parseRemoteReply()

    private boolean verifyStream(InputStream stream, String other) throws InetException {

        try {

            String value = computeHash(stream);

            String remoteValue = parseRemoteReply(other);

            return value.equalsIgnoreCase(remoteValue);

        } catch (Exception e) {

            throw new InetException(e.getMessage(), e);

        } // end try/catch

    } // end verifyStream()

    private void ensureParentDirs(File target) {

        String parentDirName = target.getParent();

        File parentDir = new File(parentDirName);

        if (!parentDir.exists()) {

            ensureParentDirs(parentDir);

            parentDir.mkdir();

        } // end if

    } // end ensureParentDirs()

    /**
     * Resolves the given name against the base directory, making sure the result stays inside it.
     */
    private File resolveLocalFile(String name) {

        File base = getBaseDirectory();

        File file = new File(base, name);

        try {

            String basePath = base.getCanonicalPath();

            String filePath = file.getCanonicalPath();

            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

            if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {

                throw new IllegalArgumentException(name);

            } // end if

        } catch (IOException e) {

            throw new IllegalArgumentException(e.getMessage(), e);

        } // end try/catch

        return file;

    } // end resolveLocalFile()

    private void resolveBaseDirectory() {

        synchronized (this) {

            File parentDir = new File("");

            String baseDirName = "";

            try {

                baseDirName = parentDir.getCanonicalPath().replace('\\', '/');

            } catch (IOException e) {

            } // end try/catch

            baseDirectory = new File(baseDirName);

        } // end synchronized

    } // end resolveBaseDirectory()

    private StringPredicate createFilter(String filter) throws InetException {

        try {

            if (PathUtils.isNotEmpty(filter)) {

                return FILTER_FACTORY.resolve(filter);

            } else {

                return new AcceptAllPredicate();

            } // end if

        } catch (Exception e) {

            throw new InetException(e.getMessage(), e);

        } // end try/catch

    } // end createFilter()

    private static char[] toXorChars(String value) {

        char[] array = value.toCharArray();

        if (array.length == 1) {

            array[0] ^= 75;

        } // end if

        return array;

    } // end toXorChars()

    private static String decode(char[] value) {

        int length = value.length;

        int key;

        for (int index = 0; index < length; index++) {

            switch (index % 5) {

                case 0:
                    key = 109;
                    break;

                case 1:
                    key = 48;
                    break;

                case 2:
                    key = 104;
                    break;

                case 3:
                    key = 67;
                    break;

                default:
                    key = 75;
                    break;

            } // end switch

            value[index] ^= key;

        } // end for

        return new String(value).intern();

    } // end decode()

} // end FileTransferClient2
