package com.elrorio.inet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Protocol session behind a FileTransferClient2: the connection settings, the
 * file currently in transfer, event delivery to the listeners, and the file
 * operations the client calls, carried out through the protocol commands the
 * subclass implements (FtpClient).
 */
public abstract class TransferSession {

    /** Milliseconds between two progress events of one transfer. */
    private static final long PROGRESS_INTERVAL = 500L;

    protected FileTransferClient2 client;
    protected String host;
    protected int port;
    protected int timeout;
    protected String user;
    protected String password;
    protected String account;
    protected String localFile;
    protected String remoteFile;
    protected String sessionId;
    // The types of these fields follow how FtpClient hands them to RemoteConnection.connect.
    protected int useSsl;
    protected boolean bufferSize;
    protected int blockSize = 8192;
    protected String charset;
    protected String proxyHost;
    protected int proxyUser;
    protected String proxyPort;
    protected String proxyType;
    protected String proxySecure;
    protected boolean binaryOnly;
    protected boolean forcePassive;
    protected volatile boolean aborted;

    private TimeZone timeZone = TimeZone.getDefault();
    private boolean debug;
    private PrintStream debugStream = System.out;
    private String status;
    private final CopyOnWriteArrayList<TransferListener> listeners = new CopyOnWriteArrayList<TransferListener>();
    private final Map<String, String> mappings = new java.util.LinkedHashMap<String, String>();
    private String fileToRemove;
    private String passiveHost;
    private final Map<String, Integer> options = new HashMap<String, Integer>();
    private final Map<String, String> attributes = new HashMap<String, String>();
    private final Map<String, Vector> listingCache = new HashMap<String, Vector>();
    private long lastProgress;
    private boolean keepAlive;
    private boolean preserveDownloadTime = true;
    private boolean preserveUploadTime;
    private boolean useCache;
    private boolean skipExisting;
    private boolean recursive;
    private boolean dirty;
    private boolean resume;
    private boolean verifyChecksum;
    private boolean preserveTimes;
    private boolean autoReconnect;
    private boolean uploadMode;
    private boolean uploadPrefix;
    private boolean compressed;
    private int readWindow;
    private int writeWindow;
    private int bufferSizeLimit;
    private int fileCount;
    private int poolSize = 1;
    private int chunkSize = 8192;
    private int attemptCount;
    private String pathSeparator = "/";
    private String tempDirectory = System.getProperty("java.io.tmpdir");

    // protocol operations of the subclass

    public abstract void connect() throws InetException;
    public abstract void connect(boolean login) throws InetException;
    public abstract void login() throws InetException;
    public abstract void disconnect();
    public abstract boolean isConnected();
    public abstract String sendCommand(String s) throws InetException;
    public abstract String command(String s) throws InetException;
    public abstract boolean hasFeature(String command);
    public abstract OutputStream openOutputStream(String remotePath, boolean append, long offset) throws InetException;
    public abstract String store(InputStream in, String remotePath) throws InetException;
    public abstract String store(InputStream in, String remoteName, boolean append, long resumeAt, long knownSize, boolean chkExist) throws InetException;
    public abstract InputStream openInputStream(String name, long resumeAt) throws InetException;
    public abstract void retrieve(OutputStream out, String remoteName, long resumeAt) throws InetException;
    public abstract long getSize(String remoteName) throws InetException;
    public abstract Date getModifiedDate(String remoteName) throws InetException;
    public abstract void setModifiedDate(String remoteName, Date dateToSet) throws InetException;
    public abstract void setModifiedDateLocal(String remoteName, Date dateToSet) throws InetException;
    public abstract void deleteFile(String fileName) throws InetException;
    public abstract void rename(String remoteNameOld, String remoteNameNew) throws InetException;
    public abstract String listText(String prefix) throws InetException;
    public abstract Vector listEntries(String prefix) throws InetException;
    public abstract ListingEntry getFileInfo(String name) throws InetException;
    public abstract Vector listFiltered(String remotePath, String resolver) throws InetException;
    public abstract Vector listDirectory(String remotePath) throws InetException;
    public abstract Vector readFeatures() throws InetException;
    public abstract Vector listNames(String prefix) throws InetException;
    public abstract String getSystemType() throws InetException;
    public abstract void changeDirectory(String remoteName) throws InetException;
    public abstract void refreshSystemType() throws InetException;
    public abstract void setStrictSize(boolean strict);
    public abstract boolean isStrictSize();
    public abstract void restart(String resumeAt) throws InetException;
    public abstract void setFileAccess(String chmodArg, boolean useSite) throws InetException;
    public abstract void site(String command, String arg) throws InetException;
    public abstract String getReplyMessage() throws InetException;
    public abstract String noop() throws InetException;
    public abstract int getTransferType();
    public abstract void setExtendedPassive(boolean useEPRT);
    public abstract boolean isExtendedPassive();
    public abstract boolean isPassive();
    public abstract void setPassive(boolean passive);
    public abstract void setTransferType(int typ) throws InetException;
    public abstract boolean isAutoPassive();
    public abstract void setAutoPassive(boolean autoPassive);
    public abstract void setBufferSize(int n);
    public abstract void setTimeout(int seconds);
    public abstract void setListFormat(String format) throws InetException;
    public abstract String getListFormat();
    public abstract void setSecure(boolean secure1);
    public abstract boolean isSecure();
    public abstract int getReplyCode();
    public abstract int getRetries();
    public abstract void setSendCommandFirst(boolean test);
    public abstract boolean isSendCommandFirst();
    public abstract void setRetries(int nRetries);
    public abstract int getRangeStart();
    public abstract int getRangeEnd();
    public abstract void setRangeStart(int range);
    public abstract void setRangeEnd(int range);
    public abstract void readResponse() throws InetException;

    // session settings

    public void setClient(FileTransferClient2 client) {
        this.client = client;
    }

    public void setHostname(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setUsername(String user) {
        this.user = user;
    }

    public String getUsername() {
        return user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setSocketTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setDebug(String value) {
        debug = Boolean.valueOf(value).booleanValue();
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isLogging() {
        return debug && debugStream != null;
    }

    public void setDebugStream(PrintStream stream) {
        debugStream = stream;
    }

    public PrintStream getDebugStream() {
        return debugStream;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public boolean isPreserveDownloadTime() {
        return preserveDownloadTime;
    }

    public void setPreserveDownloadTime(boolean value) {
        preserveDownloadTime = value;
    }

    public boolean isPreserveUploadTime() {
        return preserveUploadTime;
    }

    public void setPreserveUploadTime(boolean value) {
        preserveUploadTime = value;
    }

    public void setPreserveTimes(boolean value) {
        preserveTimes = value;
    }

    public boolean isPreserveTimes() {
        return preserveTimes;
    }

    public void addMapping(String remotePath, String localPath) {
        mappings.put(remotePath, localPath);
    }

    private Map.Entry<String, String> mapping(int index) {
        int i = 0;
        for (Map.Entry<String, String> entry : mappings.entrySet()) {
            if (i++ == index) {
                return entry;
            }
        }
        return null;
    }

    public String getFirstMappingKey() {
        return mapping(0) == null ? null : mapping(0).getKey();
    }

    public String getFirstMappingValue() {
        return mapping(0) == null ? null : mapping(0).getValue();
    }

    public String getSecondMappingKey() {
        return mapping(1) == null ? null : mapping(1).getKey();
    }

    public String getSecondMappingValue() {
        return mapping(1) == null ? null : mapping(1).getValue();
    }

    public void removeFile(String path) {
        fileToRemove = path;
    }

    public String getFileToRemove() {
        return fileToRemove;
    }

    public void setTransferMode(int mode) {
        try {
            setTransferType(mode);
        } catch (InetException e) {
            log(e.getMessage());
        }
    }

    public void setOption(String name, int value) {
        options.put(name, Integer.valueOf(value));
    }

    public void setAttribute(String name, String value) throws InetException {
        attributes.put(name, value);
    }

    public String getProperty(String name) throws InetException {
        return attributes.get(name);
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
        if (!useCache) {
            clearCache();
        }
    }

    public void clearCache() {
        listingCache.clear();
    }

    public void flushBuffers() {
        clearCache();
        if (debugStream != null) {
            debugStream.flush();
        }
    }

    public void setSkipExisting(boolean skip) {
        skipExisting = skip;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public boolean isResumable() {
        return resume;
    }

    public void setVerifyChecksum(boolean verify) {
        verifyChecksum = verify;
    }

    public boolean isVerifyEnabled() {
        return verifyChecksum;
    }

    public boolean setAutoReconnect(boolean value) {
        boolean previous = autoReconnect;
        autoReconnect = value;
        return previous;
    }

    public void setUploadMode(boolean value) {
        uploadMode = value;
    }

    public boolean isUploadMode() {
        return uploadMode;
    }

    public void setUploadPrefix(boolean value) {
        uploadPrefix = value;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setReadWindow(int bytes) {
        readWindow = bytes;
    }

    public void setWriteWindow(int bytes) {
        writeWindow = bytes;
    }

    public void setBufferSizeLimit(int value) {
        bufferSizeLimit = value;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public void setChunkSize(int size) {
        chunkSize = size;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setPoolSize(int size) {
        poolSize = size;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public void setPathSeparator(String separator) {
        pathSeparator = separator;
    }

    public String getRemoteSeparator() {
        return pathSeparator;
    }

    public String getTempDirectory() {
        return tempDirectory;
    }

    public int getRetryCount() {
        return getRetries();
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getTransferMode() {
        return getTransferType();
    }

    public String getStatus() {
        return status;
    }

    public void setSecureFlag(boolean secure) throws InetException {
        setSecure(secure);
    }

    // file in transfer

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public void setRemoteFile(String remoteFile) {
        this.remoteFile = remoteFile;
    }

    public void cancel() {
        aborted = true;
    }

    public boolean isCancelled() {
        return aborted;
    }

    public void resetTransfer() throws InetException {
        aborted = false;
    }

    public boolean isTransferring() {
        return isConnected();
    }

    public void startTransfer(int mode) throws InetException {
        setTransferType(mode);
    }

    public void startSession() throws InetException {
        aborted = false;
        if (!isConnected()) {
            connect();
        }
    }

    public void completeTransfer() throws InetException {
        attemptCount = 0;
    }

    public void endSession() {
        disconnect();
    }

    public void logout() throws InetException {
        disconnect();
    }

    // listeners and events

    public void setEventHandler(TransferListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void setHandler(TransferListener listener) {
        setEventHandler(listener);
    }

    public java.util.List<TransferListener> getListeners() {
        return listeners;
    }

    public void setListeners(java.util.List<TransferListener> listeners) {
        this.listeners.clear();
        this.listeners.addAll(listeners);
    }

    protected void fireEvent(DispatchableEvent event) {
        for (TransferListener listener : listeners) {
            event.dispatch(listener);
        }
    }

    protected void log(String message) {
        status = message;
        if (debug && debugStream != null) {
            debugStream.println(message);
        }
    }

    /** True when a progress event is due (at most one per interval). */
    protected boolean isProgressDue() {
        long now = System.currentTimeMillis();
        if (now - lastProgress >= PROGRESS_INTERVAL) {
            lastProgress = now;
            return true;
        }
        return false;
    }

    protected String getRemoteCharset() {
        return charset != null ? charset : java.nio.charset.Charset.defaultCharset().name();
    }

    protected String getLocalCharset() {
        return java.nio.charset.Charset.defaultCharset().name();
    }

    /** Address to announce for active data connections instead of the control socket's; null for that one. */
    protected String getPassiveHost() {
        return passiveHost;
    }

    /** Reader over a data connection in the remote charset. */
    protected InputStreamReader charsetReader(InputStream in) {
        return charset != null ? new InputStreamReader(in, java.nio.charset.Charset.forName(charset))
                : new InputStreamReader(in);
    }

    /** Skips the bytes of a resumed upload that the server already holds. */
    protected void skipBytes(InputStream in, long count) throws InetException {
        try {
            long left = count;
            while (left > 0) {
                long skipped = in.skip(left);
                if (skipped <= 0) {
                    if (in.read() == -1) {
                        break;
                    }
                    skipped = 1;
                }
                left -= skipped;
            }
        } catch (IOException e) {
            throw new InetException(e.getMessage(), e);
        }
    }

    // file operations

    public void upload(InputStream in, String remoteName, boolean append, long offset, long size, boolean checkExists)
            throws InetException {
        dirty = true;
        store(in, remoteName, append, offset, size, checkExists);
    }

    public void download(OutputStream out, String remoteName, long offset) throws InetException {
        retrieve(out, remoteName, offset);
    }

    public InputStream getInputStream(String remoteName, long offset) throws InetException {
        return openInputStream(remoteName, offset);
    }

    public OutputStream getOutputStream(String remoteName, boolean append, long offset) throws InetException {
        dirty = true;
        return openOutputStream(remoteName, append, offset);
    }

    public OutputStream openOutputStream(String remoteName, long offset, boolean append) throws InetException {
        return getOutputStream(remoteName, append, offset);
    }

    public String readText(String remoteName) throws InetException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        retrieve(out, remoteName, 0L);
        try {
            return out.toString(getRemoteCharset());
        } catch (IOException e) {
            throw new InetException(e.getMessage(), e);
        }
    }

    public String readStream(InputStream in, String name) throws InetException {
        try {
            Reader reader = new InputStreamReader(in, getRemoteCharset());
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                text.append(buffer, 0, read);
            }
            return text.toString();
        } catch (IOException e) {
            throw new InetException(name + ": " + e.getMessage(), e);
        }
    }

    public Vector getDirListing(String path) throws InetException {
        Vector entries = useCache ? listingCache.get(path) : null;
        if (entries == null) {
            entries = listEntries(path);
            if (useCache) {
                listingCache.put(path, entries);
            }
        }
        fileCount = entries.size();
        return entries;
    }

    public Vector getRemoteListing() throws InetException {
        return getDirListing("");
    }

    public Vector listMatching(String filter) throws InetException {
        return listFiltered("", filter);
    }

    public Vector listMatching(String directory, String filter) throws InetException {
        return listFiltered(directory, filter);
    }

    public Vector listSubdirectories(String path) throws InetException {
        return listDirectory(path);
    }

    public boolean exists(String name) throws InetException {
        return getFileInfo(name) != null;
    }

    public long getFileSize(String name) throws InetException {
        return getSize(name);
    }

    public void setModifiedDateQuiet(String name, Date date) throws InetException {
        setModifiedDateLocal(name, date);
    }


    public void renameFile(String from, String to) throws InetException {
        dirty = true;
        rename(from, to);
    }

    /** The quoted path of the server's working-directory reply. */
    public abstract String getQuotedPath() throws InetException;

    public String getCurrentDirectory() throws InetException {
        return getQuotedPath();
    }

    public void makeDirectory(String name) throws InetException {
        dirty = true;
        command(Session.strings[18] + name);
    }

    public void createDirectory(String name) throws InetException {
        makeDirectory(name);
    }

    public void deleteDirectory(String name, boolean recursively) throws InetException {
        dirty = true;
        if (recursively) {
            Vector entries = listEntries(name);
            for (int i = 0; i < entries.size(); i++) {
                ListingEntry entry = (ListingEntry) entries.elementAt(i);
                String child = name + pathSeparator + entry.getName();
                if (entry.isDirectory()) {
                    deleteDirectory(child, true);
                } else {
                    deleteFile(child);
                }
            }
        }
        command(Session.strings[15] + name);
    }

    public String getServerType() {
        try {
            return getSystemType();
        } catch (InetException e) {
            return null;
        }
    }

    public String getRemoteProperty() {
        return getServerType();
    }

    public String getServerMessage() throws InetException {
        return getReplyMessage();
    }

    public String getLastError() throws InetException {
        return getReplyMessage();
    }
}
