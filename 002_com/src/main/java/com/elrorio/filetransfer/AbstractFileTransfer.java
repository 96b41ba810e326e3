package com.elrorio.filetransfer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

/**
 * Base of the transfers that are not FTP (SFTP, S3, WebDAV, REST): holds the connection settings,
 * the listeners and the local directory, and gives the members these protocols have no own form of.
 * The subclasses name some settings differently; those names stand here as aliases of one setting.
 */
@SuppressWarnings("rawtypes")
public abstract class AbstractFileTransfer implements FileTransfer {
    // the working directory, as the FTP clients take their default local directory (Connection2.initLocalDirectory)
    protected static final File DEFAULT_LOCAL_DIR = new File("").getAbsoluteFile();
    protected static final File DEFAULT_LOCAL_DIRECTORY = DEFAULT_LOCAL_DIR;
    protected static final File defaultLogFile = DEFAULT_LOCAL_DIR;

    protected String proxyType;
    protected String proxyHost;
    protected int proxyPort;
    protected String proxyUsername;
    protected String proxyPassword;
    protected String hostname;
    /** aliases of hostname */
    protected String host;
    protected String serverName;
    protected int port;
    protected long timeout;
    protected String username;
    /** aliases of username */
    protected String user;
    protected String login;
    protected String accessKeyId;
    protected String password;
    /** alias of password */
    protected String secretAccessKey;
    protected int blockSize;
    /** aliases of blockSize */
    protected int bufferSize;
    protected int transferBufferSize;
    protected boolean traceLogging;
    protected int transferMode;
    protected Object context;
    /** keep the time stamps of transferred files; aliases below */
    protected boolean uploadOption;
    protected boolean preserveTimeStamp;
    protected boolean binaryTransfers;
    protected boolean downloadOption;
    /** aliases of downloadOption */
    protected boolean commitMode;
    protected boolean passive;
    protected boolean passiveMode;
    protected TimeZone timeZone;
    protected Path localDir;
    /** aliases of localDir */
    protected Path directory;
    protected Path logFilePath;
    protected Logger logger;
    protected final Set<FileTransferListener> listeners;
    protected ExecutorService executor;
    protected volatile boolean aborted;
    protected PrintStream logStream;
    protected String charset;

    protected AbstractFileTransfer(String proxyType, String proxyHost, int proxyPort, String proxyUsername,
            String proxyPassword, String hostname, int port, long timeout, String username, String password,
            int blockSize, boolean traceLogging, int transferMode, Object context, boolean uploadOption,
            boolean downloadOption, TimeZone timeZone, File localDir, Logger logger,
            Set<FileTransferListener> listeners) {
        this.proxyType = proxyType;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.proxyUsername = proxyUsername;
        this.proxyPassword = proxyPassword;
        setHost(hostname);
        this.port = port;
        this.timeout = timeout;
        setUsername(username);
        setPassword(password);
        setBufferSize(blockSize);
        this.traceLogging = traceLogging;
        this.transferMode = transferMode;
        this.context = context;
        this.uploadOption = this.preserveTimeStamp = this.binaryTransfers = uploadOption;
        this.downloadOption = this.commitMode = this.passive = this.passiveMode = downloadOption;
        this.timeZone = timeZone;
        setLocalDirectory(localDir);
        this.logger = logger;
        this.listeners = new CopyOnWriteArraySet<FileTransferListener>(
                listeners == null ? Collections.<FileTransferListener>emptySet() : listeners);
    }

    protected void fireEvent(FileTransferEvent event) {
        for (FileTransferListener listener : listeners) {
            event.accept(listener);
        }
    }

    protected void notifyProgress(FileTransferProgressEvent event) {
        fireEvent(event);
    }

    protected void shutdownExecutor() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    protected void releaseExecutor() {
        shutdownExecutor();
    }

    protected File resolveLocalFile(String name) {
        File file = new File(name);
        return file.isAbsolute() ? file : new File(localDir.toFile(), name);
    }

    protected File toLocalFile(String name) {
        return resolveLocalFile(name);
    }

    protected File localFileFor(String name) {
        return resolveLocalFile(name);
    }

    protected void setLocalTimestamp(File file, long time) {
        if (uploadOption && time > 0) {
            file.setLastModified(time);
        }
    }

    protected void afterDownload(File file, long time) {
        setLocalTimestamp(file, time);
    }

    protected void applyLocalTimestamp(File file, long time) {
        setLocalTimestamp(file, time);
    }

    protected void setRemoteTimestamp(File file, String remotePath) throws TransferFailedException {
        if (uploadOption) {
            setFileTimestamp(remotePath, new Date(file.lastModified()));
        }
    }

    protected void applyRemoteTimestamp(File file, String remotePath) throws TransferFailedException {
        setRemoteTimestamp(file, remotePath);
    }

    protected void afterUpload(File file, String remotePath) throws TransferFailedException {
        setRemoteTimestamp(file, remotePath);
    }

    protected void upload(InputStream in, long size, String filename, boolean deleteLocal) throws TransferFailedException {
        uploadStream(in, size, filename, deleteLocal);
    }

    protected void uploadFile(File file, String remoteFile) throws TransferFailedException {
        uploadFileAs(file, remoteFile);
    }

    protected TransferFailedException unsupported() {
        return new TransferFailedException(getClass().getSimpleName() + ": operation not supported");
    }

    public void setAuditEnabled(boolean auditEnabled) {
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.traceLogging = debugEnabled;
    }

    public void setTimeZone(TimeZone tz) {
        this.timeZone = tz;
    }

    public void removeDirectory(String directoryName) throws TransferFailedException {
        deleteDir(directoryName, false);
    }

    public void downloadTo(OutputStream os, String file) throws TransferFailedException {
        resumeDownload(os, file, 0L);
    }

    public File downloadFileByName(String filename) throws TransferFailedException {
        return download(filename, filename);
    }

    public void downloadDirectory(String remoteDirectory) throws TransferFailedException {
        downloadDir(remoteDirectory, Integer.MAX_VALUE - 1, uploadOption, 0);
    }

    public void uploadWithRetries(String fileToUpload, int retries, boolean useRetries) throws TransferFailedException {
        for (int attempt = 0; ; attempt++) {
            try {
                upload(resolveLocalFile(fileToUpload), new File(fileToUpload).getName(), false);
                return;
            } catch (TransferFailedException e) {
                if (!useRetries || attempt >= retries) {
                    throw e;
                }
            }
        }
    }

    public boolean isTraceLogging() {
        return traceLogging;
    }

    public PrintStream getLogStream() {
        return logStream;
    }

    public Enumeration listCurrent() throws TransferFailedException {
        return getDirListing(getDir());
    }

    public String listDirectoryText() throws TransferFailedException {
        return listMatchingText(getDir());
    }

    public String listMatchingText(String command) throws TransferFailedException {
        StringBuilder text = new StringBuilder();
        for (Enumeration e = getDirListing(command); e.hasMoreElements(); ) {
            text.append(e.nextElement()).append('\n');
        }
        return text.toString();
    }

    public void setModificationTime(String objectToLook, Date modTime) throws TransferFailedException {
        setFileTimestamp(objectToLook, modTime);
    }

    public String getHost() {
        return hostname;
    }

    public File getLocalDirectory() {
        return localDir.toFile();
    }

    public Enumeration listLocalFiles() {
        String[] names = getLocalDirectory().list();
        return new Vector<String>(names == null ? Collections.<String>emptyList() : java.util.Arrays.asList(names)).elements();
    }

    public int getRetryCount() {
        return 0;
    }

    public Enumeration listRawCurrent() throws TransferFailedException {
        return listRaw(getDir());
    }

    public Enumeration listRaw(String filename) throws TransferFailedException {
        Vector<String> names = new Vector<String>();
        for (Enumeration e = getDirListing(filename); e.hasMoreElements(); ) {
            Object entry = e.nextElement();
            names.add(entry instanceof RemoteEntry ? ((RemoteEntry) entry).getName() : String.valueOf(entry));
        }
        return names.elements();
    }

    public boolean isOptionsEnabled() {
        return downloadOption;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public long getResponseTimeout() {
        return timeout;
    }

    public String getUsername() {
        return username;
    }

    public void interrupt() {
        aborted = true;
    }

    public boolean isAborted() {
        return aborted;
    }

    public void makeDir(String directory) throws TransferFailedException {
        makeDirRecursive(directory);
    }

    public void makeDirRecursive(String remoteDirectory) throws TransferFailedException {
        throw unsupported();
    }

    public void removeMatching(String filename) throws TransferFailedException {
        throw unsupported();
    }

    public File ensureLocalDirectory(String lclDir) {
        File dir = resolveLocalFile(lclDir);
        dir.mkdirs();
        return dir;
    }

    public void deleteEntries(Enumeration e) throws TransferFailedException {
        while (e.hasMoreElements()) {
            deleteFile(String.valueOf(e.nextElement()));
        }
    }

    public void deleteFilesMatching(String filename) throws TransferFailedException {
        throw unsupported();
    }

    public void downloadEntries(Enumeration e) throws TransferFailedException {
        while (e.hasMoreElements()) {
            downloadFileByName(String.valueOf(e.nextElement()));
        }
    }

    public void downloadMatching(String filename) throws TransferFailedException {
        throw unsupported();
    }

    public void clearAbort() {
        aborted = false;
    }

    public void resumeDownload(String remoteFile, long downloadFrom) throws TransferFailedException {
        resumeDownload(remoteFile, remoteFile, downloadFrom);
    }

    public void resumeUpload(File file, long startPos) throws TransferFailedException {
        resumeUpload(file, file.getName(), startPos);
    }

    public void downloadResumed(String targetFile, long fromOffset) throws TransferFailedException {
        resumeDownload(targetFile, fromOffset);
    }

    public void useTextMode() {
    }

    public void setZlibMode(boolean enable) {
    }

    public void useBinaryMode() {
    }

    public void setTraceLogging(boolean traceLogging) {
        this.traceLogging = traceLogging;
    }

    public void setLogStream(PrintStream aLogStream) {
        this.logStream = aLogStream;
    }

    public void setHost(String host) {
        this.hostname = this.host = this.serverName = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setLocalDirectory(File file) {
        this.localDir = this.directory = this.logFilePath = file == null ? DEFAULT_LOCAL_DIR.toPath() : file.toPath();
    }

    public void setOptionsEnabled(boolean optionsEnabled) {
        this.downloadOption = this.commitMode = this.passive = this.passiveMode = optionsEnabled;
    }

    public void setPassword(String password) {
        this.password = this.secretAccessKey = password;
    }

    public void setResponseTimeout(long responseTimeout) {
        this.timeout = responseTimeout;
    }

    public void setUsername(String username) {
        this.username = this.user = this.login = this.accessKeyId = username;
    }

    public synchronized void setCharset(String charset) {
        this.charset = charset;
    }

    public synchronized String getCharset() {
        return charset;
    }

    public void uploadBytesSimple(byte[] data, String filename) throws TransferFailedException {
        uploadBytes(data, filename, false);
    }

    public void uploadBytes(byte[] data, String filename, boolean replace) throws TransferFailedException {
        resumeUpload(new java.io.ByteArrayInputStream(data), data.length, filename, 0L);
    }

    public void uploadFileSimple(File file) throws TransferFailedException {
        upload(file, file.getName(), false);
    }

    public void uploadFileOverwrite(File file, boolean overwrite) throws TransferFailedException {
        upload(file, file.getName(), !overwrite);
    }

    public void uploadToName(String newName, File file) throws TransferFailedException {
        upload(file, newName, false);
    }

    public void uploadFileAs(File file, String remoteFile) throws TransferFailedException {
        upload(file, remoteFile, false);
    }

    public void uploadByName(String filename) throws TransferFailedException {
        uploadFileSimple(resolveLocalFile(filename));
    }

    public void uploadNamed(String filename, boolean unique) throws TransferFailedException {
        File file = resolveLocalFile(filename);
        upload(file, file.getName(), unique);
    }

    public void uploadFileAsName(String localFile, String newName) throws TransferFailedException {
        upload(resolveLocalFile(localFile), newName, false);
    }

    public void uploadFileWithName(String localFile, String destName, boolean appendUnique) throws TransferFailedException {
        upload(resolveLocalFile(localFile), destName, appendUnique);
    }

    public String fetchText(String remoteFile) throws TransferFailedException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        downloadTo(out, remoteFile);
        String cs = getCharset();
        try {
            return cs == null ? out.toString() : out.toString(cs);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    public String uploadUnique(File file) throws TransferFailedException {
        try (InputStream in = new java.io.FileInputStream(file)) {
            return uploadUnique(in, file.getName());
        } catch (java.io.IOException e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    public void uploadDirectory(File localDirectory) throws TransferFailedException {
        uploadDir(localDirectory, Integer.MAX_VALUE - 1, uploadOption, localDirectory.getName(), 0);
    }

    public void uploadDirectoryTree(File dir, String prefix) throws TransferFailedException {
        uploadDir(dir, Integer.MAX_VALUE - 1, uploadOption, prefix, 0);
    }

    public void uploadDirectoryNamed(File dir, int fileCount, boolean control, String name) throws TransferFailedException {
        uploadDir(dir, fileCount, control, name, 0);
    }

    public void uploadDir(File dir, int counter, boolean control, String id, int mode) throws TransferFailedException {
        throw unsupported();
    }

    public void addListener(FileTransferListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FileTransferListener listener) {
        listeners.remove(listener);
    }

    public InputStream openDownloadStream(String filename, long startPos) throws TransferFailedException {
        try {
            return ResumeDownloadStream.create(this, filename, startPos);
        } catch (Exception e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    public OutputStream openUploadStream(String filename, long startPos) throws TransferFailedException {
        try {
            return UploadOutputStream.open(this, filename, startPos, -1L);
        } catch (Exception e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    public void uploadStream(InputStream in, long size, String filename, boolean deleteLocal) throws TransferFailedException {
        resumeUpload(in, size, filename, 0L);
    }

    public void setBufferSize(int bufferSize) {
        this.blockSize = this.bufferSize = this.transferBufferSize = bufferSize;
    }

    public int getBufferSize() {
        return blockSize;
    }

    public void setProxyCredentials(String user, String password) {
        this.proxyUsername = user;
        this.proxyPassword = password;
    }

    public void setProxy(String host, int port) {
        this.proxyHost = host;
        this.proxyPort = port;
    }

    public void setProxyType(String type) {
        this.proxyType = type;
    }

    public void resetProxy() {
        this.proxyType = null;
        this.proxyHost = null;
        this.proxyPort = 0;
        this.proxyUsername = null;
        this.proxyPassword = null;
    }

    public int countEntries(String dirName) {
        return 0;
    }

    public long sumEntrySizes(String dirName) {
        return 0L;
    }

    private int existingFileMode = EXISTING_OVERWRITE;

    public void setExistingFileMode(int mode) {
        existingFileMode = mode;
    }

    public int getExistingFileMode() {
        return existingFileMode;
    }
}
