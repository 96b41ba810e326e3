package com.elrorio.filetransfer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

/**
 * One file transfer connection, whatever the protocol (FTP, FTPS, SFTP, S3, WebDAV, REST, accelerated).
 * All operations that talk to the server throw {@link TransferFailedException}.
 */
@SuppressWarnings("rawtypes")
public interface FileTransfer {
    void connect() throws TransferFailedException;
    void setAuditEnabled(boolean auditEnabled);
    void setDebugEnabled(boolean debugEnabled);
    void setTimeZone(TimeZone tz);
    void removeDirectory(String directoryName) throws TransferFailedException;
    void deleteDir(String dirName, boolean recursive) throws TransferFailedException;
    boolean exists(String fileToLook) throws TransferFailedException;
    void deleteFile(String fileToDelete) throws TransferFailedException;
    void disconnect() throws TransferFailedException;
    void downloadTo(OutputStream os, String file) throws TransferFailedException;
    File downloadFileByName(String filename) throws TransferFailedException;
    File download(String localFile, String remoteFile) throws TransferFailedException;
    void downloadDirectory(String remoteDirectory) throws TransferFailedException;
    void uploadWithRetries(String fileToUpload, int retries, boolean useRetries) throws TransferFailedException;
    boolean isTraceLogging();
    PrintStream getLogStream();
    String getDir() throws TransferFailedException;
    Enumeration listCurrent() throws TransferFailedException;
    Enumeration getDirListing(String file) throws TransferFailedException;
    String listDirectoryText() throws TransferFailedException;
    String listMatchingText(String command) throws TransferFailedException;
    boolean isDirectory(String path) throws TransferFailedException;
    long getFilesize(String fileToLook) throws TransferFailedException;
    Date getFileTimestamp(String fileToLook) throws TransferFailedException;
    void setFileTimestamp(String objectToLook, Date newTimeStamp) throws TransferFailedException;
    void setModificationTime(String objectToLook, Date modTime) throws TransferFailedException;
    boolean sameChecksum(File local, String remote) throws TransferFailedException;
    String getHost();
    File getLocalDirectory();
    Enumeration listLocalFiles();
    int getRetryCount();
    Enumeration listRawCurrent() throws TransferFailedException;
    Enumeration listRaw(String filename) throws TransferFailedException;
    boolean isOptionsEnabled();
    String getPassword();
    int getPort();
    long getResponseTimeout();
    String getUsername();
    void interrupt();
    boolean isAborted();
    boolean isConnected();
    void makeDir(String directory) throws TransferFailedException;
    void makeDirRecursive(String remoteDirectory) throws TransferFailedException;
    void removeMatching(String filename) throws TransferFailedException;
    File ensureLocalDirectory(String lclDir);
    void deleteEntries(Enumeration e) throws TransferFailedException;
    void deleteFilesMatching(String filename) throws TransferFailedException;
    void downloadEntries(Enumeration e) throws TransferFailedException;
    void downloadMatching(String filename) throws TransferFailedException;
    void renameFile(String oldName, String newName) throws TransferFailedException;
    void clearAbort();
    void resumeDownload(String remoteFile, long downloadFrom) throws TransferFailedException;
    void resumeDownload(String localFile, String remoteFile, long from) throws TransferFailedException;
    void resumeUpload(File file, long startPos) throws TransferFailedException;
    void downloadResumed(String targetFile, long fromOffset) throws TransferFailedException;
    void useTextMode();
    void setZlibMode(boolean enable);
    void useBinaryMode();
    void setTraceLogging(boolean traceLogging);
    void setLogStream(PrintStream aLogStream);
    void setDir(String directory) throws TransferFailedException;
    void setDirUp() throws TransferFailedException;
    void setHost(String host);
    void setPort(int port);
    void setLocalDirectory(File file);
    void setOptionsEnabled(boolean optionsEnabled);
    void setPassword(String password);
    void setResponseTimeout(long responseTimeout);
    void setUsername(String username);
    void setCharset(String charset);
    String getCharset();
    void uploadBytesSimple(byte[] data, String filename) throws TransferFailedException;
    void uploadBytes(byte[] data, String filename, boolean replace) throws TransferFailedException;
    void uploadFileSimple(File file) throws TransferFailedException;
    void uploadFileOverwrite(File file, boolean overwrite) throws TransferFailedException;
    void uploadToName(String newName, File file) throws TransferFailedException;
    void uploadFileAs(File file, String remoteFile) throws TransferFailedException;
    void upload(File file, String remoteFile, boolean generateNewName) throws TransferFailedException;
    void uploadByName(String filename) throws TransferFailedException;
    void uploadNamed(String filename, boolean unique) throws TransferFailedException;
    void uploadFileAsName(String localFile, String newName) throws TransferFailedException;
    void uploadFileWithName(String localFile, String destName, boolean appendUnique) throws TransferFailedException;
    String fetchText(String remoteFile) throws TransferFailedException;
    String uploadUnique(File file) throws TransferFailedException;
    String uploadUnique(InputStream in, String remoteFile) throws TransferFailedException;
    void uploadDirectory(File localDirectory) throws TransferFailedException;
    void uploadDirectoryTree(File dir, String prefix) throws TransferFailedException;
    void uploadDirectoryNamed(File dir, int fileCount, boolean control, String name) throws TransferFailedException;
    void addListener(FileTransferListener listener);
    void removeListener(FileTransferListener listener);
    InputStream openDownloadStream(String filename, long startPos) throws TransferFailedException;
    void resumeDownload(OutputStream out, String remoteFile, long startPos) throws TransferFailedException;
    Object getImplementation();
    OutputStream openUploadStream(String filename, long startPos) throws TransferFailedException;
    void uploadStream(InputStream in, long size, String filename, boolean deleteLocal) throws TransferFailedException;
    void resumeUpload(InputStream in, long size, String filename, long startPos) throws TransferFailedException;
    FileTransfer copy();
    void setBufferSize(int bufferSize);
    int getBufferSize();
    void setProxyCredentials(String user, String password);
    void setProxy(String host, int port);
    void setProxyType(String type);
    void resetProxy();
    void abortDownloadThread(String filename);
    void abortDownloadThreads();
    void abortUploadThread(String filename);
    void abortUploadThreads();
    void downloadDir(String remoteDirectory, int fileCount, boolean control, int mode) throws TransferFailedException;
    Vector getRemoteFileList(String filename) throws TransferFailedException;
    int countEntries(String dirName);
    long sumEntrySizes(String dirName);
    void uploadDir(File dir, int counter, boolean control, String id, int mode) throws TransferFailedException;
    void resumeUpload(File localFile, String remoteFile, long startPos) throws TransferFailedException;

    // What a transfer does with a file that already exists on the target.
    int EXISTING_OVERWRITE = 0;
    int EXISTING_SKIP = 1;
    int EXISTING_NEWER = 2;
    void setExistingFileMode(int mode);
    int getExistingFileMode();

    default void setSkipMode() {
        setExistingFileMode(EXISTING_SKIP);
    }

    default void setNewerOnly(boolean newerOnly) {
        setExistingFileMode(newerOnly ? EXISTING_NEWER : EXISTING_OVERWRITE);
    }

    default void setOverwriteMode() {
        setExistingFileMode(EXISTING_OVERWRITE);
    }

    /** Whether a source modified at sourceTime replaces a target that exists and was modified at targetTime. */
    default boolean replacesExisting(long sourceTime, long targetTime) {
        int mode = getExistingFileMode();
        return mode == EXISTING_OVERWRITE || (mode == EXISTING_NEWER && sourceTime > targetTime);
    }

    /** The local file a download names (relative names stand in the local directory). */
    default File localFileOf(String name) {
        File file = new File(name);
        return file.isAbsolute() ? file : new File(getLocalDirectory(), name);
    }

    /** Whether a download of remoteFile onto the local file local goes ahead under the existing-file mode. */
    default boolean replacesLocal(File local, String remoteFile) throws TransferFailedException {
        if (!local.exists() || getExistingFileMode() == EXISTING_OVERWRITE) return true;
        if (getExistingFileMode() == EXISTING_SKIP) return false;
        Date remoteTime = getFileTimestamp(remoteFile);
        return replacesExisting(remoteTime == null ? 0 : remoteTime.getTime(), local.lastModified());
    }

    // The names other files call these members by.

    default void createDir(String directory) throws TransferFailedException {
        makeDir(directory);
    }

    default void deleteDir(String directory) throws TransferFailedException {
        removeDirectory(directory);
    }

    default File getLocalDir() {
        return getLocalDirectory();
    }

    default void setLocalDir(File directory) {
        setLocalDirectory(directory);
    }

    @SuppressWarnings("unchecked")
    default Enumeration<RemoteEntry> listEntries() throws TransferFailedException {
        return listCurrent();
    }

    @SuppressWarnings("unchecked")
    default Enumeration<RemoteEntry> listDirectory() throws TransferFailedException {
        return listCurrent();
    }

    @SuppressWarnings("unchecked")
    default Enumeration<RemoteEntry> getDirListing() throws TransferFailedException {
        return listCurrent();
    }

    @SuppressWarnings("unchecked")
    default Enumeration<RemoteEntry> getDirectoryListing() throws TransferFailedException {
        return listCurrent();
    }

    @SuppressWarnings("unchecked")
    default Enumeration<String> listNames() throws TransferFailedException {
        return listRawCurrent();
    }

    default void setActive(boolean active) {
        setOptionsEnabled(!active);
    }

    default void setDebug(boolean debug) {
        setDebugEnabled(debug);
    }

    default void setDebugStream(PrintStream stream) {
        setLogStream(stream);
    }

    default void resetInterrupt() {
        clearAbort();
    }

    default boolean isInterrupted() {
        return isAborted();
    }

    default boolean ensureConnected() {
        return isConnected();
    }

    default void setTimeout(long timeout) {
        setResponseTimeout(timeout);
    }

    default void setMaxLength(long timeout) {
        setResponseTimeout(timeout);
    }

    default void setEncoding(String charset) {
        setCharset(charset);
    }

    default void setFontName(String charset) {
        setCharset(charset);
    }

    default void upload(File file) throws TransferFailedException {
        uploadFileSimple(file);
    }

    default void upload(File file, String remoteFile) throws TransferFailedException {
        uploadFileAs(file, remoteFile);
    }

    default void uploadWithSuffix(String newName, File file) throws TransferFailedException {
        uploadToName(newName, file);
    }

    // The Swing controller's names (FtpAppletController).
    default void setHostname(String host) {
        setHost(host);
    }

    default void setUser(String user) {
        setUsername(user);
    }

    /** Passive (true) or active data connections: the options switch of the transfers. */
    default void setConnectionMode(boolean passive) {
        setOptionsEnabled(passive);
    }

    default File download(String remoteFile) throws TransferFailedException {
        return downloadFileByName(remoteFile);
    }

    default void downloadDir(String remoteDirectory, int depth, boolean control) throws TransferFailedException {
        downloadDir(remoteDirectory, depth, control, 0);
    }

    /** Keeps an idle control connection open; protocols without one (SFTP, S3, WebDAV, REST) have nothing to do. */
    default void startKeepAlive() {
    }

    default void stopKeepAlive() {
    }

    default void uploadDir(File dir, int fileCount, boolean control, String name) throws TransferFailedException {
        uploadDirectoryNamed(dir, fileCount, control, name);
    }

    default void uploadFile(String localFile, String newName) throws TransferFailedException {
        if (getExistingFileMode() != EXISTING_OVERWRITE && exists(newName)) {
            Date remoteTime = getFileTimestamp(newName);
            File local = localFileOf(localFile);
            if (!replacesExisting(local.lastModified(), remoteTime == null ? 0 : remoteTime.getTime())) return;
        }
        uploadFileAsName(localFile, newName);
    }

    default void addTransferListener(FileTransferListener listener) {
        addListener(listener);
    }

    default void setProxyAuthentication(String user, String password) {
        setProxyCredentials(user, password);
    }

    default void setProxyHost(String host, int port) {
        setProxy(host, port);
    }

    default void setAsciiMode() {
        useTextMode();
    }

    default void setBinaryMode() {
        useBinaryMode();
    }

    default void setAutoMode(boolean enable) {
        setZlibMode(enable);
    }

    default void setDirectory(String directory) throws TransferFailedException {
        setDir(directory);
    }

    default void setBinaryMode(Boolean binary) {
        if (binary.booleanValue()) {
            useBinaryMode();
        } else {
            useTextMode();
        }
    }

    /** Protocols that always resume or never can ignore this setting. */
    default void setResumeEnabled(Boolean resume) {
    }

    /** Protocols without an explicit TLS upgrade ignore this setting. */
    default void setUseTls(Boolean useTls) {
    }
}
