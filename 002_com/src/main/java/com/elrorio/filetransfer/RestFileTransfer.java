package com.elrorio.filetransfer;

import com.elrorio.SslContexts;
import com.elrorio.NamedThreadFactory;
import com.elrorio.PublicApi;
import com.elrorio.inet.mft.subsystems.web.rest.ErrorCode;
import com.elrorio.inet.mft.subsystems.web.rest.FileService;
import com.elrorio.inet.mft.subsystems.web.rest.PathInfo;
import com.elrorio.inet.mft.subsystems.web.rest.RestFileService;
import com.elrorio.IoUtils;
import com.elrorio.Duration;
import com.elrorio.SwappableLogger;
import com.elrorio.SslConfig;
import com.elrorio.Preconditions;
import com.elrorio.Clock2;
import com.elrorio.DigestUtils;
import com.elrorio.Debug;
import com.elrorio.CountingInputStream;
import com.elrorio.CountingOutputStream;
import com.elrorio.SeekableFileInputStream;
import com.elrorio.RandomAccessFileOutputStream;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Arrays;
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

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

@PublicApi
public class RestFileTransfer extends AbstractFileTransfer {

    private static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(60L);
    private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    private static final CompressionDecisionService DEFAULT_COMPRESSION_DECISION_SERVICE = CompressionDecisionService.DEFAULT;
    private static final String DEFAULT_REMOTE_DIRECTORY = "";
    private static final int DEFAULT_TRANSFER_BUFFER_SIZE = 1024;


    private static final String ROOT_PATH = "";
    private static final String FILE_SEPARATOR = "";
    private static final String LEADING_CURRENT_DIRECTORY = xorDecodeToString(xorEncodeToCharArrayString(""));
    private static final Duration ATTEMPT_PERIOD = Duration.ofSeconds(10L);
    private static final int PROGRESS_THRESHOLD = 100 * 1024;

    private String domain;
    private String authToken;
    private KeyStore sslKeyStore;
    private SslConfig sslParameters;
    private HostnameVerifier hostnameVerifier;
    private CompressionDecisionService compressionDecisionService;
    private String currentRemoteDirectory;

    private FileService service;
    private volatile DirectoryTransfer uploadDirectoryOperation;
    private volatile DirectoryTransferTask downloadDirectoryOperation;

    @SuppressWarnings("OverlyLongMethod")
    public RestFileTransfer(String host,
                            int port,
                            Duration cxTimeout,
                            String domain,
                            String user,
                            String pass,
                            String authToken,
                            KeyStore sslKeyStore,
                            SslConfig sslParameters,
                            HostnameVerifier hostnameVerifier,
                            CompressionDecisionService compressionDecisionService,
                            int transferBufferSize,
                            boolean binaryTransfers,
                            boolean passiveMode,
                            File directory,
                            String currentRemoteDirectory,
                            Logger log,
                            Set<FileTransferListener> listeners) {
        super(
                null,
                null,
                0,
                null,
                null,
                host,
                port,
                cxTimeout.toMillis(),
                user,
                pass,
                transferBufferSize,
                false,
                2,
                null,
                binaryTransfers,
                passiveMode,
                TimeZone.getDefault(),
                directory,
                log,
                listeners);
        this.domain = domain;
        this.authToken = authToken;
        this.sslKeyStore = sslKeyStore;
        this.sslParameters = sslParameters;
        this.hostnameVerifier = hostnameVerifier;
        Preconditions.checkNotNull(compressionDecisionService);
        this.compressionDecisionService = compressionDecisionService;
        Preconditions.checkNotNull((Object) currentRemoteDirectory);
        this.currentRemoteDirectory = resolveRemotePathFor(ROOT_PATH, currentRemoteDirectory);
    }

    public RestFileTransfer(String host,
                            int port,
                            String user,
                            String pass,
                            String currentRemoteDirectory,
                            Logger log
    ) {
        this(host,
                port,
                DEFAULT_TIMEOUT,
                null,
                user,
                pass,
                null,
                null,
                SslConfig.getDefault(),
                DEFAULT_HOSTNAME_VERIFIER,
                DEFAULT_COMPRESSION_DECISION_SERVICE,
                DEFAULT_TRANSFER_BUFFER_SIZE,
                false,
                false,
                DEFAULT_LOCAL_DIRECTORY,
                currentRemoteDirectory,
                log,
                Collections.emptySet());
    }

    public RestFileTransfer(String host,
                            int port,
                            String user,
                            String pass,
                            String currentRemoteDirectory
    ) {
        this(host, port, user, pass, currentRemoteDirectory, SwappableLogger.createConsoleLogger(Level.OFF));
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @SuppressWarnings("unused")
    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @SuppressWarnings("unused")
    public KeyStore getSslKeyStore() {
        return sslKeyStore;
    }

    public void setSslKeyStore(KeyStore sslKeyStore) {
        Preconditions.checkNotNull(sslKeyStore);
        this.sslKeyStore = sslKeyStore;
    }

    @SuppressWarnings("unused")
    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        Preconditions.checkNotNull(hostnameVerifier);
        this.hostnameVerifier = hostnameVerifier;
    }

    @SuppressWarnings("unused")
    public SslConfig getSslParameters() {
        return sslParameters;
    }

    public void setSslParameters(SslConfig sslParameters) {
        Preconditions.checkNotNull(sslParameters);
        this.sslParameters = sslParameters;
    }

    // BaseTransferFactory's names, in the order the other factories set audit, debug, proxy and proxy type.
    public void setRecursive(boolean auditEnabled) {
        setAuditEnabled(auditEnabled);
    }

    public void setFollowLinks(boolean debugEnabled) {
        setDebugEnabled(debugEnabled);
    }

    public void setSocksProxy(String host, int port) {
        setProxy(host, port);
    }

    public void setInitialDirectory(String type) {
        setProxyType(type);
    }

    @Override
    public Object getImplementation() {
        return service;
    }

    @Override
    public FileTransfer copy() {
        return new RestFileTransfer(
                host,
                port,
                Duration.ofMillis(timeout),
                domain,
                user,
                password,
                authToken,
                sslKeyStore,
                sslParameters,
                hostnameVerifier,
                compressionDecisionService,
                transferBufferSize,
                binaryTransfers,
                passiveMode,
                directory.toFile(),
                currentRemoteDirectory,
                logger,
                listeners
        );
    }

    @Override
    public void connect() throws TransferFailedException {
        try {
            initService();
            service.connect((Void) null);
            executor = Executors.newCachedThreadPool(NamedThreadFactory.forDaemonThreads(xorCs[1]));
            fireEvent(new FileTransferConnectedEvent(this, host));
        } catch (Exception e) {
            disposeService();
            shutdownExecutor();
            throw wrap(e);
        }
    }

    @Override
    public void disconnect() {
        if (service == null) return;
        disposeService();
        shutdownExecutor();
        fireEvent(new FileTransferDisconnectedEvent(this, host));
    }

    @Override
    public boolean isConnected() {
        return service != null && service.isConnected();
    }

    @Override
    public String getDir() {
        return currentRemoteDirectory;
    }

    @Override
    public void setDir(String path) throws TransferFailedException {
        try {
            String directory = resolveRemotePathFor(path);
            boolean isDirectory = service.getInfo(directory).directory();
            if (!isDirectory) {
                throw new Exception(String.format(xorCs[0], path));
            }
            this.currentRemoteDirectory = directory;
            fireEvent(new FileTransferChangeDirEvent(this, currentRemoteDirectory));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public void setDirUp() throws TransferFailedException {
        String currentRemoteDirectory = stripTrailingSeparator(this.currentRemoteDirectory);
        int lastSeparatorIndex = currentRemoteDirectory.lastIndexOf(FILE_SEPARATOR);
        this.currentRemoteDirectory = lastSeparatorIndex > 0 ?
                currentRemoteDirectory.substring(0, lastSeparatorIndex) :
                ROOT_PATH;
        fireEvent(new FileTransferChangeDirEvent(this, this.currentRemoteDirectory));
    }

    public Enumeration getDirListing(String path, String filter) throws TransferFailedException {
        boolean abort = FileTransferEvent.abortFlag;
        try {
            String directory = resolveRemotePathFor(path);
            List<PathInfo> listing = service.list(directory);
            Collections.sort(listing, new PathInfo.NaturalComparator());
            Vector<RemoteEntry> out = new Vector<>();
            for (PathInfo entry : listing) {
                if (entry.name.matches(filter)) {
                    out.add(fileFor(entry));
                }
                if (abort) break;
            }

            return out.elements();
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public Enumeration getDirListing(String filter) throws TransferFailedException {
        return getDirListing(currentRemoteDirectory, filter);
    }

    @Override
    public Vector getRemoteFileList(String path) throws TransferFailedException {
        return new Vector<>(new FileListOperation(path, "").applyTo(this).getFiles());
    }

    @Override
    public void makeDirRecursive(String path) throws TransferFailedException {
        try {
            String directory = resolveRemotePathFor(path);
            service.makeDirs(directory);
            fireEvent(new FileTransferCreateDirEvent(this, path, currentRemoteDirectory));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public void deleteDir(String path, boolean recursive) throws TransferFailedException {
        try {
            String directory = resolveRemotePathFor(path);
            service.delete(directory, recursive);
            fireEvent(new FileTransferDeleteDirEvent(this, path, currentRemoteDirectory));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public boolean exists(String path) throws TransferFailedException {
        try {
            String remotePath = resolveRemotePathFor(path);
            service.getInfo(remotePath);
            return true;
        } catch (FileService.ServerException e) {
            if (e.code == ErrorCode.INVALID_PATH) return false;
            throw wrap(e);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public boolean isDirectory(String path) throws TransferFailedException {
        try {
            String remoteFile = resolveRemotePathFor(path);
            return service.getInfo(remoteFile).directory();
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public long getFilesize(String path) throws TransferFailedException {
        try {
            String remoteFile = resolveRemotePathFor(path);
            return service.getInfo(remoteFile).size;
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public Date getFileTimestamp(String path) throws TransferFailedException {
        try {
            String remoteFile = resolveRemotePathFor(path);
            PathInfo remoteFileInfo = service.getInfo(remoteFile);
            return new Date(remoteFileInfo.lastModificationDate);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public void setFileTimestamp(String path, Date timestamp) throws TransferFailedException {
        try {
            String remoteFile = resolveRemotePathFor(path);
            service.setLastModified(remoteFile, timestamp.getTime());
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public boolean sameChecksum(File file, String remoteFile) throws TransferFailedException {
        try {
            byte[] localFileChecksum = DigestUtils.hashFile(file, Debug.checksumAlgorithm());
            remoteFile = resolveRemotePathFor(remoteFile);
            byte[] remoteFileChecksum = service.checksum(remoteFile);
            return Arrays.equals(localFileChecksum, remoteFileChecksum);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public void renameFile(String remoteFile, String newRemoteFile) throws TransferFailedException {
        try {
            String remotePath = resolveRemotePathFor(remoteFile);
            String newRemotePath = resolveRemotePathFor(newRemoteFile);
            service.rename(remotePath, newRemotePath);
            fireEvent(new FileTransferRenameFileEvent(this, remoteFile, newRemoteFile, currentRemoteDirectory));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public void deleteFile(String path) throws TransferFailedException {
        try {
            String remoteFile = resolveRemotePathFor(path);
            service.delete(remoteFile, false);
            fireEvent(new FileTransferDeleteFileEvent(this, remoteFile, currentRemoteDirectory));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public File download(String localFile, String remoteFile) throws TransferFailedException {
        if (!replacesLocal(localFileOf(localFile), remoteFile)) return localFileOf(localFile);
        CountingOutputStream out = null;
        try {
            String remotePath = resolveRemotePathFor(remoteFile);
            PathInfo remoteFileInfo = service.getInfo(remotePath);
            long size = remoteFileInfo.size;
            File output = localFileFor(localFile);
            boolean compressed = compressionDecisionService.shouldCompress(remoteFileInfo.name, size);
            out = compressed ?
                    new CountingOutputStream(new RestProgressOutputStream(
                            this,
                            new RandomAccessFileOutputStream(output, 0L),
                            remoteFile,
                            currentRemoteDirectory,
                            output.getAbsolutePath(),
                            0L,
                            size,
                            PROGRESS_THRESHOLD,
                            null)) :
                    new CountingOutputStream(new RandomAccessFileOutputStream(output, 0L));
            FileService.TransferListener listener = downloadListener(
                    remoteFile,
                    currentRemoteDirectory,
                    output.getAbsolutePath(),
                    0,
                    size,
                    compressed);
            long started = Clock2.currentTime();
            service.download(remotePath, 0L, out, compressed, listener);
            long duration = Clock2.millisSince(started);
            raiseDownloadEvent(remoteFile, output.getAbsolutePath(), out.getCount(), duration);
            afterDownload(output, remoteFileInfo.lastModificationDate);
            return output;
        } catch (Exception e) {
            raiseDownloadErrorEvent(remoteFile, localFile);
            throw wrap(e);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    @Override
    public void resumeDownload(OutputStream stream, String path, long offset) throws TransferFailedException {
        try {
            String remoteFile = resolveRemotePathFor(path);
            PathInfo remoteFileInfo = service.getInfo(remoteFile);
            long size = remoteFileInfo.size - offset;
            boolean compressed = compressionDecisionService.shouldCompress(remoteFileInfo.name, size);
            CountingOutputStream out = compressed ?
                    new CountingOutputStream(new RestProgressOutputStream(
                            this,
                            stream,
                            path,
                            currentRemoteDirectory,
                            "",
                            offset,
                            size,
                            PROGRESS_THRESHOLD,
                            null)) :
                    new CountingOutputStream(stream);
            FileService.TransferListener listener = downloadListener(
                    path,
                    currentRemoteDirectory,
                    "",
                    offset,
                    size,
                    compressed);
            long started = Clock2.currentTime();
            service.download(remoteFile, 0L, out, compressed, listener);
            long duration = Clock2.millisSince(started);
            raiseDownloadEvent(path, "", out.getCount(), duration);
        } catch (Exception e) {
            raiseDownloadErrorEvent(path, "");
            throw wrap(e);
        }
    }

    @Override
    public void resumeDownload(String localFile, String remoteFile, long offset) throws TransferFailedException {
        CountingOutputStream out = null;
        try {
            String remotePath = resolveRemotePathFor(remoteFile);
            PathInfo remoteFileInfo = service.getInfo(remotePath);
            long size = remoteFileInfo.size - offset;
            File output = localFileFor(localFile);
            boolean compressed = compressionDecisionService.shouldCompress(remoteFileInfo.name, size);
            out = compressed ?
                    new CountingOutputStream(new RestProgressOutputStream(
                            this,
                            new RandomAccessFileOutputStream(output, offset),
                            remoteFile,
                            currentRemoteDirectory,
                            output.getAbsolutePath(),
                            offset,
                            size,
                            PROGRESS_THRESHOLD,
                            null)) :
                    new CountingOutputStream(new RandomAccessFileOutputStream(output, output.exists() ? output.length() : 0L));
            FileService.TransferListener listener = downloadListener(
                    remoteFile,
                    currentRemoteDirectory,
                    output.getAbsolutePath(),
                    offset,
                    size,
                    compressed);
            long started = Clock2.currentTime();
            service.download(remotePath, offset, out, compressed, listener);
            long duration = Clock2.millisSince(started);
            raiseDownloadEvent(remoteFile, output.getAbsolutePath(), out.getCount(), duration);
            afterDownload(output, remoteFileInfo.lastModificationDate);
        } catch (Exception e) {
            raiseDownloadErrorEvent(remoteFile, localFile);
            throw wrap(e);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    @Override
    public void downloadDir(String path, int attempts, boolean recursive, int simThreads) throws TransferFailedException {
        String remotePath = resolveRemotePathFor(path);
        downloadDirectoryOperation = new DirectoryTransferTask(
                TransferTask.DEFAULT,
                remotePath,
                recursive,
                binaryTransfers,
                Math.max(attempts + 1, 1),
                ATTEMPT_PERIOD,
                "",
                simThreads > 0 ? simThreads : null);
        downloadDirectoryOperation.applyTo(this);
    }

    @Override
    public void upload(File file, String path, boolean rsmRequested) throws TransferFailedException {
        CountingInputStream in = null;
        try {
            String remotePath = resolveRemotePathFor(path);
            long offset = rsmRequested ? safeFileSizeOf(remotePath) : 0L;
            long size = file.length();
            boolean compressed = compressionDecisionService.shouldCompress(file.getName(), size);
            in = compressed ?
                    new CountingInputStream(new RestProgressInputStream(
                            this,
                            new SeekableFileInputStream(file, 0L),
                            path,
                            currentRemoteDirectory,
                            file.getAbsolutePath(),
                            offset,
                            size,
                            PROGRESS_THRESHOLD,
                            null)) :
                    new CountingInputStream(new SeekableFileInputStream(file, 0L));
            FileService.TransferListener listener = uploadListener(
                    path,
                    currentRemoteDirectory,
                    file.getAbsolutePath(),
                    offset,
                    size,
                    compressed);
            long started = Clock2.currentTime();
            service.upload(
                    in,
                    remotePath,
                    offset,
                    compressed,
                    "",
                    Collections.emptyMap(),
                    listener);
            long duration = Clock2.millisSince(started);
            raiseTransferUploadEvent(file.getAbsolutePath(), path, in.getCount(), duration);
            afterUpload(file, remotePath);
        } catch (Exception e) {
            raiseUploadErrorEvent(file.getAbsolutePath(), path);
            throw wrap(e);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    @Override
    public void resumeUpload(InputStream in, long offset, String remoteFile, long size) throws TransferFailedException {
        try {
            String remotePath = resolveRemotePathFor(remoteFile);
            CountingInputStream fileStream = new CountingInputStream(in);
            FileService.TransferListener listener = uploadListener(
                    remoteFile,
                    currentRemoteDirectory,
                    "",
                    size,
                    offset,
                    false);
            long started = Clock2.currentTime();
            service.upload(
                    fileStream,
                    remotePath,
                    size,
                    false,
                    "",
                    Collections.emptyMap(),
                    listener);
            long duration = Clock2.millisSince(started);
            raiseTransferUploadEvent("", remoteFile, fileStream.getCount(), duration);
        } catch (Exception e) {
            raiseUploadErrorEvent("", remoteFile);
            throw wrap(e);
        }
    }

    @Override
    public void resumeUpload(File file, String remoteFile, long offset) throws TransferFailedException {
        CountingInputStream in = null;
        try {
            String remotePath = resolveRemotePathFor(remoteFile);
            long size = file.length() - offset;
            boolean compressed = compressionDecisionService.shouldCompress(file.getName(), size);
            in = compressed ?
                    new CountingInputStream(new RestProgressInputStream(
                            this,
                            new SeekableFileInputStream(file, offset),
                            file.getName(),
                            currentRemoteDirectory,
                            file.getAbsolutePath(),
                            offset,
                            size,
                            PROGRESS_THRESHOLD,
                            null)) :
                    new CountingInputStream(new SeekableFileInputStream(file, offset));
            FileService.TransferListener listener = uploadListener(
                    file.getName(),
                    currentRemoteDirectory,
                    file.getAbsolutePath(),
                    offset,
                    size,
                    compressed);
            long started = Clock2.currentTime();
            service.upload(
                    in,
                    remotePath,
                    offset,
                    compressed,
                    "",
                    Collections.emptyMap(),
                    listener);
            long duration = Clock2.millisSince(started);
            raiseTransferUploadEvent(file.getAbsolutePath(), remoteFile, in.getCount(), duration);
            afterUpload(file, remotePath);
        } catch (Exception e) {
            raiseUploadErrorEvent(file.getAbsolutePath(), remoteFile);
            throw wrap(e);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    @Override
    public String uploadUnique(InputStream stream, String file) throws TransferFailedException {
        try {
            String filename = service.createUniqueName(currentRemoteDirectory, file);
            uploadStream(stream, stream.available(), filename, false);
            return filename;
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    public String uploadUnique(File file) throws TransferFailedException {
        try {
            String remotePath = service.createUniqueName(currentRemoteDirectory, file.getName());
            uploadFile(file, remotePath);
            return remotePath;
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    @Override
    @SuppressWarnings("ParameterNumber")
    public void uploadDir(File file,
                          int attempts, boolean recursive,
                          String remotePath,
                          int simThreads) throws TransferFailedException {
        uploadDirectoryOperation = new DirectoryTransfer(
                TransferTask.DEFAULT,
                file,
                remotePath,
                recursive,
                passiveMode,
                Math.max(attempts + 1, 1),
                ATTEMPT_PERIOD,
                simThreads > 0 ? simThreads : null);
        uploadDirectoryOperation.applyTo(this);
    }

    @Override
    public void interrupt() {
        super.interrupt();
        if (service == null) return;
        service.abort();
    }

    @Override
    public void abortUploadThreads() {
        DirectoryTransfer upload = uploadDirectoryOperation;
        if (upload == null) return;
        upload.cancelAll();
    }

    @Override
    public void abortUploadThread(String path) {
        DirectoryTransfer upload = uploadDirectoryOperation;
        if (upload == null) return;
        upload.cancelFile(new File(path));
    }

    @Override
    public void abortDownloadThreads() {
        DirectoryTransferTask download = downloadDirectoryOperation;
        if (download == null) return;
        download.cancelAll();
    }

    @Override
    public void abortDownloadThread(String path) {
        DirectoryTransferTask download = downloadDirectoryOperation;
        if (download == null) return;
        download.cancelPath(path);
    }

    protected void initService() throws Exception {
        RestFileService.Protocol protocol = sslKeyStore != null ? RestFileService.Protocol.HTTPS
                : RestFileService.Protocol.HTTP;
        SSLSocketFactory ssf = protocol == RestFileService.Protocol.HTTPS ? sslSocketFactory() : null;
        service = new RestFileService(
                protocol,
                host,
                port,
                domain,
                user,
                password,
                authToken,
                ssf,
                hostnameVerifier,
                transferBufferSize,
                logger);
    }

    protected void disposeService() {
        if (service == null) return;
        service.dispose();
        service = null;
    }

    protected SSLSocketFactory sslSocketFactory() throws Exception {
        return SslContexts.createSslContext(
                xorCs[4],
                sslKeyStore,
                "",
                sslParameters,
                true)
                .getSocketFactory();
    }

    private String resolveRemotePathFor(String remoteDirectory, String remotePath) {
        String normalizedPath = stripTrailingSeparator(stripLeadingCurrentDirectory(remotePath.trim()));
        //case: absolute path
        if (normalizedPath.startsWith(ROOT_PATH)) return normalizedPath;
        //case: current directory is root directory
        if (ROOT_PATH.equals(remoteDirectory)) return ROOT_PATH + normalizedPath;
        //case: path relative to a subdirectory
        return String.format(xorCs[3], remoteDirectory, normalizedPath).replace(xorCs[2], ROOT_PATH);
    }

    private String resolveRemotePathFor(String remotePath) {
        return resolveRemotePathFor(currentRemoteDirectory, remotePath);
    }

    private String stripLeadingCurrentDirectory(String directory) {
        return directory.startsWith(LEADING_CURRENT_DIRECTORY) ?
                directory.substring(LEADING_CURRENT_DIRECTORY.length()) : directory;
    }

    private String stripTrailingSeparator(String remoteDirectory) {
        return remoteDirectory.length() > FILE_SEPARATOR.length() && remoteDirectory.endsWith(FILE_SEPARATOR) ?
                remoteDirectory.substring(0, remoteDirectory.length() - FILE_SEPARATOR.length()) : remoteDirectory;
    }



    private long safeFileSizeOf(String remoteFile) {
        try {
            return getFilesize(remoteFile);
        } catch (Exception e) {
            return 0L;
        }
    }

    private RemoteEntry fileFor(PathInfo pathInfo) {
        return new RemoteEntry(
                pathInfo.name,
                "",
                pathInfo.directory(),
                false,
                pathInfo.size,
                new Date(pathInfo.lastModificationDate),
                pathInfo.readable,
                pathInfo.writable);
    }

    private FileService.TransferListener uploadListener(String path,
                                                        String currentRemoteDirectory,
                                                        String localFilepath,
                                                        long offset,
                                                        long size,
                                                        boolean compressed) {
        return compressed ?
                FileService.TransferListener.NULL :
                new TransferProgressListener(
                        this,
                        path,
                        currentRemoteDirectory,
                        localFilepath,
                        0,
                        offset,
                        size,
                        null);
    }

    private FileService.TransferListener downloadListener(String remoteFile,
                                                          String currentRemoteDirectory,
                                                          String localFilepath,
                                                          long offset,
                                                          long size,
                                                          boolean compressed) {
        return compressed ?
                FileService.TransferListener.NULL :
                new TransferProgressListener(
                        this,
                        remoteFile,
                        currentRemoteDirectory,
                        localFilepath,
                        1,
                        offset,
                        size,
                        null);
    }

    private void raiseDownloadEvent(String remoteFile, String localFilename, long uploaded, long durationMilliseconds) {
        fireEvent(new FileTransferDownloadEvent(
                this,
                remoteFile,
                currentRemoteDirectory,
                localFilename,
                uploaded,
                durationMilliseconds,
                aborted));
    }

    private void raiseDownloadErrorEvent(String remoteFile, String localFilename) {
        fireEvent(new FileInfoEvent(
                this,
                remoteFile,
                currentRemoteDirectory,
                localFilename,
                1));
    }

    private void raiseTransferUploadEvent(String localFile, String remoteFile, long uploaded, long duration) {
        fireEvent(new FileTransferUploadEvent(this, remoteFile, currentRemoteDirectory, localFile, uploaded, duration));
    }

    private void raiseUploadErrorEvent(String localFile, String remoteFile) {
        fireEvent(new FileInfoEvent(
                this,
                remoteFile,
                currentRemoteDirectory,
                localFile,
                0));
    }

    private TransferFailedException wrap(Throwable throwable) {
        if (throwable instanceof FileService.ServerException) {
            return wrap((FileService.ServerException) throwable);
        }
        if (throwable.getCause() instanceof FileService.ServerException) {
            return wrap((FileService.ServerException) throwable.getCause());
        }
        return TransferFailedException.from(throwable);
    }

    private TransferFailedException wrap(FileService.ServerException exception) {
        switch (exception.code) {
            case UNABLE_TO_ENGAGE:
                return new ConnectionFailedException();
            case UNAUTHORIZED_CLIENT:
                return new AuthenticationFailedException();
            default: // all else
                return new TransferFailedException(exception);
        }
    }

    static final String[] xorCs = new String[]{
            xorDecodeToString(xorEncodeToCharArrayString("")),
            xorDecodeToString(xorEncodeToCharArrayString("")),
            xorDecodeToString(xorEncodeToCharArrayString("")),
            xorDecodeToString(xorEncodeToCharArrayString("")),
            xorDecodeToString(xorEncodeToCharArrayString(""))
    };

    private static char[] xorEncodeToCharArrayString(String string) {
        char[] array = string.toCharArray();
        if (array.length == 1) array[0] ^= 31;
        return array;
    }

    private static String xorDecodeToString(char[] array) {
        for (int i = 0, arrayLength = array.length; arrayLength > i; arrayLength = array.length, i++) {
            array[i] ^= (i % 5 == 0 ? 108 : (i % 5 == 1 ? 21 : (i % 5 == 2 ? 52 : (i % 5 == 3 ? 74 : 31))));
        }
        return new String(array).intern();
    }
}
