package com.elrorio.filetransfer;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.ProgressListener;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.elrorio.Base64Format;
import com.elrorio.Clock2;
import com.elrorio.Debug;
import com.elrorio.Preconditions;
import com.elrorio.CountingOutputStream;
import com.elrorio.DigestUtils;
import com.elrorio.Duration;
import com.elrorio.FileUtil;
import com.elrorio.IoUtils;
import com.elrorio.NamedThreadFactory;
import com.elrorio.RandomAccessFileOutputStream;
import com.elrorio.SwappableLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Client for Amazon Web Services' Simple Storage Service (S3) file system.
 *
 */

public class S3FileTransfer extends AbstractFileTransfer {

    private static final String empty = "";

    private static final int defaultBufferSize = 1024;

    private static final String delimiter = "";

    private static final String separator = "";

    private static final String pathPrefix = decodeString(encodeChars(""));

    private static final Duration pollInterval = Duration.ofSeconds(10L);

    private static final int forbiddenStatus = 403;

    private static final String defaultContentType = decodeString(encodeChars(""));

    public static final String serverSideEncryptionAlgorithm = decodeString(encodeChars(""));

    private ClientConfiguration clientConfig;

    private boolean serverSideEncryptionEnabled;

    private String currentDir;

    private AmazonS3 s3Client;

    private volatile DirectoryTransfer directoryUpload;

    private volatile DirectoryTransferTask downloadDirWorker;

    private static final String[] messages = new String[] {
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars(""))
    };

    public S3FileTransfer(String protocol, String host, int port, String username, String password, String accessKeyId, String secretAccessKey, ClientConfiguration clientConfiguration, boolean serverSideEncryptionEnabled, int bufferSize, boolean transferMode, boolean commitMode, File logFile, String currentDir, Logger log, Set<FileTransferListener> listeners) {
        super(protocol, host, port, username, password, null, 0, 0L, accessKeyId, secretAccessKey, bufferSize, false, 2, null, transferMode, commitMode, TimeZone.getDefault(), logFile, log, listeners);
        Preconditions.requireNonNull(clientConfiguration);
        this.clientConfig = clientConfiguration;
        this.serverSideEncryptionEnabled = serverSideEncryptionEnabled;
        Preconditions.requireNonNull((Object) currentDir);
        this.currentDir = currentDir;
    }

    public S3FileTransfer(String accessKeyId, String secretAccessKey, ClientConfiguration clientConfiguration, Logger log) {
        this(null, null, 0, null, null, accessKeyId, secretAccessKey, clientConfiguration, false, defaultBufferSize, false, false, defaultLogFile, "", log, Collections.emptySet());
    }

    public S3FileTransfer(String accessKeyId, String secretAccessKey, ClientConfiguration clientConfiguration) {
        this(accessKeyId, secretAccessKey, clientConfiguration, SwappableLogger.createConsoleLogger(Level.OFF));
    }

    public S3FileTransfer(String accessKeyId, String secretAccessKey) {
        this(accessKeyId, secretAccessKey, new ClientConfiguration());
    }

    /**
     * Indicates if Server-Side Encryption is enabled.
     *
     * @return whether or not to enable server-side encryption
     */
    public boolean isServerSideEncryptionEnabled() {
        return serverSideEncryptionEnabled;
    }

    public void setServerSideEncryptionEnabled(boolean enabled) {
        this.serverSideEncryptionEnabled = enabled;
    }

    /**
     * Gets the active S3 client instance used for operations.
     *
     * @return the S3 client instance
     */
    @Override
    public Object getImplementation() {
        return s3Client;
    }

    @Override
    public FileTransfer copy() {
        return new S3FileTransfer(proxyType, proxyHost, proxyPort, proxyUsername, proxyPassword, accessKeyId, secretAccessKey, clientConfig, serverSideEncryptionEnabled, bufferSize, uploadOption, commitMode, logFilePath.toFile(), currentDir, logger, listeners);
    }

    /**
     * Connects to S3.
     * <p>
     * Creates a client to be used for performing operations and launches a thread pool.
     * </p>
     * <p/>
     *
     */
    @Override
    public void connect() throws TransferFailedException {
        try {
            createClient();
            s3Client.listBuckets();
            executor = Executors.newCachedThreadPool(NamedThreadFactory.forDaemonThreads(messages[0]));
            fireEvent(new FileTransferConnectedEvent(this, serverName));
        } catch (Exception e) {
            releaseClient();
            shutdownExecutor();
            throw wrapException(e);
        }
    }

    /**
     * Disconnects from S3.
     * <p>
     * Clears the active client instance to be used for performing operations and shuts-down the thread pool.
     * </p>
     * <p/>
     *
     */
    @Override
    public void disconnect() throws TransferFailedException {
        if (s3Client == null) {
            return;
        }

        releaseClient();
        shutdownExecutor();

        fireEvent(new FileTransferDisconnectedEvent(this, serverName));
    }

    /**
     * Returns whether a connection is active or not.
     *
     * @return whether a connection is active
     */
    @Override
    public boolean isConnected() {
        return s3Client != null;
    }

    /**
     * Gets the current directory.
     *
     * @return current directory
     */
    @Override
    public String getDir() {
        return currentDir;
    }

    /**
     * Sets the current directory to be used for file operations.
     * <p/>
     *
     * @param path current directory
     */
    @Override
    public void setDir(String path) throws TransferFailedException {
        try {
            currentDir = toBucketKeyDir(path).toString();
            fireEvent(new FileTransferChangeDirEvent(this, currentDir));
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Sets current directory to the parent directory.
     * <p/>
     *
     */
    @Override
    public void setDirUp() {
        String dir = stripTrailingSlash(currentDir);
        int separatorIndex = dir.lastIndexOf("");
        currentDir = separatorIndex > 0 ? dir.substring(0, separatorIndex) : "";
        fireEvent(new FileTransferChangeDirEvent(this, currentDir));
    }

    /**
     * Retrieves list of items contained in path.
     * <p>
     * If the path has no bucket name, buckets are listed. Otherwise, object items within a bucket are listed.
     * The list can be regular expression-filtered.
     * </p>
     * <p/>
     *
     * @param path          path
     * @param regexPattern  regular expression pattern
     * @return              regex-filtered list of {@link com.elrorio.filetransfer.RemoteEntry} instances
     */
    public Enumeration listRemote(String path, String regexPattern) throws TransferFailedException {
        try {
            TextPair bucketKey = toBucketKeyDir(path);
            if (bucketKey.isFirstEmpty()) {
                return findBuckets(regexPattern).elements();
            } else {
                Vector entries = new Vector();

                ObjectListing listing = s3Client.listObjects(bucketKey.first, bucketKey.second);
                collectObjects(bucketKey.second, listing.getObjectSummaries(), regexPattern, entries);
                while (listing.isTruncated()) {
                    listing = s3Client.listNextBatchOfObjects(listing);
                    collectObjects(bucketKey.second, listing.getObjectSummaries(), regexPattern, entries);
                }

                return entries.elements();
            }
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Retrieves list of items contained in current directory.
     *
     * @param regexPattern      regular expression pattern
     * @return                  filtered list of {@link com.elrorio.filetransfer.RemoteEntry} instances
     */
    @Override
    public Enumeration getDirListing(String regexPattern) throws TransferFailedException {
        return listRemote(currentDir, regexPattern);
    }

    /**
     * Retrieves list of remote files matching the pattern.
     *
     * @param regexPattern      regular expression pattern
     * @return                  filtered list of remote files
     */
    @Override
    public Vector getRemoteFileList(String regexPattern) throws TransferFailedException {
        return new Vector(new FileListOperation(regexPattern, "").applyTo(this).getResult());
    }

    /**
     * Creates a directory including any parent directory names required by the directory path
     * <p>
     * If the 'path' argument does not contain a bucket name, the call is a no-op.
     * Otherwise, a missing bucket is created, followed by an empty marker object for every missing directory level.
     * </p>
     * <p/>
     *
     * @param path          directory path
     */
    @Override
    public void makeDirRecursive(String path) throws TransferFailedException {
        try {
            TextPair bucketKey = toBucketKeyDir(path);

            if (bucketKey.isFirstEmpty()) {
                return;
            } else if (!s3Client.doesBucketExist(bucketKey.first)) {
                s3Client.createBucket(bucketKey.first);
            }

            Scanner directoryScanner = new Scanner(bucketKey.second).useDelimiter(delimiter);
            String requiredDir = "";
            byte[] contentLength = new byte[0];
            while (directoryScanner.hasNext()) {
                requiredDir = requiredDir + directoryScanner.next() + separator;
                if (!objectExists(bucketKey.first, requiredDir)) {
                    s3Client.putObject(bucketKey.first, requiredDir, new ByteArrayInputStream(contentLength), newObjectMetadata(contentLength.length));
                }
            }
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Deletes file or directory.
     * <p>
     * In case a bucket name is provided as a path, the bucket denoted by the path is deleted.
     * Otherwise, the object denoted by the path is deleted.
     * In case the file or directory path is not valid, an exception is thrown.
     * </p>
     * <p/>
     *
     * @param path          file or directory path
     */
    @Override
    public void removeDirectory(String path) throws TransferFailedException {
        try {
            TextPair bucketKey = toBucketKeyDir(path);

            if (bucketKey.isSecondEmpty()) {
                s3Client.deleteBucket(bucketKey.first);
            } else {
                s3Client.deleteObject(bucketKey.first, bucketKey.second);
            }
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Deletes directory.
     * <p>
     * If the 'recursive' argument is set to true, this call deletes all sub-folders and sub-files contained in the 'path' argument.
     * Otherwise, the call simply delegates to {@link #removeDirectory(String)}.
     * </p>
     * <p/>
     *
     * @param path          directory path
     * @param recursive     the delete recursively flag
     */
    @Override
    public void deleteDir(String path, boolean recursive) throws TransferFailedException {
        if (recursive) {
            new DeleteDirOperation(path).applyTo(this);
        } else {
            removeDirectory(path);
        }
    }

    /**
     * Indicates if file or directory exists.
     *
     * @param path path
     * @return whether file or directory exists
     */
    @Override
    public boolean exists(String path) throws TransferFailedException {
        try {
            TextPair bucketKey = toBucketKeyPath(path);

            if (bucketKey.isFirstEmpty()) {
                return true;
            } else if (bucketKey.isSecondEmpty()) {
                return s3Client.doesBucketExist(bucketKey.first);
            } else {
                return objectExists(bucketKey.first, bucketKey.second) || objectExists(bucketKey.first, bucketKey.second + delimiter);
            }
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Indicates if directory exists.
     *
     * @param path path
     * @return whether directory exists
     */
    @Override
    public boolean isDirectory(String path) throws TransferFailedException {
        try {
            TextPair bucketKey = toBucketKeyDir(path);

            if (bucketKey.isFirstEmpty()) {
                return true;
            } else if (bucketKey.isSecondEmpty()) {
                return s3Client.doesBucketExist(bucketKey.first);
            } else {
                return objectExists(bucketKey.first, bucketKey.second);
            }
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Gets the size of file represented by path.
     *
     * @param path file path
     * @return file size in bytes
     */
    @Override
    public long getFilesize(String path) throws TransferFailedException {
        try {
            TextPair bucketKey = toBucketKeyPath(path);
            ObjectMetadata s3Object = s3Client.getObjectMetadata(bucketKey.first, bucketKey.second);
            return s3Object.getContentLength();
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Gets the last modified time-stamp of a given path.
     *
     * @param path path
     * @return time-stamp if available, current time otherwise
     */
    @Override
    public Date getFileTimestamp(String path) throws TransferFailedException {
        try {
            TextPair bucketKey = toBucketKeyPath(path);
            ObjectMetadata s3Object = s3Client.getObjectMetadata(bucketKey.first, bucketKey.second);
            return s3Object.getLastModified() != null ? s3Object.getLastModified() : new Date(Clock2.currentTime());
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Sets the last modified time-stamp of a given path.
     * <p>
     * The object is deleted and uploaded again with the changed metadata.
     * </p>
     * <p/>
     *
     * @param path      path
     * @param timestamp time-stamp to be set
     */
    @Override
    public void setFileTimestamp(String path, Date timestamp) throws TransferFailedException {
        InputStream downloadStream = null;
        try {
            TextPair bucketKey = toBucketKeyPath(path);

            S3Object s3Object = s3Client.getObject(bucketKey.first, bucketKey.second);
            ObjectMetadata metadata = s3Object.getObjectMetadata();
            metadata.setLastModified(timestamp);

            s3Client.deleteObject(bucketKey.first, bucketKey.second);
            downloadStream = s3Object.getObjectContent();
            s3Client.putObject(bucketKey.first, bucketKey.second, downloadStream, metadata);
        } catch (Exception e) {
            throw wrapException(e);
        } finally {
            IoUtils.closeQuietly(downloadStream);
        }
    }

    /**
     * Determines whether local file and remote object are the same by comparing MD5 checksums.
     * <p>
     * Computes local file MD5 hash and compares it against object metadata.
     * An exception is thrown if the object metadata has no MD5 checksum.
     * </p>
     * <p/>
     *
     * @param localPath file local path
     * @param remotePath remote object path
     * @return whether local file MD5 checksum is the same as the remote object
     */
    @Override
    public boolean sameChecksum(File localPath, String remotePath) throws TransferFailedException {
        try {
            String localPathMD5 = computeMd5Base64(localPath);
            TextPair bucketKey = toBucketKeyPath(remotePath);
            ObjectMetadata s3Object = s3Client.getObjectMetadata(bucketKey.first, bucketKey.second);

            String remotePathMD5 = s3Object.getContentMD5();
            if (remotePathMD5 == null) {
                throw new Exception(messages[2]);
            } else {
                return localPathMD5.equals(remotePathMD5);
            }
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Renames a given file path.
     *
     * @param fromPath file path
     * @param toPath new file path
     */
    @Override
    public void renameFile(String fromPath, String toPath) throws TransferFailedException {
        try {
            TextPair sourcePath = toBucketKeyPath(fromPath);
            TextPair targetPath = toBucketKeyPath(toPath);

            if (sourcePath.equals(targetPath)) {
                return;
            }
            s3Client.copyObject(sourcePath.first, sourcePath.second, targetPath.first, targetPath.second);
            s3Client.deleteObject(sourcePath.first, sourcePath.second);
            fireEvent(new FileTransferRenameFileEvent(this, fromPath, toPath, currentDir));
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Deletes a given file path.
     *
     * @param path file path
     */
    @Override
    public void deleteFile(String path) throws TransferFailedException {
        try {
            TextPair bucketKey = toBucketKeyPath(path);
            s3Client.deleteObject(bucketKey.first, bucketKey.second);
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Downloads remote file.
     *
     * @param localPath file local path
     * @param remotePath file remote path
     * @return file instance to the locally downloaded file
     */
    @Override
    public File download(String localPath, String remotePath) throws TransferFailedException {
        if (!replacesLocal(localFileOf(localPath), remotePath)) return localFileOf(localPath);
        InputStream downloadStream = null;
        CountingOutputStream fileStream = null;

        try {
            TextPair bucketKey = toBucketKeyPath(remotePath);
            S3Object s3Object = s3Client.getObject(bucketKey.first, bucketKey.second);
            downloadStream = s3Object.getObjectContent();

            File localFile = toLocalFile(localPath);
            fileStream = new CountingOutputStream(new RandomAccessFileOutputStream(localFile, 0));

            int chunkLen;
            byte[] buffer = new byte[bufferSize];
            long startTime = Clock2.currentTime();
            while ((chunkLen = downloadStream.read(buffer)) != -1 && !aborted) {
                fileStream.write(buffer, 0, chunkLen);
                fireProgressEvent(remotePath, localFile.getAbsolutePath(), 0, fileStream.getCount());
            }

            fireDownloadEvent(remotePath, localFile.getAbsolutePath(), fileStream.getCount(), Clock2.millisSince(startTime));
            setLocalTimestamp(localFile, s3Object.getObjectMetadata().getLastModified().getTime());
            return localFile;
        } catch (Exception e) {
            fireDownloadError(remotePath, localPath);
            throw wrapException(e);
        } finally {
            IoUtils.closeQuietly(downloadStream);
            IoUtils.closeQuietly(fileStream);
        }
    }

    /**
     * Downloads remote file resuming transfer from the specified offset in bytes.
     *
     * @param localStream local output stream
     * @param remotePath file remote path
     * @param resumePos position to resume transfer from
     */
    @Override
    public void resumeDownload(OutputStream localStream, String remotePath, long resumePos) throws TransferFailedException {
        InputStream downloadStream = null;
        try {
            TextPair bucketKey = toBucketKeyPath(remotePath);
            S3Object s3Object = s3Client.getObject(bucketKey.first, bucketKey.second);
            downloadStream = s3Object.getObjectContent();
            downloadStream.skip(resumePos);

            CountingOutputStream fileStream = new CountingOutputStream(localStream);

            int chunkLen;
            byte[] buffer = new byte[bufferSize];
            long startTime = Clock2.currentTime();
            while ((chunkLen = downloadStream.read(buffer)) != -1 && !aborted) {
                fileStream.write(buffer, 0, chunkLen);
                fireProgressEvent(remotePath, delimiter, 0, fileStream.getCount());
            }

            fireDownloadEvent(remotePath, delimiter, fileStream.getCount(), Clock2.millisSince(startTime));
        } catch (Exception e) {
            fireDownloadError(remotePath, delimiter);
            throw wrapException(e);
        } finally {
            IoUtils.closeQuietly(downloadStream);
        }
    }

    /**
     * Downloads remote file resuming transfer from the specified offset in bytes.
     *
     * @param localPath file local path
     * @param remotePath file remote path
     * @param resumePos position to resume transfer from
     */
    @Override
    public void resumeDownload(String localPath, String remotePath, long resumePos) throws TransferFailedException {
        InputStream downloadStream = null;
        CountingOutputStream fileStream = null;

        try {
            TextPair bucketKey = toBucketKeyPath(remotePath);
            S3Object s3Object = s3Client.getObject(bucketKey.first, bucketKey.second);

            downloadStream = s3Object.getObjectContent();
            downloadStream.skip(resumePos);

            File localFile = toLocalFile(localPath);
            fileStream = new CountingOutputStream(new RandomAccessFileOutputStream(localFile, localFile.exists() ? localFile.length() : 0));

            int chunkLen;
            byte[] buffer = new byte[bufferSize];
            long startTime = Clock2.currentTime();
            while ((chunkLen = downloadStream.read(buffer)) != -1 && !aborted) {
                fileStream.write(buffer, 0, chunkLen);
                fireProgressEvent(remotePath, localFile.getAbsolutePath(), resumePos, fileStream.getCount());
            }

            fireDownloadEvent(remotePath, localFile.getAbsolutePath(), fileStream.getCount(), Clock2.millisSince(startTime));
            setLocalTimestamp(localFile, s3Object.getObjectMetadata().getLastModified().getTime());
        } catch (Exception e) {
            fireDownloadError(remotePath, localPath);
            throw wrapException(e);
        } finally {
            IoUtils.closeQuietly(downloadStream);
            IoUtils.closeQuietly(fileStream);
        }
    }

    /**
     * Downloads remote directory recursively to current local directory.
     *
     * @param remotePath remote directory path
     * @param depth recursion depth
     * @param includeEmptyFolders include empty folders if true
     * @param threadCount creates n threads where n is the thread count
     */
    @Override
    public void downloadDir(String remotePath, int depth, boolean includeEmptyFolders, int threadCount) throws TransferFailedException {
        TextPair bucketKey = toBucketKeyDir(remotePath);
        downloadDirWorker = new DirectoryTransferTask(TransferTask.DEFAULT,
                bucketKey.toString(),
                includeEmptyFolders,
                commitMode,
                Math.max(depth + 1, 1),
                pollInterval,
                delimiter,
                threadCount > 0 ? threadCount : null);
        downloadDirWorker.applyTo(this);
    }

    /**
     * Uploads local input stream to remote file.
     *
     * @param sourceStream input stream
     * @param contentLength file content length
     * @param remotePath file remote path
     * @param useTemporaryFilename not supported; an exception is thrown if true
     */
    @Override
    public void uploadStream(InputStream sourceStream, long contentLength, String remotePath, boolean useTemporaryFilename) throws TransferFailedException {
        if (useTemporaryFilename) {
            throw new TransferFailedException(messages[6]);
        }

        File copyFile = null;
        try {
            TextPair bucketKey = toBucketKeyPath(remotePath);
            if (bucketKey.isSecondEmpty()) {
                throw new Exception(messages[5]);
            }

            copyFile = File.createTempFile(messages[8], messages[7]);
            long localFileSize = IoUtils.copyToFile(sourceStream, copyFile);

            PutObjectRequest putRequest = new PutObjectRequest(bucketKey.first, bucketKey.second, copyFile);
            putRequest.setMetadata(new ObjectMetadata());
            applyEncryption(putRequest.getMetadata());
            putRequest.setProgressListener(newProgressListener(remotePath, currentDir, empty, 0, localFileSize));
            long startTime = Clock2.currentTime();
            s3Client.putObject(putRequest);
            fireUploadEvent(empty, remotePath, localFileSize, Clock2.millisSince(startTime));
        } catch (Exception e) {
            fireUploadError(empty, remotePath);
            throw wrapException(e);
        } finally {
            FileUtil.deleteQuietly(copyFile);
        }
    }

    /**
     * Uploads local file to remote file.
     *
     * @param localPath file local path
     * @param remotePath file remote path
     * @param useTemporaryFilename not supported; an exception is thrown if true
     */
    @Override
    public void upload(File localPath, String remotePath, boolean useTemporaryFilename) throws TransferFailedException {
        if (useTemporaryFilename) {
            throw new TransferFailedException(messages[6]);
        }

        try {
            TextPair bucketKey = toBucketKeyPath(remotePath);
            if (bucketKey.isSecondEmpty()) {
                throw new Exception(messages[5]);
            }

            long length = localPath.length();
            PutObjectRequest putRequest = new PutObjectRequest(bucketKey.first, bucketKey.second, localPath);
            putRequest.setMetadata(new ObjectMetadata());
            applyEncryption(putRequest.getMetadata());
            putRequest.setProgressListener(newProgressListener(remotePath, currentDir, localPath.getAbsolutePath(), 0, length));
            long startTime = Clock2.currentTime();
            s3Client.putObject(putRequest);
            fireUploadEvent(localPath.getAbsolutePath(), remotePath, length, Clock2.millisSince(startTime));
        } catch (Exception e) {
            fireUploadError(localPath.getAbsolutePath(), remotePath);
            throw wrapException(e);
        }
    }

    /**
     * Uploads local input stream to remote file resuming transfer from the specified offset in bytes.
     * <p>
     * Only works with resumePos equal to 0.
     * </p>
     * <p/>
     *  @param localStream local input stream to upload
     * @param contentLength file content length
     * @param remotePath file remote path
     * @param resumePos position to resume transfer from
     */
    @Override
    public void resumeUpload(InputStream localStream, long contentLength, String remotePath, long resumePos) throws TransferFailedException {
        if (resumePos == 0) {
            uploadStream(localStream, contentLength, remotePath, false);
        } else {
            throw new TransferFailedException(messages[1]);
        }
    }

    /**
     * Uploads local file to remote file resuming transfer from the specified offset in bytes.
     * <p>
     * Only works with resumePos equal to 0.
     * </p>
     * <p/>
     *
     * @param localPath file local path
     * @param remotePath file remote path
     * @param resumePos position to resume transfer from
     */
    @Override
    public void resumeUpload(File localPath, String remotePath, long resumePos) throws TransferFailedException {
        if (resumePos == 0) {
            upload(localPath, remotePath, false);
        } else {
            throw new TransferFailedException(messages[1]);
        }
    }

    /**
     * Uploads local input stream to remote file with an unique filename.
     *
     * @param localStream local input stream to upload
     * @param remoteDir remote directory
     * @return the unique remote filename
     */
    @Override
    public String uploadUnique(InputStream localStream, String remoteDir) throws TransferFailedException {
        try {
            String remotePath = new UniqueNameCreator(remoteDir).applyTo(this).getResult();
            uploadStream(localStream, localStream.available(), remotePath, false);
            return remotePath;
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    /**
     * Uploads local directory recursively to remote directory.
     *
     * @param localDir local directory
     * @param recursionDepth recursive upload
     * @param includeEmptyFolders include empty folders if true
     * @param remoteDir remote directory
     * @param threadCount creates n threads where n is the thread count
     */
    @Override
    public void uploadDir(File localDir, int recursionDepth, boolean includeEmptyFolders, String remoteDir, int threadCount) throws TransferFailedException {
        directoryUpload = new DirectoryTransfer(TransferTask.DEFAULT,
                localDir,
                remoteDir,
                includeEmptyFolders,
                uploadOption,
                Math.max(recursionDepth + 1, 1),
                pollInterval,
                threadCount > 0 ? threadCount : null);
        directoryUpload.applyTo(this);
    }

    /**
     * Aborts the running directory upload.
     */
    @Override
    public void abortUploadThreads() {
        DirectoryTransfer transfer = directoryUpload;
        if (transfer != null) {
            transfer.stop();
        }
    }

    /**
     * Aborts upload of a given path.
     *
     * @param path path to abort upload
     */
    @Override
    public void abortUploadThread(String path) {
        DirectoryTransfer transfer = directoryUpload;
        if (transfer != null) {
            transfer.cancelFile(new File(path));
        }
    }

    /**
     * Aborts the running directory download.
     */
    @Override
    public void abortDownloadThreads() {
        DirectoryTransferTask transferTask = downloadDirWorker;
        if (transferTask != null) {
            transferTask.cancelAll();
        }
    }

    /**
     * Aborts download of a given path.
     *
     * @param path path to abort download
     */
    @Override
    public void abortDownloadThread(String path) {
        DirectoryTransferTask transferTask = downloadDirWorker;
        if (transferTask != null) {
            transferTask.cancelPath(path);
        }
    }

    /**
     * Allows sub-classes to override client creation behavior.
     *
     * @throws Exception on errors creating client instance
     */
    protected void createClient() throws Exception {
        BasicAWSCredentials s3Credentials = new BasicAWSCredentials(accessKeyId, secretAccessKey);
        s3Client = new AmazonS3Client(s3Credentials, clientConfig);
    }

    protected void releaseClient() {
        s3Client = null;
    }

    private String resolvePath(String currentDir, String path) {
        String newPath = stripTrailingSlash(stripPathPrefix(path.trim()));

        // already a full path
        if (newPath.startsWith(separator)) {
            return newPath;
        }

        // relative path, resolved against the current directory
        if (empty.equals(currentDir)) {
            return delimiter + newPath;
        }

        return String.format(messages[4], currentDir, newPath).replace(messages[3], empty);
    }

    private TextPair toBucketKeyPath(String path) {
        return TextPair.parse(resolvePath(currentDir, path));
    }

    private TextPair toBucketKeyDir(String path) {
        return TextPair.parse(resolvePath(currentDir, path) + delimiter);
    }

    private String stripPathPrefix(String path) {
        return path.startsWith(pathPrefix) ? path.substring(pathPrefix.length()) : path;
    }

    private String stripTrailingSlash(String str) {
        return str.length() > delimiter.length() && str.endsWith(separator) ? str.substring(0, str.length() - delimiter.length()) : str;
    }

    private Vector<RemoteEntry> findBuckets(String regex) {
        List<Bucket> buckets = s3Client.listBuckets();
        Vector entries = new Vector();
        for (Bucket bucket : buckets) {
            if (bucket.getName().matches(regex)) {
                entries.add(bucketToRemoteEntry(bucket));
            }
        }

        return entries;
    }

    private void collectObjects(String path, List<S3ObjectSummary> objects, String regex, Vector<RemoteEntry> outEntries) {
        for (S3ObjectSummary object : objects) {
            String objectName = relativeKey(path, object);
            if (isValidName(objectName) && objectName.matches(regex)) {
                outEntries.add(objectToRemoteEntry(object, objectName));
            }
        }
    }

    private RemoteEntry objectToRemoteEntry(S3ObjectSummary object, String name) {
        String objectName = name.endsWith(separator) && name.length() > delimiter.length() ? name.substring(0, name.length() - delimiter.length()) : name;
        return new RemoteEntry(objectName, empty, name.endsWith(separator), false, object.getSize(), object.getLastModified(), true, true);
    }

    private String relativeKey(String pathPrefix, S3ObjectSummary such) {
        String objectKey = such.getKey();
        if (objectKey.startsWith(separator) && objectKey.length() > delimiter.length()) {
            objectKey = objectKey.substring(delimiter.length());
        }
        return objectKey.length() > pathPrefix.length() ? objectKey.substring(pathPrefix.length()) : empty;
    }

    private boolean isValidName(String name) {
        boolean valid = !name.isEmpty();
        if (valid) {
            int trailingSlash = name.lastIndexOf(separator, name.length() - delimiter.length() - 1);
            valid = trailingSlash == -1;
        }

        return valid;
    }

    private boolean isFolderMarker(S3ObjectSummary object) {
        return object.getKey().endsWith(separator) && object.getSize() == 0;
    }

    private RemoteEntry bucketToRemoteEntry(Bucket bucket) {
        return new RemoteEntry(bucket.getName(), empty, true, false, 0, bucket.getCreationDate(), true, true);
    }

    private String computeMd5Base64(File filePath) throws Exception {
        return Base64Format.formatData(DigestUtils.hashFile(filePath, Debug.create()));
    }

    private ObjectMetadata newObjectMetadata(long contentLength) {
        ObjectMetadata requestMetadata = new ObjectMetadata();
        requestMetadata.setContentType(defaultContentType);
        requestMetadata.setContentLength(contentLength);
        applyEncryption(requestMetadata);
        return requestMetadata;
    }

    private boolean objectExists(String bucket, String key) {
        try {
            s3Client.getObjectMetadata(bucket, key);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void applyEncryption(ObjectMetadata requestMetadata) {
        if (serverSideEncryptionEnabled) {
            requestMetadata.setServerSideEncryption(serverSideEncryptionAlgorithm);
        }
    }

    private ProgressListener newProgressListener(String remotePath, String currentDir, String localPath, long resumePos, long fileSize) {
        return new S3ProgressListener(this, remotePath, currentDir, localPath, 0, resumePos, fileSize);
    }

    private void fireDownloadEvent(String remotePath, String localPath, long writtenBytes, long downloadTime) {
        fireEvent(new FileTransferDownloadEvent(this, remotePath, currentDir, localPath, writtenBytes, downloadTime, aborted));
    }

    private void fireProgressEvent(String remotePath, String localPath, long resumePos, long writtenBytes) {
        fireEvent(new FileTransferProgressEvent(this, remotePath, empty, localPath, 1, resumePos+writtenBytes, 0, 0));
    }

    private void fireDownloadError(String remotePath, String localPath) {
        fireEvent(new FileInfoEvent(this, remotePath, currentDir, localPath, 1));
    }

    private void fireUploadEvent(String localPath, String remotePath, long fileSize, long uploadTime) {
        fireEvent(new FileTransferUploadEvent(this, remotePath, currentDir, localPath, fileSize, uploadTime));
    }

    private void fireUploadError(String localPath, String remotePath) {
        fireEvent(new FileInfoEvent(this, remotePath, currentDir, localPath, 0));
    }

    private TransferFailedException wrapException(Throwable t) {
        if (t instanceof AmazonS3Exception) {
            return wrapS3Exception((AmazonS3Exception) t);
        }
        return TransferFailedException.wrap(t);
    }

    private TransferFailedException wrapS3Exception(AmazonS3Exception s3Exception) {
        return s3Exception.getStatusCode() == forbiddenStatus ? new FileTransferException(s3Exception) :
                new TransferFailedException(s3Exception);
    }

    private static char[] encodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 82);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] buffer = chars;
        for (int i=0; buffer.length > i; ++i) {
            int xor;
            switch (i % 5) {
                case (0):
                    xor = 116;
                    break;
                case (1):
                    xor = 93;
                    break;
                case (2):
                    xor = 23;
                    break;
                case (3):
                    xor = 33;
                    break;
                default:
                    xor = 82;
                    break;
            }

            buffer[i] = (char) (buffer[i] ^ xor);
        }

        return new String(buffer).intern();
    }
}
