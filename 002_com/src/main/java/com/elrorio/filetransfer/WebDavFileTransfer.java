/*
 * Carries out FileTransfer operations over WebDAV by delegating to a WebdavStorage client that
 * connect creates and disconnect closes; until connect succeeds the client is null. Each remote
 * method resolves the caller's name against currentDir, calls the client, fires the matching
 * listener event and rethrows any failure through TransferFailedException.wrap. Single-file
 * transfers wrap streams in counting streams and pass a TransferHandler2 timer to report progress.
 * Directory transfers go to DirectoryTransfer or DirectoryTransferTask objects, which are held in
 * volatile fields so the abort methods can reach them. When the host starts with the messages[2]
 * scheme, connect registers a Protocol built on WebDavSocketFactory, and closing puts back the
 * earlier registration.
 */
package com.elrorio.filetransfer;

import com.elrorio.Preconditions;
import com.elrorio.Clock2;
import com.elrorio.SwappableLogger;
import com.elrorio.CountingInputStream;
import com.elrorio.CountingOutputStream;
import com.elrorio.Duration;
import com.elrorio.NamedThreadFactory;
import com.elrorio.RandomAccessFileOutputStream;
import com.elrorio.SeekableFileInputStream;
import com.elrorio.IoUtils;

import com.elrorio.inet.FileTransferClient;
import com.elrorio.inet.PathInfo;
import com.elrorio.inet.PathInfoComparator;
import com.elrorio.inet.StatusException;
import com.elrorio.inet.Timer;
import com.elrorio.inet.WebdavStorage;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.protocol.Protocol;

/**
 * WebDAV file transfer protocol.
 */
public class WebDavFileTransfer extends AbstractFileTransfer {

    /**
     * Decoded once when the class loads. Index 0 is the error for unsupported operations, 1 names
     * executor threads, 2 is the scheme checked against host, 4 is a format taking a directory and
     * a name, 3 is removed from that format's result, and 5 is the not-a-directory error format.
     */
    private static final String[] messages = {
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
    };

    private static final String pathPrefix = xorDecode(xorChars(""));
    private static final String blankPath = "";
    private static final String blankName = "";
    private static final String blankSuffix = "";
    private static final int defaultBufferSize = 1024;
    private static final Duration connectTimeout = Duration.ofSeconds(60L);
    /**
     * Passed as the timeout to the directory upload and download workers.
     */
    private static final Duration shortTimeout = Duration.ofSeconds(10L);

    /**
     * Null while disconnected; isConnected, getImplementation and disconnect all test or return
     * this field.
     */
    private FileTransferClient client;
    /**
     * Absolute remote working directory that every relative name is resolved against; only the
     * constructor, setDir and setDirUp change it.
     */
    private String currentDir;       
    private String host;

    /**
     * Holds the registration replaced by configureProtocol so that restoreProtocol can put it
     * back; null when nothing was replaced.
     */
    private Protocol savedProtocol;
    /**
     * Volatile so the abort methods see the latest worker; each call to uploadDir or downloadDir
     * replaces the previous one.
     */
    private volatile DirectoryTransfer uploadWorker;
    private volatile DirectoryTransferTask downloadWorker;

    /**
     * Set by the constructor or by initKeyManagers and initTrustManagers, and passed unchanged
     * into copies made by copy().
     */
    KeyManager[] keyManagers;
    TrustManager[] trustManagers;

    public WebDavFileTransfer(String host, String login, String password) {
        this(host, login, password, SwappableLogger.createConsoleLogger(Level.OFF));
    }

    public WebDavFileTransfer(String host, String login, String password, Logger logger) {
        // Uses no key or trust managers, a 1024-byte buffer, no timestamp preservation,
        // non-passive mode, the default local directory and blankPath as the remote directory.
        this(host, login, password, null, null, defaultBufferSize, false, false, DEFAULT_LOCAL_DIR, blankPath, logger, Collections.<FileTransferListener>emptySet());
    }

    public WebDavFileTransfer(String host, String login, String password, KeyManager[] keyManagers,
                              TrustManager[] trustManagers, int bufferSize, boolean preserveTimeStamp, boolean passive,
                              java.io.File localDir, String remoteDir, Logger logger, Set<FileTransferListener> listeners) {
        super(null, null, 0, null, null, null, 0, 0, login, password, bufferSize, false, 2, null, preserveTimeStamp, passive, TimeZone.getDefault(), localDir, logger, listeners);
        Preconditions.requireNonNull((Object) host);
        this.host = host;
        this.keyManagers = keyManagers;
        this.trustManagers = trustManagers;
        Preconditions.requireNonNull((Object) remoteDir);
        // Builds the starting directory through resolvePath so it is normalised the same way as
        // later paths: trimmed, prefix stripped and trailing separator removed.
        this.currentDir = resolvePath(blankPath, remoteDir);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Builds key managers with the platform's default algorithm; a null keyStore clears them. Any
     * failure is rethrown as IllegalArgumentException, including a null certPassword with a
     * non-null store, whose NullPointerException is also caught.
     */
    public void initKeyManagers(KeyStore keyStore, String certPassword) {
        try {
            if (keyStore != null) {
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(keyStore, certPassword.toCharArray());
                this.keyManagers = keyManagerFactory.getKeyManagers();
            } else {
                this.keyManagers = null;
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setClientKeyStore(KeyStore keyStore, String certPassword) {
        initKeyManagers(keyStore, certPassword);
    }

    /**
     * A null trust store still initialises the factory with null, which under JSSE selects the
     * default trust material, so trustManagers is set on every successful call.
     */
    public void initTrustManagers(KeyStore trustedCerts) {
        try {
            if (trustedCerts != null) {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init(trustedCerts);
                this.trustManagers = factory.getTrustManagers();
            } else {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                this.trustManagers = factory.getTrustManagers();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public Object getImplementation() {
        return this.client;
    }

    @Override
    public FileTransfer copy() {
        // The copy receives the same settings and current directory but starts disconnected, so it
        // must be connected separately.
        return new WebDavFileTransfer(host, login, password, keyManagers, trustManagers, bufferSize, preserveTimeStamp, passive, localDir.toFile(), currentDir, logger, listeners);
    }

    @Override
    public void connect() throws TransferFailedException {
        try {
            // Setup runs in this order: protocol registration and client creation, client start,
            // executor, then the connected event. On any failure the catch undoes the partial
            // setup, leaving client null so connect can be called again.
            openClient();
            client.start(null);
            executor = Executors.newCachedThreadPool(NamedThreadFactory.forDaemonThreads(messages[1]));
            fireEvent(new FileTransferConnectedEvent(this, hostname));
        } catch (Exception e) {
            closeClient();
            releaseExecutor();
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void disconnect() throws TransferFailedException {
        // Returns without doing anything when there is no client, so a repeated disconnect fires
        // no second event.
        if (client == null) return;

        closeClient();
        releaseExecutor();
        fireEvent(new FileTransferDisconnectedEvent(this, hostname));
    }

    @Override
    public boolean isConnected() {
        return client != null && client.isRunning();
    }

    @Override
    public String getDir() {
        return currentDir;
    }

    @Override
    public void setDir(String dir) throws TransferFailedException {
        try {
            String newDir = resolveRemotePath(dir);
            // Asks the server before changing anything, so a missing path or a non-directory
            // leaves currentDir unchanged.
            if (!(client.getPathInfo(newDir).directory()))
                throw new Exception(String.format(messages[5], dir));
            currentDir = newDir;
            fireEvent(new FileTransferChangeDirEvent(this, currentDir));
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void setDirUp() throws TransferFailedException {
        // Works on the string only, with no server call, and always fires the change event. When
        // no separator is found after position 0, it falls back to blankPath as the root.
        String dir = trimTrailingSlash(currentDir);
        int pos = dir.lastIndexOf(blankPath);
        currentDir = pos > 0 ? dir.substring(0, pos) : blankPath;
        fireEvent(new FileTransferChangeDirEvent(this, currentDir));
    }

    @Override
    public Enumeration getDirListing(String filter) throws TransferFailedException {
        return listDirectory(currentDir, filter);
    }

    /**
     * Entries are sorted with PathInfoComparator before filtering. The filter is a regular
     * expression matched against the whole name, so ".*\\.txt" keeps "a.txt". A glob such as
     * "*.txt", or a null filter, fails inside the try and surfaces as TransferFailedException.
     */
    public Enumeration listDirectory(String dir, String filter) throws TransferFailedException {
        try {
            String remoteDir = resolveRemotePath(dir);
            List<PathInfo> files = client.listPaths(remoteDir);
            Collections.sort(files, new PathInfoComparator());

            Vector<RemoteEntry> results = new Vector<RemoteEntry>();
            for (PathInfo pathInfo : files) {
                if (pathInfo.name.matches(filter))
                    results.add(toEntry(pathInfo));
            }
            return results.elements();
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public Vector getRemoteFileList(String dir) throws TransferFailedException {
        // Listing is delegated to FileListOperation; its file list is copied into a new Vector.
        return new Vector<>(new FileListOperation(dir, blankPath).applyTo(this).getFiles());
    }

    @Override
    public void makeDirRecursive(String dir) throws TransferFailedException {
        try {
            String newDir = resolveRemotePath(dir);
            // Makes one makeDirectory call on the resolved path. The event reports the name as the
            // caller gave it.
            client.makeDirectory(newDir);
            fireEvent(new FileTransferCreateDirEvent(this, dir, currentDir));
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void removeDirectory(String dir) throws TransferFailedException {
        try {
            String newDir = resolveRemotePath(dir);
            client.delete(newDir);
            fireEvent(new FileTransferDeleteDirEvent(this, dir, currentDir));
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void deleteDir(String dir, boolean recursive) throws TransferFailedException {
        if (recursive) {
            // Recursive deletion is handled entirely by DeleteDirOperation; only the non-recursive
            // path goes through removeDirectory and its event.
            new DeleteDirOperation(dir).applyTo(this);
            return;
        }

        removeDirectory(dir);
    }

    @Override
    public boolean exists(String pathname) throws TransferFailedException {
        try {
            String path = resolveRemotePath(pathname);
            // Any StatusException from the client counts as "does not exist"; every other
            // exception is wrapped and thrown.
            client.getPathInfo(path);
            return true;
        } catch (StatusException e) {
            return false;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public boolean isDirectory(String path) throws TransferFailedException {
        try {
            return client.getPathInfo(resolveRemotePath(path)).directory();
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public long getFilesize(String file) throws TransferFailedException {
        try {
            return client.getPathInfo(resolveRemotePath(file)).size;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public Date getFileTimestamp(String file) throws TransferFailedException {
        try {
            PathInfo pathInfo = client.getPathInfo(resolveRemotePath(file));
            // lastModificationDate is used directly as the epoch milliseconds for Date.
            return new Date(pathInfo.lastModificationDate);
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void setFileTimestamp(String path, Date timestamp) throws TransferFailedException {
        // setFileTimestamp, sameChecksum and uploadUnique are not supported here and always throw
        // with messages[0].
        throw new TransferFailedException(messages[0]);
    }

    @Override
    public boolean sameChecksum(File localfile, String remoteFile) throws TransferFailedException {
        throw new TransferFailedException(messages[0]);
    }

    @Override
    public void renameFile(String from, String to) throws TransferFailedException {
        try {
            String source = resolveRemotePath(from);
            String target = resolveRemotePath(to);
            client.rename(source, target);
            fireEvent(new FileTransferRenameFileEvent(this, from, to, currentDir));
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void deleteFile(String file) throws TransferFailedException {
        try {
            String path = resolveRemotePath(file);
            client.delete(path);
            // Unlike rename and the directory events, this event carries the resolved path rather
            // than the caller's name.
            fireEvent(new FileTransferDeleteFileEvent(this, path, currentDir));
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public File download(String localfile, String remoteFile) throws TransferFailedException {
        // When replacesLocal decides the existing local file is kept, the local File is returned
        // without contacting the server. Otherwise the file is written from position 0, the local
        // timestamp is applied afterwards, and the stream is closed in finally on success or
        // failure.
        if (!replacesLocal(localFileOf(localfile), remoteFile)) return localFileOf(localfile);
        CountingOutputStream cos = null;
        try {
            String remotePath = resolveRemotePath(remoteFile);
            PathInfo pathInfo = client.getPathInfo(remotePath);

            File f = toLocalFile(localfile);
            cos = new CountingOutputStream(new RandomAccessFileOutputStream(f, 0));
            
            // The remote size taken from getPathInfo is the total the progress handler measures
            // against.
            Timer handler = newDownloadTransfer(remoteFile, currentDir, f.getAbsolutePath(), 0, pathInfo.size);
            long started = Clock2.currentTime();
            client.download(remotePath, 0, cos, handler);
            fireDownloadEvent(remoteFile, f.getAbsolutePath(), cos.getCount(), Clock2.millisSince(started));
            applyLocalTimestamp(f, pathInfo.lastModificationDate);

            return f;
        } catch (Exception e) {
            fireDownloadError(remoteFile, localfile);
            throw TransferFailedException.wrap(e);
        } finally {
            IoUtils.closeQuietly(cos);
        }
    }

    @Override
    public void resumeDownload(OutputStream outputStream, String remoteFile, long offset) throws TransferFailedException {
        try {
            String remotePath = resolveRemotePath(remoteFile);
            PathInfo pathInfo = client.getPathInfo(remotePath);

            // Progress covers only the remaining bytes: a 5000-byte file resumed at offset 2000
            // gives 3000. The caller owns outputStream, and it is not closed here.
            long totalBytes = pathInfo.size - offset;
            CountingOutputStream countingOut = new CountingOutputStream(outputStream);

            Timer handler = newDownloadTransfer(remoteFile, currentDir, blankSuffix, offset, totalBytes);

            long started = Clock2.currentTime();
            client.download(remotePath, offset, countingOut, handler);
            fireDownloadEvent(remoteFile, blankSuffix, countingOut.getCount(), Clock2.millisSince(started));
        } catch (Exception e) {
            fireDownloadError(remoteFile, blankSuffix);
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void resumeDownload(String localfile, String remoteFile, long offset) throws TransferFailedException {
        CountingOutputStream cos = null;
        try {
            String remotePath = resolveRemotePath(remoteFile);
            PathInfo pathInfo = client.getPathInfo(remotePath);

            long totalBytes = pathInfo.size - offset;
            File f = toLocalFile(localfile);
            // Writing starts at the local file's current length, not at offset. Callers therefore
            // pass an offset equal to the local length, for example 2000 and 2000, so the received
            // bytes land right after the existing data.
            cos = new CountingOutputStream(new RandomAccessFileOutputStream(f, f.exists() ? f.length() : 0));

            Timer handler = newDownloadTransfer(remoteFile, currentDir, f.getAbsolutePath(), offset, totalBytes);

            long started = Clock2.currentTime();
            client.download(remotePath, offset, cos, handler);
            fireDownloadEvent(remoteFile, f.getAbsolutePath(), cos.getCount(), Clock2.millisSince(started));
            applyLocalTimestamp(f, pathInfo.lastModificationDate);
        } catch (Exception e) {
            fireDownloadError(remoteFile, localfile);
            throw TransferFailedException.wrap(e);
        } finally {
            IoUtils.closeQuietly(cos);
        }
    }

    @Override
    public void downloadDir(String dir, int recursionLevel, boolean subfolders, int threads)
            throws TransferFailedException {
        String remotePath = resolveRemotePath(dir);

        // Depth is recursionLevel + 1 and at least 1, so 0 gives 1 and -5 gives 1. A thread count
        // of 0 or less passes null to the worker.
        downloadWorker = new DirectoryTransferTask(TransferTask.DEFAULT, remotePath, subfolders, passive,
                Math.max(recursionLevel + 1, 1), shortTimeout, blankPath, threads > 0 ? threads : null);
        downloadWorker.applyTo(this);
    }

    @Override
    public void upload(File localfile, String remoteFile, boolean resumeIfExists) throws TransferFailedException {
        CountingInputStream cis = null;
        try {
            String remotePath = resolveRemotePath(remoteFile);
            // getRemoteSize returns 0 on any failure, so a missing remote file makes a resume
            // request upload the whole file from 0. The handler receives the full local length as
            // its total, with resumeFrom as the offset.
            long resumeFrom = resumeIfExists ? getRemoteSize(remotePath) : 0;
            long totalBytes = localfile.length();
            cis = new CountingInputStream(new SeekableFileInputStream(localfile, resumeFrom));

            Timer handler = newUploadTransfer(remoteFile, currentDir, localfile.getAbsolutePath(), resumeFrom, totalBytes);
            
            long started = Clock2.currentTime();
            client.upload(cis, remotePath, resumeFrom, handler);
            fireUploadEvent(localfile.getAbsolutePath(), remoteFile, cis.getCount(), Clock2.millisSince(started));
            // The remote timestamp is applied only after the upload finishes without throwing.
            applyRemoteTimestamp(localfile, remotePath);
        } catch (Exception e) {
            fireUploadError(localfile.getAbsolutePath(), remoteFile);
            throw TransferFailedException.wrap(e);
        } finally {
            IoUtils.closeQuietly(cis);
        }
    }

    @Override
    public void resumeUpload(InputStream inputStream, long fileSize, String remoteFile, long offset) throws TransferFailedException {
        try {
            String remotePath = resolveRemotePath(remoteFile);
            CountingInputStream countingIn = new CountingInputStream(inputStream);

            Timer handler = newUploadTransfer(remoteFile, currentDir, blankSuffix, offset, fileSize);

            long started = Clock2.currentTime();
            client.upload(countingIn, remotePath, offset, handler);
            fireUploadEvent(blankSuffix, remoteFile, countingIn.getCount(), Clock2.millisSince(started));
        } catch (Exception e) {
            fireUploadError(blankSuffix, remoteFile);
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void resumeUpload(File localfile, String remoteFile, long offset) throws TransferFailedException {
        CountingInputStream cis = null;
        try {
            String remotePath = resolveRemotePath(remoteFile);
            // Total is the part still to send: a 10000-byte file at offset 4000 gives 6000.
            // Progress here is labelled with the local file's name, not the remote one.
            long totalBytes = localfile.length() - offset;
            cis = new CountingInputStream(new SeekableFileInputStream(localfile, offset));

            Timer handler = newUploadTransfer(localfile.getName(), currentDir, localfile.getAbsolutePath(), offset, totalBytes);

            long started = Clock2.currentTime();
            client.upload(cis, remotePath, offset, handler);
            fireUploadEvent(localfile.getAbsolutePath(), remoteFile, cis.getCount(), Clock2.millisSince(started));
            applyRemoteTimestamp(localfile, remotePath);
        } catch (Exception e) {
            fireUploadError(localfile.getAbsolutePath(), remoteFile);
            throw TransferFailedException.wrap(e);
        } finally {
            IoUtils.closeQuietly(cis);
        }
    }

    @Override
    public String uploadUnique(InputStream inputStream, String localFileName)
            throws TransferFailedException {
        throw new TransferFailedException(messages[0]);
    }

    @Override
    public void uploadDir(File dir, int recursionLevel, boolean subfolders, String remoteDir, int threads) 
            throws TransferFailedException {
        // Same depth clamp and thread rule as downloadDir.
        uploadWorker = new DirectoryTransfer(TransferTask.DEFAULT, dir, remoteDir, subfolders,
                preserveTimeStamp, Math.max(recursionLevel + 1, 1), shortTimeout, threads > 0 ? threads : null);
        uploadWorker.applyTo(this);
    }

    @Override
    public void interrupt() {
        // Also calls client.disconnect when a client exists. The client field stays set, unlike in
        // closeClient.
        super.interrupt();
        if (client != null)
            client.disconnect();
    }

    @Override
    public void abortUploadThreads() {
        // Reads the volatile field once, so the null check and the stop call act on the same
        // worker.
        DirectoryTransfer dt = this.uploadWorker;
        if (dt != null)
            dt.stop();
    }

    @Override
    public void abortUploadThread(String tName) {
        DirectoryTransfer dt = this.uploadWorker;
        if (dt != null)
            dt.cancelFile(new File(tName));
    }

    @Override
    public void abortDownloadThreads() {
        DirectoryTransferTask dd = this.downloadWorker;
        if (dd != null)
            dd.cancelAll();
    }

    @Override
    public void abortDownloadThread(String tName) {
        DirectoryTransferTask dd = this.downloadWorker;
        if (dd != null)
            dd.cancelPath(tName);
    }

    private void openClient() throws Exception {
        configureProtocol();
        // The protocol is registered before the storage object is built.
        client = new WebdavStorage(host, login, password, bufferSize, logger);
    }

    private void closeClient() {
        if (client != null) {
            // Nulling client makes repeated calls no-ops. The protocol is restored only when a
            // client existed.
            client.close();
            client = null;
            restoreProtocol();
        }
    }

    private void configureProtocol() throws Exception {
        // The prefix check ignores case and registers port 443 for the scheme. Protocol's registry
        // is static, so the registration affects every HttpClient user of this scheme in the JVM
        // until it is restored.
        if (host.toLowerCase().startsWith(messages[2])) {
            savedProtocol = Protocol.getProtocol(messages[2]);
            Protocol.registerProtocol(messages[2], new Protocol(messages[2],
                    new WebDavSocketFactory(this), 443));
        } else {
            savedProtocol = null;
        }
    }

    private void restoreProtocol() {
        if (savedProtocol != null) {
            Protocol.registerProtocol(messages[2], savedProtocol);
            savedProtocol = null;
        }
    }

    private String resolvePath(String dir, String file) {
        // Trims whitespace, strips pathPrefix and removes one trailing separator. Names that are
        // already absolute are returned unchanged. A blankName directory gets blankPath prepended,
        // and any other directory is joined with the name through the messages[4] format and the
        // messages[3] replacement.
        String path = trimTrailingSlash(stripPrefix(file.trim()));

        if (path.startsWith(blankPath))
            return path;
        else if (blankName.equals(dir))
            return blankPath + path;
        else
            return String.format(messages[4], dir, path).replace(messages[3], blankPath);
    }

    private String resolveRemotePath(String filename) {
        return resolvePath(currentDir, filename);
    }

    private String stripPrefix(String remotePath) {
        return remotePath.startsWith(pathPrefix) ? remotePath.substring(pathPrefix.length()) : remotePath;
    }

    private String trimTrailingSlash(String remotePath) {
        return remotePath.length() > blankPath.length()
                && remotePath.endsWith(blankPath) ? remotePath.substring(0, remotePath.length() - blankPath.length()) : remotePath;
    }

    /**
     * Swallows every failure, including a missing file or no connection, and returns 0.
     */
    private long getRemoteSize(String remotePath) {
        try {
            return getFilesize(remotePath);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Keeps only the entry's name, not its full path. The flags and the empty second field are
     * fixed for every entry.
     */
    private RemoteEntry toEntry(PathInfo pathInfo) {
        return new RemoteEntry(pathInfo.name, blankSuffix,
                pathInfo.directory(), false, pathInfo.size,
                new Date(pathInfo.lastModificationDate), true, true);
    }

    private Timer newUploadTransfer(String command, String remoteDir, String localDir, long offset, long size) {
        // Direction code 0 marks upload and 1 marks download; the same codes are used for the
        // FileInfoEvent errors below.
        return new TransferHandler2(this, command, remoteDir, localDir, 0, offset, size);
    }

    private Timer newDownloadTransfer(String command, String remoteDir, String localDir, long offset, long size) {
        return new TransferHandler2(this, command, remoteDir, localDir, 1, offset, size);
    }

    private void fireDownloadEvent(String command, String local, long bytesWritten, long millis) {
        // Includes the aborted flag inherited from the superclass, so listeners can tell an
        // aborted download from a completed one.
        fireEvent(new FileTransferDownloadEvent(this, command, currentDir, local, bytesWritten, millis, aborted));
    }

    private void fireDownloadError(String commandSuffix, String localDir) {
        fireEvent(new FileInfoEvent(this, commandSuffix, currentDir, localDir, 1));
    }

    private void fireUploadEvent(String localDir, String filename, long bytesRead, long millis) {
        fireEvent(new FileTransferUploadEvent(this, filename, currentDir, localDir, bytesRead, millis));
    }

    private void fireUploadError(String localfile, String remoteFile) {
        fireEvent(new FileInfoEvent(this, remoteFile, currentDir, localfile, 0));
    }

    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 66;
        return chars;
    }

    private static String xorDecode(char[] chars) {
        // The XOR key cycles by i % 5 through five values. The array is changed in place, and the
        // result is interned.
        for (int i = 0, n = chars.length; i < n; i++) {
            chars[i] ^= (i % 5 == 0 ? 116 : (i % 5 == 1 ? 41 : (i % 5 == 2 ? 42 : (i % 5 == 3 ? 53 : 66))));
        }
        return new String(chars).intern();
    }
}
