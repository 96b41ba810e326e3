package com.elrorio.filetransfer;

import com.elrorio.Connector2;
import com.elrorio.DigestUtils;
import com.elrorio.SocketConnector;
import com.elrorio.SslConfig;
import com.elrorio.SslContexts;
import com.elrorio.TimeSpan;
import com.elrorio.inet.FileEntry;
import com.elrorio.inet.RemoteSession;
import com.elrorio.inet.SftpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * The accelerated transfer: files move over the UDP data channel of the transfer engine, driven by
 * the control client {@link SftpClient}. The remote working directory is kept on this side; every
 * request names a full path.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class AftpFileTransfer extends AbstractFileTransfer {

    /** How much of a session is protected: nothing, the control connection (TLS), or also the data. */
    public enum SecurityMode {
        NONE(0),
        CONTROL(1),
        CONTROL_AND_DATA(2);

        private final int code;

        SecurityMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static SecurityMode modeFor(int code) {
            for (SecurityMode mode : values()) {
                if (mode.code == code) {
                    return mode;
                }
            }
            return NONE;
        }

        /** The mode stored under its name (as the site list and settings keep it). */
        public static SecurityMode modeFor(String name) {
            for (SecurityMode mode : values()) {
                if (mode.name().equals(name)) {
                    return mode;
                }
            }
            return NONE;
        }
    }

    private static final int DEFAULT_PORT = 1099;
    private static final long DEFAULT_TIMEOUT = 30000L;
    private static final int DEFAULT_BUFFER_SIZE = 8192;
    private static final long REPORT_INTERVAL = 65536L;

    private SecurityMode securityMode = SecurityMode.NONE;
    private long uploadRate;
    private long downloadRate;
    private boolean useCongestionControl;
    private Long compressionThreshold;
    private String[] compressionTypes;
    private KeyStore sslKeyStore;
    private String currentDir = "/";
    private volatile RemoteSession session;

    public AftpFileTransfer(String host, int port, String username, String password) {
        this(host, port, username, password, DEFAULT_LOCAL_DIR, Logger.getLogger(AftpFileTransfer.class.getName()),
                Collections.<FileTransferListener>emptySet());
    }

    public AftpFileTransfer(String host, Integer port, String username, String password) {
        this(host, port == null ? DEFAULT_PORT : port.intValue(), username, password);
    }

    public AftpFileTransfer(String host, int port, String username, String password, File localDir, Logger logger,
            Set<FileTransferListener> listeners) {
        super(null, null, 0, null, null, host, port, DEFAULT_TIMEOUT, username, password, DEFAULT_BUFFER_SIZE, false, 2,
                null, false, false, TimeZone.getDefault(), localDir, logger, listeners);
    }

    // settings

    public void setSecurityMode(SecurityMode securityMode) {
        this.securityMode = securityMode == null ? SecurityMode.NONE : securityMode;
    }

    public SecurityMode getSecurityMode() {
        return securityMode;
    }

    public void setUploadRate(long uploadRate) {
        this.uploadRate = uploadRate;
    }

    public void setDownloadRate(long downloadRate) {
        this.downloadRate = downloadRate;
    }

    public void setUseCongestionControl(boolean useCongestionControl) {
        this.useCongestionControl = useCongestionControl;
    }

    public void setCompressionDecision(Long threshold, String[] types) {
        this.compressionThreshold = threshold;
        this.compressionTypes = types;
    }

    public void suppressCompressionDecision() {
        this.compressionThreshold = null;
        this.compressionTypes = null;
    }

    public void applyTimeZone(TimeZone timeZone) {
        setTimeZone(timeZone);
    }

    public void setSslKeyStore(KeyStore keyStore) {
        this.sslKeyStore = keyStore;
    }

    /** Names the logger of this transfer. */
    public void setLoggerName(String loggerName) {
        this.logger = Logger.getLogger(loggerName);
    }

    /** Whether a file of this name and size is sent compressed (text mode of the data channel). */
    boolean shouldCompress(String name, long size) {
        if (compressionThreshold == null || size < compressionThreshold.longValue()) {
            return false;
        }
        if (compressionTypes == null || compressionTypes.length == 0) {
            return true;
        }
        for (String type : compressionTypes) {
            if (type.length() > 0 && name.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    // session

    @Override
    public void connect() throws TransferFailedException {
        try {
            Connector2 auth = Connector2.DEFAULT;
            if (securityMode != SecurityMode.NONE) {
                auth = new com.elrorio.SslConnector(
                        SslContexts.createSslContext(RestFileTransfer.xorCs[4], sslKeyStore, "", SslConfig.getDefault(), sslKeyStore == null),
                        null, null, socket -> { }, true, true, null);
            }
            SftpClient client = SftpClient.create(SocketConnector.create(hostname, port, timeout), auth, hostname, port,
                    TimeSpan.ofMillis(downloadRate), TimeSpan.ofMillis(uploadRate), useCongestionControl, logger);
            session = client;
            client.start(null);
            if (securityMode != SecurityMode.NONE) {
                session.authenticate();
            }
            session.createSymlink(username, password);
            if (securityMode == SecurityMode.CONTROL_AND_DATA) {
                session.negotiateKeys();
            }
            aborted = false;
            fireEvent(new FileTransferConnectedEvent(this, hostname));
        } catch (Exception e) {
            disconnectQuietly();
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void disconnect() throws TransferFailedException {
        RemoteSession current = session;
        if (current == null) {
            return;
        }
        try {
            current.disconnect();
        } catch (Exception e) {
            // the session is closed below in any case
        } finally {
            current.close();
            session = null;
            shutdownExecutor();
        }
        fireEvent(new FileTransferDisconnectedEvent(this, hostname));
    }

    private void disconnectQuietly() {
        RemoteSession current = session;
        session = null;
        if (current != null) {
            current.close();
        }
    }

    @Override
    public boolean isConnected() {
        RemoteSession current = session;
        return current != null && current.isConnected();
    }

    private RemoteSession session() throws TransferFailedException {
        RemoteSession current = session;
        if (current == null) {
            throw new TransferFailedException("not connected");
        }
        return current;
    }

    @Override
    public Object getImplementation() {
        return session;
    }

    @Override
    public FileTransfer copy() {
        AftpFileTransfer copy = new AftpFileTransfer(hostname, port, username, password, getLocalDirectory(), logger, listeners);
        copy.securityMode = securityMode;
        copy.uploadRate = uploadRate;
        copy.downloadRate = downloadRate;
        copy.useCongestionControl = useCongestionControl;
        copy.compressionThreshold = compressionThreshold;
        copy.compressionTypes = compressionTypes;
        copy.sslKeyStore = sslKeyStore;
        copy.currentDir = currentDir;
        copy.timeZone = timeZone;
        return copy;
    }

    // paths

    private String resolve(String path) {
        if (path == null || path.length() == 0 || path.equals(".")) {
            return currentDir;
        }
        String full = path.startsWith("/") ? path : FileListOperation.join(currentDir, path);
        Vector<String> parts = new Vector<String>();
        for (String part : full.split("/")) {
            if (part.length() == 0 || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
            } else {
                parts.add(part);
            }
        }
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            out.append('/').append(part);
        }
        return out.length() == 0 ? "/" : out.toString();
    }

    @Override
    public String getDir() {
        return currentDir;
    }

    @Override
    public void setDir(String directory) throws TransferFailedException {
        String resolved = resolve(directory);
        if (!isDirectory(resolved)) {
            throw new TransferFailedException("not a directory: " + resolved);
        }
        currentDir = resolved;
        fireEvent(new FileTransferChangeDirEvent(this, currentDir));
    }

    @Override
    public void setDirUp() throws TransferFailedException {
        setDir("..");
    }

    // remote file operations

    private FileEntry info(String path) throws TransferFailedException {
        try {
            return session().getFileInfo(resolve(path));
        } catch (TransferFailedException e) {
            throw e;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public boolean exists(String path) throws TransferFailedException {
        session();
        try {
            return info(path) != null;
        } catch (TransferFailedException e) {
            return false;
        }
    }

    @Override
    public boolean isDirectory(String path) throws TransferFailedException {
        session();
        try {
            FileEntry entry = info(path);
            return entry != null && entry.isDirectory();
        } catch (TransferFailedException e) {
            return false;
        }
    }

    @Override
    public long getFilesize(String path) throws TransferFailedException {
        FileEntry entry = info(path);
        if (entry == null) {
            throw new TransferFailedException("no such file: " + path);
        }
        return entry.size;
    }

    @Override
    public Date getFileTimestamp(String path) throws TransferFailedException {
        FileEntry entry = info(path);
        if (entry == null) {
            throw new TransferFailedException("no such file: " + path);
        }
        return new Date(entry.lastModified);
    }

    @Override
    public void setFileTimestamp(String path, Date time) throws TransferFailedException {
        try {
            session().setFileSize(resolve(path), time.getTime());
        } catch (TransferFailedException e) {
            throw e;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public Enumeration getDirListing(String path) throws TransferFailedException {
        String dir = resolve(path);
        try {
            Vector<RemoteEntry> entries = new Vector<RemoteEntry>();
            for (FileEntry entry : session().listFiles(dir)) {
                entries.add(new RemoteEntry(entry.name, dir, entry.isDirectory(), false, entry.size,
                        new Date(entry.lastModified), entry.name.startsWith("."), entry.readable));
            }
            return entries.elements();
        } catch (TransferFailedException e) {
            throw e;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public Vector getRemoteFileList(String path) throws TransferFailedException {
        return new Vector(new FileListOperation(resolve(path), "").applyTo(this).getFiles());
    }

    @Override
    public void makeDir(String directory) throws TransferFailedException {
        makeDirectory(directory, false);
    }

    @Override
    public void makeDirRecursive(String directory) throws TransferFailedException {
        makeDirectory(directory, true);
    }

    private void makeDirectory(String directory, boolean parents) throws TransferFailedException {
        String path = resolve(directory);
        try {
            session().setFileFlag(path, parents);
        } catch (TransferFailedException e) {
            throw e;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
        fireEvent(new FileTransferCreateDirEvent(this, path, currentDir));
    }

    @Override
    public void removeDirectory(String directory) throws TransferFailedException {
        String path = resolve(directory);
        delete(path);
        fireEvent(new FileTransferDeleteDirEvent(this, path, currentDir));
    }

    @Override
    public void deleteDir(String directory, boolean recursive) throws TransferFailedException {
        if (recursive) {
            new DeleteDirOperation(resolve(directory)).applyTo(this);
        } else {
            removeDirectory(directory);
        }
    }

    @Override
    public void deleteFile(String file) throws TransferFailedException {
        String path = resolve(file);
        delete(path);
        fireEvent(new FileTransferDeleteFileEvent(this, path, currentDir));
    }

    private void delete(String path) throws TransferFailedException {
        try {
            session().deleteFile(path);
        } catch (TransferFailedException e) {
            throw e;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void renameFile(String from, String to) throws TransferFailedException {
        try {
            session().rename(resolve(from), resolve(to));
        } catch (TransferFailedException e) {
            throw e;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
        fireEvent(new FileTransferRenameFileEvent(this, from, to, currentDir));
    }

    @Override
    public boolean sameChecksum(File local, String remote) throws TransferFailedException {
        try {
            byte[] remoteSum = session().readFile(resolve(remote));
            return Arrays.equals(remoteSum, DigestUtils.hashFile(local, com.elrorio.Debug.create()));
        } catch (TransferFailedException e) {
            throw e;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    // downloads

    @Override
    public File download(String localFile, String remoteFile) throws TransferFailedException {
        if (!replacesLocal(localFileOf(localFile), remoteFile)) return localFileOf(localFile);
        File file = resolveLocalFile(localFile);
        transferDown(remoteFile, file, 0L);
        return file;
    }

    @Override
    public void resumeDownload(String localFile, String remoteFile, long from) throws TransferFailedException {
        transferDown(remoteFile, resolveLocalFile(localFile), from);
    }

    private void transferDown(String remoteFile, File file, long offset) throws TransferFailedException {
        String path = resolve(remoteFile);
        long started = System.currentTimeMillis();
        long size = getFilesize(path);
        try (OutputStream out = new FileOutputStream(file, offset > 0)) {
            resumeDownload(out, path, offset);
        } catch (TransferFailedException e) {
            throw e;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
        setLocalTimestamp(file, getFileTimestamp(path).getTime());
        fireEvent(new FileTransferDownloadEvent(this, remoteFile, currentDir, file.getPath(), size - offset,
                System.currentTimeMillis() - started, aborted));
    }

    @Override
    public void resumeDownload(OutputStream out, String remoteFile, long startPos) throws TransferFailedException {
        String path = resolve(remoteFile);
        try {
            long size = getFilesize(path);
            OutputStream counted = new AftpProgressOutputStream(this, out, remoteFile, out.toString(), currentDir, startPos,
                    size, REPORT_INTERVAL);
            session().download(path, startPos, counted, shouldCompress(remoteFile, size), bytes -> { });
            counted.flush();
        } catch (TransferFailedException e) {
            throw e;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void downloadDir(String remoteDirectory, int depth, boolean preserve, int threads) throws TransferFailedException {
        new DirectoryTransferTask(TransferTask.DEFAULT, resolve(remoteDirectory), preserve, downloadOption,
                Math.max(depth + 1, 1), com.elrorio.Duration.ofSeconds(1L), "", threads > 0 ? Integer.valueOf(threads) : null)
                .applyTo(this);
    }

    // uploads

    @Override
    public void upload(File file, String remoteFile, boolean unique) throws TransferFailedException {
        String name = unique ? new UniqueNameCreator(remoteFile).applyTo(this).getResult() : remoteFile;
        transferUp(file, name, 0L);
    }

    @Override
    public void resumeUpload(File file, String remoteFile, long startPos) throws TransferFailedException {
        transferUp(file, remoteFile, startPos);
    }

    private void transferUp(File file, String remoteFile, long offset) throws TransferFailedException {
        long started = System.currentTimeMillis();
        try (InputStream in = new FileInputStream(file)) {
            if (offset > 0 && in.skip(offset) != offset) {
                throw new TransferFailedException("cannot skip to " + offset + " in " + file);
            }
            resumeUpload(in, file.length(), remoteFile, offset);
        } catch (TransferFailedException e) {
            throw e;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
        setRemoteTimestamp(file, remoteFile);
        fireEvent(new FileTransferUploadEvent(this, remoteFile, currentDir, file.getPath(), file.length() - offset,
                System.currentTimeMillis() - started));
    }

    @Override
    public void resumeUpload(InputStream in, long size, String remoteFile, long startPos) throws TransferFailedException {
        try {
            InputStream counted = new ProgressInputStream(this, in, remoteFile, in.toString(), currentDir, startPos, size,
                    REPORT_INTERVAL);
            session().upload(counted, resolve(remoteFile), startPos, shouldCompress(remoteFile, size), bytes -> { });
        } catch (TransferFailedException e) {
            throw e;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public String uploadUnique(InputStream in, String remoteFile) throws TransferFailedException {
        String name = new UniqueNameCreator(remoteFile).applyTo(this).getResult();
        resumeUpload(in, -1L, name, 0L);
        return name;
    }

    @Override
    public void uploadDir(File dir, int depth, boolean preserve, String remoteDir, int threads) throws TransferFailedException {
        new DirectoryTransfer(TransferTask.DEFAULT, dir, remoteDir, preserve, uploadOption, Math.max(depth + 1, 1),
                com.elrorio.Duration.ofSeconds(1L), threads > 0 ? Integer.valueOf(threads) : null).applyTo(this);
    }

    // aborting

    @Override
    public void interrupt() {
        super.interrupt();
        RemoteSession current = session;
        if (current != null) {
            current.cancelTransfer();
        }
    }

    @Override
    public void abortDownloadThread(String filename) {
        interrupt();
    }

    @Override
    public void abortDownloadThreads() {
        interrupt();
    }

    @Override
    public void abortUploadThread(String filename) {
        interrupt();
    }

    @Override
    public void abortUploadThreads() {
        interrupt();
    }

    @Override
    protected void fireEvent(FileTransferEvent event) {
        super.fireEvent(event);
    }
}
