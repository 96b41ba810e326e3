package com.elrorio.filetransfer;

import com.elrorio.Preconditions;
import com.elrorio.inet.InetException;
import com.elrorio.inet.ListingEntry;
import com.elrorio.inet.ListingParser;
import com.elrorio.inet.ListingParser2;
import com.elrorio.inet.FileTransferClient2;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

public class FtpTransfer implements FileTransfer {

    private final FileTransferClient2 client;
    private final Set<FileTransferListener> listeners;
    private boolean featureSupported;
    private boolean listingEnabled;
    private volatile boolean alternateListing;

    private static final String[] decodedStrings = {
            xorToString(xorChars("")),
            xorToString(xorChars(""))
    };

    public FtpTransfer(String host, int port, String username, String password, File baseDirectory, Set<FileTransferListener> listeners) {
        client = new FileTransferClient2(host, username, password, port);
        this.listeners = new CopyOnWriteArraySet<FileTransferListener>(listeners);
        this.listingEnabled = true;
        client.setBaseDirectory(baseDirectory);
        client.setHandler(new FtpEventAdapter(this));
    }

    public FtpTransfer(String host, String username, String password, File baseDirectory) {
        this(host, 21, username, password, baseDirectory, Collections.<FileTransferListener>emptySet());
    }

    public FtpTransfer(String host, String username, String password, int port) {
        this(host, port, username, password, new File(""), Collections.<FileTransferListener>emptySet());
    }

    public FtpTransfer(String host, String username, String password, Integer port) {
        this(host, username, password, (int) port);
    }

    public FtpTransfer(String host, String username, String password) {
        this(host, username, password, new File(""));
    }

    public FtpTransfer() {
        this("", "", "");
    }

    @Override
    public void connect() throws TransferFailedException {
        try {
            client.connect();
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
        try {
            this.featureSupported = client.exists(decodedStrings[1]);
        } catch(InetException e) {
            this.featureSupported = false;
        }
    }

    public void setPassiveMode(boolean enablePassiveMode) throws TransferFailedException {
        try {
            client.setAutoReconnect(enablePassiveMode);
        } catch(RuntimeException e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    public void reinitialize() throws TransferFailedException {
        try {
            client.logout();
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void setAuditEnabled(boolean asciiMode) {
        client.setBinaryMode(asciiMode);
    }

    @Override
    public void setDebugEnabled(boolean debug) {
        client.setKeepAlive(debug);
    }

    @Override
    public void setTimeZone(TimeZone timezone) {
        client.setTimeZone(timezone);
    }

    public void setRemoteCharset(String charset) throws TransferFailedException {
        try {
            client.getProperty(charset);
        } catch(Exception e) {
            throw new TransferFailedException(e);
        }
    }

    public void moveFile(String fileFrom, String fileTo) throws TransferFailedException {
        try {
            client.renameFile(fileFrom, fileTo);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void removeDirectory(String directory) throws TransferFailedException {
        try {
            client.clearFlag(directory);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void deleteDir(String directory, boolean recursive) throws TransferFailedException {
        try {
            client.setFlag(directory, recursive);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public boolean exists(String path) throws TransferFailedException {
        try {
            getFilesize(path);
            return true;
        } catch(Exception e) {
            try {
                getFileTimestamp(path);
                return true;
            } catch(Exception e2) {
                return isDirectory(path);
            }
        }
    }

    @Override
    public void deleteFile(String file) throws TransferFailedException {
        try {
            client.deleteRemote(file);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void disconnect() throws TransferFailedException {
        try {
            client.clearCache();
        } catch(Exception e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    @Override
    public void downloadTo(OutputStream os, String fileName) throws TransferFailedException {
        try {
            client.downloadTo(os, fileName);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public File downloadFileByName(String fileName) throws TransferFailedException {
        try {
            return client.downloadFile(fileName);
        } catch(InetException e) {
            if(!client.isConnected()) {
                try {
                    fireProgressEvent(new FileInfoEvent(this, fileName, client.getCurrentDirectory(), client.getBaseDirectory() + File.separator + fileName, 1));
                } catch(Exception e2) {
                    // do nothing
                }
            }
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public File download(String remoteName, String localName) throws TransferFailedException {
        if (!replacesLocal(localFileOf(remoteName), localName)) return localFileOf(remoteName);
        try {
            return client.downloadFile(remoteName, localName);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void downloadDirectory(String remoteDirectory) throws TransferFailedException {
        try {
            client.downloadDirectory(remoteDirectory);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void uploadWithRetries(String command, int parameter, boolean b) throws TransferFailedException {
        try {
           client.transferWithRetries(command, parameter, b);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public boolean isTraceLogging() {
        return client.isDebug();
    }

    @Override
    public PrintStream getLogStream() {
        return client.getLogStream();
    }

    @Override
    public String getDir() throws TransferFailedException {
        try {
            return client.getCurrentDirectory();
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    private Vector toFileEntries(Enumeration data) throws TransferFailedException {
        Vector fileEntries = new Vector();
        try {
            while(data.hasMoreElements()) {
                ListingEntry entry = (ListingEntry) data.nextElement();
                RemoteEntry remoteEntry = new RemoteEntry();
                remoteEntry.setName(entry.getName());
                remoteEntry.setSize(entry.getSize());
                remoteEntry.setPermissions(entry.getPermissions());
                remoteEntry.setDirectory(entry.isDirectory());
                remoteEntry.setLink(entry.isSymlink());
                remoteEntry.setDate(client.getListener().parseDate(entry.getModified()));
                fileEntries.addElement(remoteEntry);
            }
        } catch(ParseException e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
        return fileEntries;
    }

    public boolean isListingEnabled() {
        return listingEnabled;
    }

    public void setListingEnabled(boolean listingEnabled) {
        this.listingEnabled = listingEnabled;
    }

    @Override
    public Enumeration listCurrent() throws TransferFailedException {
        Enumeration data = null;
        ListingParser2 oldParser = null;
        try {
            if(featureSupported && listingEnabled) {
                data = client.listSubdirectories("");
                oldParser = client.getListener();
                client.setListener(new ListingParser());
            } else  if(alternateListing) {
                data = client.listFiles3(decodedStrings[0]);
            } else {
                data = client.listFiles2();
            }
            Vector fileEntries = toFileEntries(data);
            if (oldParser != null) {
                client.setListener(oldParser);
            }
            return fileEntries.elements();
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public Enumeration getDirListing(String string) throws TransferFailedException {
        Enumeration data = null;
        ListingParser2 listener = null;
        try {
            if(featureSupported) {
                data = client.listMatching("", string);
                listener = client.getListener();
                client.setListener(new ListingParser());
            } else  {
                data = client.listMatchingFiles(string);
            }
            Vector fileEntries = toFileEntries(data);
            if (listener != null) {
                client.setListener(listener);
            }
            return fileEntries.elements();
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public String listDirectoryText() throws TransferFailedException {
        try {
            return client.readText();
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public String listMatchingText(String path) throws TransferFailedException {
        try {
            return client.listMatchingNames(path);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public boolean isDirectory(String directory) throws TransferFailedException {
        String cwd = getDir();
        try {
            setDir(directory);
            return true;
        } catch(Exception e) {
            return false;
        } finally {
            try {
                setDir(cwd);
            } catch(Exception e) { }
        }
    }

    @Override
    public long getFilesize(String remoteFile) throws TransferFailedException {
        try {
            return client.getFileSize(remoteFile);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public Date getFileTimestamp(String remoteFileName) throws TransferFailedException {
        try {
            return client.getModifiedDate(remoteFileName);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void setFileTimestamp(String localFile, Date modifiedDate) throws TransferFailedException {
        try {
            client.setModifiedDate(localFile, modifiedDate);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void setModificationTime(String localFile, Date modifiedDate) throws TransferFailedException {
        try {
            client.setModifiedDate2(localFile, modifiedDate);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public boolean sameChecksum(File localFile, String remoteFileName) throws TransferFailedException {
        try {
            return client.verifyChecksum(localFile, remoteFileName);
        } catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public String getHost() {
        return client.getPassword();
    }

    @Override
    public File getLocalDirectory() {
        return client.getBaseDirectory();
    }

    @Override
    public Enumeration listLocalFiles() {
        return client.listLocalFiles();
    }

    @Override
    public int getRetryCount() {
        return client.getFileCount();
    }

    @Override
    public Enumeration listRawCurrent() throws TransferFailedException {
        try {
            return client.listTree();
        } catch (InetException t) {
            throw new TransferFailedException(t.getMessage(), t.getThrowable());
        }
    }

    @Override
    public Enumeration listRaw(String path) throws TransferFailedException {
        try {
            return client.listTree(path);
        } catch (InetException t) {
            throw new TransferFailedException(t.getMessage(), t.getThrowable());
        }
    }

    @Override
    public boolean isOptionsEnabled() {
        return client.isVerifyEnabled();
    }

    @Override
    public String getPassword() {
        return client.getTempDirectory();
    }

    @Override
    public int getPort() {
        return client.getPoolSize();
    }

    @Override
    public long getResponseTimeout() {
        return client.getChunkSize();
    }

    @Override
    public String getUsername() {
        return client.getRemoteSeparator();
    }

    @Override
    public void interrupt() {
        try { client.refreshSession(); } catch (InetException e) { }
    }

    @Override
    public boolean isAborted() {
        return client.isConnected();
    }

    @Override
    public boolean isConnected() {
        return client.isTransferring();
    }

    @Override
    public void makeDir(String s) throws TransferFailedException {
        try {
            client.removeDirectory(s);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void makeDirRecursive(String s) throws TransferFailedException {
        try {
            client.createFilterPath(s);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void removeMatching(String s) throws TransferFailedException {
        try {
            client.deleteMatching(s);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public File ensureLocalDirectory(String s) {
        return client.makeLocalDirectory(s);
    }

    @Override
    public void deleteEntries(Enumeration e) throws TransferFailedException {
        try {
            client.downloadAll(e);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void deleteFilesMatching(String s) throws TransferFailedException {
        try {
            client.downloadMatching(s);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void downloadEntries(Enumeration e) throws TransferFailedException {
        try {
            client.uploadAll(e);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void downloadMatching(String s) throws TransferFailedException {
        try {
            client.downloadMatching(s);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void renameFile(String target, String newName) throws TransferFailedException {
        try {
            client.setAttribute(target, newName);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void clearAbort() {
        client.closeConnection();
    }

    @Override
    public void resumeDownload(String file, long offset) throws TransferFailedException {
        try {
            client.downloadFile(file, offset);
        } catch(InetException e) {
            if(!client.isConnected()) {
                try {
                    fireProgressEvent(new FileInfoEvent(this, file, client.getCurrentDirectory(), client.getBaseDirectory() + File.separator + file, 1));
                } catch(Exception e2) {
                    // do nothing
                }
            }
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void resumeDownload(String source, String target, long offset) throws TransferFailedException {
        try {
            client.downloadFile(source, target, offset);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void resumeUpload(File file, long offset) throws TransferFailedException {
        try {
            client.uploadFile(file, offset);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void downloadResumed(String file, long offset) throws TransferFailedException {
        try {
            client.uploadFile(file, offset);
        } catch(InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void useTextMode() {
        try {
            client.startUpload();
        } catch(InetException t) {
            // do nothing
        }
    }

    @Override
    public void setZlibMode(boolean hidden) {
        client.setUseCache(hidden);
    }

    @Override
    public void useBinaryMode() {
        try {
            client.startDownload();
        } catch(InetException t) {
            // do nothing
        }
    }

    @Override
    public void setTraceLogging(boolean secure) {
        client.setDebug(secure);
    }

    @Override
    public void setLogStream(PrintStream logStream) {
        client.setLogStream(logStream);
    }

    @Override
    public void setDir(String dir) throws TransferFailedException {
        try {
            client.changeDirectory(dir);
        } catch(InetException t) {
            throw new TransferFailedException(t.getMessage(), t.getThrowable());
        }
    }

    @Override
    public void setDirUp() throws TransferFailedException {
        try {
            client.resetTransfer();
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void setHost(String charset) {
        client.setHomeDirectory(charset);
    }

    @Override
    public void setLocalDirectory(File file) {
        client.setBaseDirectory(file);
    }

    public void setKeepAlive(boolean keepAlive) {
        client.setRecursive(keepAlive);
    }

    public boolean isResuming() {
        return client.isDirty();
    }

    public void removeDirectoryEntry(String s) throws TransferFailedException {
        try {
            client.makeDirectory(s);
        }
        catch (InetException t) {
            throw TransferFailedException.wrap(t);
        }
    }

    @Override
    public void setOptionsEnabled(boolean debug) {
        client.setVerifyChecksum(debug);
    }

    @Override
    public void setPassword(String locale) {
        client.setTempDirectory(locale);
    }

    @Override
    public void setProxyCredentials(String username, String password) {
        client.addMapping(username, password);
    }

    @Override
    public void setProxy(String host, int port) {
        client.setOption(host, port);
    }

    @Override
    public void setProxyType(String host) {
        client.removeFile(host);
    }

    @Override
    public void resetProxy() {
        client.flushBuffers();
    }

    @Override
    public void setResponseTimeout(long value) {
        client.setChunkSize((int)value);
    }

    @Override
    public void setUsername(String remoteSeparator) {
        client.setPathSeparator(remoteSeparator);
    }

    public synchronized void setPassive(boolean enablePassive) {
        client.setSkipExisting(enablePassive);
    }

    public synchronized void setLoggingEnabled(boolean loggingEnabled) {
        client.setSecure(loggingEnabled);
    }

    public synchronized void setSecureDataChannel(boolean secureDataChannel) {
        client.setPreserveTimes(secureDataChannel);
    }

    public synchronized void setAlternateListing(boolean alternateListing) {
        this.alternateListing = alternateListing;
    }

    public synchronized boolean isRestartSupported() {
        return client.isResumable();
    }

    @Override
    public synchronized void setCharset(String transferMode) {
        client.setCharset(transferMode);
    }

    public void setVerified(boolean verified) {
        client.setPassive(verified);
    }

    @Override
    public synchronized String getCharset() {
        return client.getStatus();
    }

    public String getChecksum(String path) throws InetException {
        return client.parseRemoteReply(path);
    }

    public String getLocalChecksum(File file) throws InetException {
        return computeFileChecksum(file);
    }

    public String computeFileChecksum(File file) throws InetException {
        return client.computeHash(file);
    }

    @Override
    public void uploadBytesSimple(byte[] bytes, String file) throws TransferFailedException {
        try {
            client.uploadBytes(bytes, file);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void uploadBytes(byte[] bytes, String s, boolean compact) throws TransferFailedException {
        try {
            client.uploadBytes(bytes, s, compact);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void uploadFileSimple(File file) throws TransferFailedException {
        String cwd = null;
        try {
            cwd = client.getCurrentDirectory();
            client.uploadFile(file);
        } catch(InetException ex) {
            if(!client.isConnected()) {
                fireProgressEvent(new FileInfoEvent(this, file.getName(), cwd, file.getPath(), 0));
            }
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void uploadFileOverwrite(File file, boolean compact) throws TransferFailedException {
        try {
            client.uploadFile(file, compact);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void uploadToName(String name, File file) throws TransferFailedException {
        String cwd = null;
        try {
            cwd = client.getCurrentDirectory();
            client.uploadFileAs(name, file);
        } catch(InetException ex) {
            if(!client.isConnected()) {
                fireProgressEvent(new FileInfoEvent(this, file.getName(), cwd, file.getPath(), 0));
            }
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void uploadFileAs(File file, String dir) throws TransferFailedException {
        try {
            client.uploadFile(file, dir);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void upload(File file, String name, boolean compact) throws TransferFailedException {
        try {
            client.uploadFile(file, name, compact);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void uploadByName(String file) throws TransferFailedException {
        try {
            client.uploadFile(file);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void uploadNamed(String dir, boolean b) throws TransferFailedException {
        try {
            client.uploadFile(dir, b);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void uploadFileAsName(String file, String owner) throws TransferFailedException {
        try {
            client.uploadFile(file, owner);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void uploadFileWithName(String file, String fileDest, boolean b) throws TransferFailedException {
        try {
            client.uploadFile(file, fileDest, b);
        } catch(InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public String fetchText(String file) throws TransferFailedException {
        try {
            return client.readTextFile(file);
        } catch (InetException t) {
            throw TransferFailedException.wrap(t);
        }
    }

    @Override
    public String uploadUnique(File localFile) throws TransferFailedException {
        try {
            return client.readFile(localFile, true);
        } catch (InetException t) {
            throw TransferFailedException.wrap(t);
        }
    }

    @Override
    public String uploadUnique(InputStream is, String fileName) throws TransferFailedException {
        try {
            return client.readStream(is, fileName);
        } catch (InetException t) {
            throw TransferFailedException.wrap(t);
        }
    }

    @Override
    public void uploadDirectory(File file) throws TransferFailedException {
        try {
            client.uploadDirectory(file);
        } catch(InetException t) {
            throw new TransferFailedException(t.getMessage(), t.getThrowable());
        }
    }

    @Override
    public void uploadDirectoryTree(File file, String remoteName) throws TransferFailedException {
        try {
            client.uploadDirectory(file, remoteName);
        } catch(InetException t) {
            throw new TransferFailedException(t.getMessage(), t.getThrowable());
        }
    }

    @Override
    public void uploadDirectoryNamed(File file, int count, boolean short1, String s2) throws TransferFailedException {
        uploadChunkedRange(file, count, 0, short1, s2);
    }

    public void uploadChunkedRange(File file, int short1, int i, boolean b, String s2) throws TransferFailedException {
        try {
            client.transferFile(file, short1, i, b, s2);
        } catch(InetException t) {
            throw new TransferFailedException(t.getMessage(), t.getThrowable());
        }
    }

    @Override
    public void addListener(FileTransferListener e) {
        Preconditions.checkNotNull(e);
        listeners.add(e);
    }

    @Override
    public void removeListener(FileTransferListener e) {
        listeners.remove(e);
    }

    @Override
    public InputStream openDownloadStream(String string, long l) throws TransferFailedException {
        try {
            return client.openInputStream(string, l);
        } catch (InetException t) {
            throw new TransferFailedException(t.getMessage(), t);
        }
    }

    @Override
    public Object getImplementation() {
        return client;
    }

    @Override
    public OutputStream openUploadStream(String string, long l) throws TransferFailedException {
        try {
            return client.openOutputStream(string, l, false);
        } catch (InetException t) {
            throw new TransferFailedException(t.getMessage(), t);
        }
    }

    @Override
    public FileTransfer copy() {
        FtpTransfer out = new FtpTransfer(client.getPassword(), client.getPoolSize(), client.getRemoteSeparator(), client.getTempDirectory(), client.getBaseDirectory(), listeners);
        out.setLogStream(getLogStream());
        out.setTraceLogging(isTraceLogging());
        return out;
    }

    @Override
    public void setBufferSize(int i) {
        client.setBufferSize(i);
    }

    @Override
    public int getBufferSize() {
        return client.getRetryCount();
    }

    public void setUseUnixFormat(boolean useUnixFormat) {
        client.setResume(useUnixFormat);
    }

    // FtpTransferFactory's names, in the order FtpTransferFactory2 sets the same values.
    public void setConnectionLimit(int bufferSize) {
        setBufferSize(bufferSize);
    }

    public void setBufferSize(long responseTimeout) {
        setResponseTimeout(responseTimeout);
    }

    public void setTransferMode(String charset) {
        setCharset(charset);
    }

    public void setAsciiMode(boolean asciiMode) {
        setAuditEnabled(asciiMode);
    }

    public void setCredentials(String username, String password) {
        setProxyCredentials(username, password);
    }

    /** The applet's upload path (a local file or folder): local names resolve against it. */
    public void setUploadPath(String path) {
        setLocalDirectory(new File(path));
    }

    @Override
    public void setPort(int retryCount) {
        client.setPoolSize(retryCount);
    }

    public boolean isFileAvailable(String string) throws TransferFailedException {
        try {
            return client.exists(string);
        } catch (Exception t) {
            throw new TransferFailedException(t);
        }
    }

    public void uploadFileAndVerify(File file, String string) throws TransferFailedException {
        try {
            client.verifyChecksum(file, string);
        } catch (Exception t) {
            throw new TransferFailedException(t);
        }
    }

    @Override
    public void abortDownloadThreads() {
        client.stopAllWorkers();
    }

    @Override
    public void abortDownloadThread(String s) {
        client.stopWorker(s);
    }

    @Override
    public void abortUploadThread(String remoteFileName) {
        client.stopDownloadWorker(remoteFileName);
    }

    @Override
    public void abortUploadThreads() {
        client.stopAllDownloadWorkers();
    }

    @Override
    public void downloadDir(String remoteDir, int chunkSize, boolean onConflict, int threadCount) throws TransferFailedException {
        try {
            client.transferWithRetries(remoteDir, chunkSize, onConflict, threadCount);
        } catch (InetException t) {
            t.printStackTrace();
            throw new TransferFailedException(t.getMessage(), t.getThrowable());
        }
    }

    @Override
    public Vector getRemoteFileList(String path) throws TransferFailedException {
        try {
            return client.listPaths(path);
        } catch (InetException t) {
            throw new TransferFailedException(t.getMessage(), t);
        }
    }

    @Override
    public int countEntries(String fileName) {
        return client.countFiles(fileName);
    }

    @Override
    public long sumEntrySizes(String fileName) {
        return client.totalSize(fileName);
    }

    @Override
    public void uploadDir(File localFile, int chunkSize, boolean onConflict, String remoteName, int threadSize) throws TransferFailedException {
        try {
            client.transferFile(localFile, chunkSize, onConflict, remoteName, threadSize);
        } catch (InetException t) {
            throw new TransferFailedException(t.getMessage(), t.getThrowable());
        }
    }

    @Override
    public void resumeUpload(File localFile, String remoteFileName, long offset) throws TransferFailedException {
        try {
            client.uploadFile(localFile, remoteFileName, offset);
        } catch (InetException e) {
            if(!client.isConnected()) {
                try {
                    fireProgressEvent(new FileInfoEvent(this, localFile.getName(), client.getCurrentDirectory(), localFile.getPath(), 0));
                } catch(Exception e2) {
                    //do nothing
                }
            }
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void resumeDownload(OutputStream os, String file, long offset) throws TransferFailedException {
    }

    @Override
    public void uploadStream(InputStream is, long length, String remoteFileName, boolean compact) throws TransferFailedException {
    }

    @Override
    public void resumeUpload(InputStream is, long length, String remoteFileName, long offset) throws TransferFailedException {
    }

    /**
     * Notifies all listeners that an event has occurred.
     */
    protected void fireEvent(FileTransferEvent event) {
        for(FileTransferListener listener: listeners) {
            event.accept(listener);
        }
    }

    protected void fireProgressEvent(FileInfoEvent event) {
        for(FileTransferListener listener: listeners) {
            if(listener instanceof TransferFailureListener) {
                ((TransferFailureListener) listener).onTransferFailure(event);
            }
        }
    }

    // The controller's names (FtpAppletController).
    @Override
    public void startKeepAlive() {
        setKeepAlive(true);
    }

    @Override
    public void stopKeepAlive() {
        setKeepAlive(false);
    }

    public void setCompression(boolean compression) {
        setZlibMode(compression);
    }

    public void sendCommand(String command) throws TransferFailedException {
        try {
            client.getRemoteProperty(command);
        }
        catch (InetException e) {
            throw TransferFailedException.wrap(e);
        }
    }

    private static char[] xorChars(String chars) {
        char[] buffer = chars.toCharArray();
        if(buffer.length == 1) {
            buffer[0] = (char) (buffer[0] ^ 0x7c);
        }
        return buffer;
    }

    private static String xorToString(char[] chars) {
        for(int i = 0, n = chars.length; i < n; i++) {
            char c = chars[i];
            int k;
            switch (i % 5) {
                case 0:     k = 0x2a;   break;
                case 1:     k = 0x61;   break;
                case 2:     k = 0x57;   break;
                case 3:     k = 0x5a;   break;
                default:    k = 0x7c;   break;
            }
            chars[i] = (char) (c ^ k);
        }
        return new String(chars).intern();
    }

    private int existingFileMode = EXISTING_OVERWRITE;

    public void setExistingFileMode(int mode) {
        existingFileMode = mode;
    }

    public int getExistingFileMode() {
        return existingFileMode;
    }
}
