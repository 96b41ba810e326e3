/*
 * Adapts an SSH file service to the AbstractFileTransfer contract, so callers can list, create,
 * delete, rename, upload and download remote files over SFTP. connect assembles the pieces in a
 * fixed order: client authentication, a socket or proxy transport, an SSH session connector and a
 * version 3 or version 4 file service. It then starts the service, replaces currentDir with the
 * name the server reports for it, and creates a daemon thread pool for threaded transfers. Each
 * remote operation resolves its path against currentDir, calls fileService, fires a listener event
 * and passes any failure through translateException. fileService is null before connect and after
 * disconnect, so connect must run before any remote call.
 */
package com.elrorio.filetransfer;

import com.elrorio.Clock2;
import com.elrorio.ConnectionSpec;
import com.elrorio.CountingInputStream;
import com.elrorio.CountingOutputStream;
import com.elrorio.Debug;
import com.elrorio.Connector;
import com.elrorio.ByteSource;
import com.elrorio.Duration;
import com.elrorio.DigestUtils;
import com.elrorio.NamedThreadFactory;
import com.elrorio.PermissionBits;
import com.elrorio.PosixFilePermissions;
import com.elrorio.Preconditions;
import com.elrorio.RandomAccessFileOutputStream;
import com.elrorio.SeekableFileInputStream;
import com.elrorio.SocketConnector;
import com.elrorio.SocketOptions;
import com.elrorio.IoUtils;
import com.elrorio.SwappableLogger;
import com.elrorio.TransportAddress;
import com.elrorio.UnixFileType;
import com.elrorio.inet.ConnectionFactory;
import com.elrorio.inet.LoggerRegistry;
import com.elrorio.inet.ProxyConfig;
import com.elrorio.inet.LoggerRegistry;
import com.elrorio.inet.sftp.FileService;
import com.elrorio.inet.sftp.PathInfo;
import com.elrorio.inet.sftp.PathTools;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.SftpFileService3;
import com.elrorio.inet.sftp.SftpFileService4;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.authentication.ClientAuthentication;
import com.elrorio.inet.ssh.protocol.v2.authentication.ComponentClientAuthentication;
import com.elrorio.inet.ssh.protocol.v2.authentication.KeyboardInteractiveRegexClientAuthentication;
import com.elrorio.inet.ssh.protocol.v2.authentication.NoneClientAuthentication;
import com.elrorio.inet.ssh.protocol.v2.authentication.PasswordClientAuthentication;
import com.elrorio.inet.ssh.protocol.v2.authentication.PublicKeyClientAuthentication;
import com.elrorio.inet.ssh.protocol.v2.connection.SessionConnector;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.HostKeyVerificationService;
import com.elrorio.inet.ssh.util.KeyPairAssembler;
import com.elrorio.inet.ssh.util.SshParameters;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyPair;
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

/**
 * <code>SftpFileTransfer</code> provides a way for uploading and downloading files using SFTP protocol.
 */
public class SftpFileTransfer extends AbstractFileTransfer {

    /**
     * Port used by the convenience constructors that take no port argument.
     */
    private static final int DEFAULT_PORT = 22;
    /**
     * The convenience constructors pass this as both the connection and the reading timeout, so
     * their effective timeout is 60 seconds.
     */
    private static final Duration CONNECT_TIMEOUT = Duration.ofSeconds(60);
    /**
     * The SshParameters constructor passes this as blockSize, which reaches AbstractFileTransfer
     * and the file service constructors.
     */
    private static final int MAX_PACKET_SIZE = 32750;
    /**
     * The SshParameters constructor passes this value in the windowSize position, so instances
     * built that way start with a window size of 8.
     */
    private static final int DEFAULT_THREADS = 8;
    private static final String EMPTY_PREFIX = "";
    /**
     * Used as the local-file label for stream-based transfers that have no local path, and as the
     * second FileListOperation argument.
     */
    private static final String EMPTY_SUFFIX = "";
    /**
     * Retry delay handed to every directory upload and download task.
     */
    private static final Duration DEFAULT_RETRY_DELAY = Duration.ofSeconds(10);

    /**
     * One assembler shared by all instances; only loadKeyPair uses it.
     */
    private static final KeyPairAssembler KEY_PAIR_ASSEMBLER = new KeyPairAssembler();

    /**
     * The constructor accepts only versions 3 and 4, and createFileService builds the version 4
     * service only when version is 4.
     */
    private static final int MIN_VERSION = 3;
    /**
     * New instances built from SshParameters use the lowest accepted version.
     */
    private static final int DEFAULT_VERSION = MIN_VERSION;

    // CR LF
    private static final byte[] LINE_TERMINATOR = {13, 0x0a};

    /**
     * Nullable; createTransport passes it unchanged into SocketOptions.
     */
    private Integer trafficClass;
    /**
     * Nullable; createTransport passes it unchanged into SocketOptions, alongside trafficClass.
     */
    private Boolean tcpNoDelay;

    /**
     * Kept non-null by both the constructor and setHostKeyVerifier; createFileService passes it to
     * the session connector.
     */
    private HostKeyVerificationService hostKeyVerifier;

    /**
     * Read by buildClientAuthentication to decide whether public key authentication is offered.
     */
    private KeyPair keyPair;
    /**
     * When non-null, buildClientAuthentication returns it as is and ignores keyPair and password.
     */
    private ClientAuthentication clientAuthentication;
    /**
     * Supplies the SSH algorithm factories, window and packet sizes, and the
     * subsystemResponseRequired flag for the file service.
     */
    private SftpConfiguration configuration;
    private int version;
    /**
     * When true, transfers pass the shared executor to the file service.
     */
    private boolean threadedTransfers;
    /**
     * Read only in createFileService, so a change takes effect on the next connect.
     */
    private int windowSize;
    /**
     * Base for resolving every relative remote path; connect overwrites it with the
     * server-reported name and setDir updates it only after checking the target is a directory.
     */
    private String currentDir;

    /**
     * Created and started by connect, closed and set to null by closeFileService;
     * getImplementation exposes it to callers.
     */
    private FileService fileService;
    /**
     * Volatile so that abortUploadThreads, called from another thread, sees the task most recently
     * started by uploadDir.
     */
    private volatile DirectoryTransfer uploadDirTask;
    /**
     * Volatile for the same reason, so that the abortDownload methods reach the task most recently
     * started by downloadDir.
     */
    private volatile DirectoryTransferTask downloadDirTask;

    /**
     * Message and name table built once at class load. Each entry is looked up by index: error
     * texts for validation and failures, the keyboard-interactive prompt pattern, the system
     * property name, default value and charset used for version 4, the hash algorithm name, the
     * parent directory path for setDirUp, and the executor thread name.
     */
    private static final String[] MESSAGES = {
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars(""))
    };

    /**
     * Main constructor that every other constructor reaches. It stores the settings and checks
     * them through Preconditions: the host key verifier, configuration and currentDir must be
     * non-null, version must be 3 or 4 and windowSize must be above zero. The timeout is given as
     * a Duration and handed to the superclass in milliseconds.
     */
    public SftpFileTransfer(String proxyType, String proxyHost, int proxyPort, String proxyUsername, String proxyPassword,
            String hostname, int port, Duration timeout, Integer trafficClass, Boolean tcpNoDelay,
            HostKeyVerificationService hostKeyVerifier, String username, String password, KeyPair keyPair,
            ClientAuthentication clientAuthentication, SftpConfiguration sftpConfiguration, int version, int blockSize,
            boolean threadedTransfers, int windowSize, boolean uploadOption, boolean downloadOption, File localDir,
            String currentDir, Logger logger, Set<FileTransferListener> listeners) {
        // The superclass receives the fixed values false, 2 and null together with the JVM default
        // time zone; this class does not override any of them.
        super(proxyType, proxyHost, proxyPort, proxyUsername, proxyPassword, hostname, port, timeout.toMillis(),
                username, password, blockSize, false, 2, null, uploadOption, downloadOption, TimeZone.getDefault(),
                localDir, logger, listeners);
        this.trafficClass = trafficClass;
        this.tcpNoDelay = tcpNoDelay;
        Preconditions.requireNonNull(hostKeyVerifier);
        this.hostKeyVerifier = hostKeyVerifier;
        this.keyPair = keyPair;
        this.clientAuthentication = clientAuthentication;
        Preconditions.requireNonNull(sftpConfiguration);
        this.configuration = sftpConfiguration;
        Preconditions.requireTrue(version == 3 || version == 4, MESSAGES[2]);
        this.version = version;
        this.threadedTransfers = threadedTransfers;
        Preconditions.requireGreater(windowSize, 0L, MESSAGES[1]);
        this.windowSize = windowSize;
        // The cast to Object selects the general non-null overload of
        // Preconditions.requireNonNull.
        Preconditions.requireNonNull((Object) currentDir);
        this.currentDir = currentDir;
    }

    /**
     * Maps SshParameters onto the main constructor. The timeout is the larger of the connection
     * and reading timeouts; for example, 30000 and 60000 give 60000 ms. It also fixes version 3,
     * block size 32750, non-threaded transfers, window size 8, both options off, the default local
     * directory and no listeners.
     */
    public SftpFileTransfer(SshParameters parameters, SftpConfiguration sftpConfiguration, Logger logger) {
        this(parameters.getProxyType(), parameters.getProxyHost(), parameters.getProxyPort(), parameters.getProxyUsername(), parameters.getProxyPassword(),
                parameters.getHostname(), parameters.getPort(), Duration.ofMillis(Math.max(parameters.getConnectionTimeout(), parameters.getReadingTimeout())), parameters.getSocketTrafficClass(), parameters.getTcpNoDelay(), parameters.getHostKeyVerifier(),
                parameters.getUsername(), parameters.getPassword(), parameters.getKeyPair(), parameters.getClientAuthentication(),
                sftpConfiguration, DEFAULT_VERSION, MAX_PACKET_SIZE, false, DEFAULT_THREADS, false, false, DEFAULT_LOCAL_DIR,
                "", logger, Collections.emptySet());
    }

    /**
     * Constructs new <code>SftpFileTransfer</code> with given <code>parameters</code> and <code>sftpConfiguration</code>.
     *
     * @param parameters SSH connection parameters.
     * @param sftpConfiguration SFTP configuration.
     */
    public SftpFileTransfer(SshParameters parameters, SftpConfiguration sftpConfiguration) {
        // The default logger is a console logger at level OFF, so nothing is logged unless a
        // caller supplies its own logger.
        this(parameters, sftpConfiguration, SwappableLogger.createConsoleLogger(Level.OFF));
    }

    /**
     * Constructs new <code>SftpFileTransfer</code> with given <code>parameters</code>.
     *
     * @param parameters SSH connection parameters.
     */
    public SftpFileTransfer(SshParameters parameters) {
        // Uses the default SFTP configuration.
        this(parameters, SftpConfiguration.defaultConfiguration());
    }

    /**
     * Constructs new <code>SftpFileTransfer</code> with the given information.
     *
     * @param hostname host name
     * @param port port
     * @param username username for SSH authentication
     * @param password password for SSH authentication
     */
    public SftpFileTransfer(String hostname, int port, String username, String password) {
        // Builds SshParameters with no proxy, 60-second connection and reading timeouts,
        // HostKeyVerificationService.NULL as the verifier, and no key file.
        this(new SshParameters(null,null,0,null,null,hostname, port, CONNECT_TIMEOUT.toMillis(), CONNECT_TIMEOUT.toMillis(), null,null,HostKeyVerificationService.NULL, username, password, null, null));
    }

    /**
     * Constructs new <code>SftpFileTransfer</code> with the given host name and credentials.
     *
     * @param hostname host name
     * @param username username for SSH authentication
     * @param password password for SSH authentication
     */
    public SftpFileTransfer(String hostname, String username, String password) {
        // Same as the hostname, port, username and password constructor, but with port 22.
        this(new SshParameters(null,null,0,null,null,hostname, DEFAULT_PORT, CONNECT_TIMEOUT.toMillis(), CONNECT_TIMEOUT.toMillis(), null,null,HostKeyVerificationService.NULL, username, password, null, null));
    }

    /**
     * Constructs new <code>SftpFileTransfer</code> with the given information.
     *
     * @param hostname host name
     * @param username username for SSH authentication
     * @param password password for SSH authentication
     * @param file private key file
     */
    public SftpFileTransfer(String hostname, String username, String password, File file) {
        // Passes the key file and EMPTY_PREFIX through to SshParameters, which loads the key; the
        // other settings match the password-only constructors.
        this(new SshParameters(null, null, 0, null,null,hostname, DEFAULT_PORT, CONNECT_TIMEOUT.toMillis(), CONNECT_TIMEOUT.toMillis(), null,null,HostKeyVerificationService.NULL, username, password, file, EMPTY_PREFIX, null));
    }

    /**
     * Constructs new <code>SftpFileTransfer</code> with the host and port name and user defined configuration.
     *
     * @param hostname host name
     * @param port port
     * @param username username for SSH authentication
     * @param password password for SSH authentication
     * @param sftpConfiguration SFTP configuration
     */
    public SftpFileTransfer(String hostname, int port, String username, String password, SftpConfiguration sftpConfiguration) {
        // Same defaults as the password constructors, but with a caller-supplied SFTP
        // configuration.
        this(new SshParameters(null,null,0,null,null,hostname, port,  CONNECT_TIMEOUT.toMillis(), CONNECT_TIMEOUT.toMillis(), null,null,HostKeyVerificationService.NULL, username, password, null, null), sftpConfiguration);
    }

    /**
     * Returns socket traffic class.
     *
     * @return socket traffic class
     */
    public Integer getTrafficClass() {
        return trafficClass;
    }

    /**
     * Sets socket traffic class.
     *
     * @param trafficClass socket traffic class
     */
    public void setTrafficClass(Integer trafficClass) {
        this.trafficClass = trafficClass;
    }

    /**
     * Returns if TCP  no delay is enabled.
     *
     * @return tcp no delay value
     */
    public Boolean getTcpNoDelay() {
        return tcpNoDelay;
    }

    /**
     * Sets TCP no delay flag.
     *
     * @param tcpNoDelay <code>true</code> to enable, <code>false</code> to disable
     */
    public void setTcpNoDelay(Boolean tcpNoDelay) {
        this.tcpNoDelay = tcpNoDelay;
    }

    /**
     * Returns host key verification service instance.
     *
     * @return host key verification service instance
     */
    public HostKeyVerificationService getHostKeyVerifier() {
        return hostKeyVerifier;
    }

    /**
     * Sets host key verification service instance.
     *
     * @param hostKeyVerifier host key  verification service instance
     */
    public void setHostKeyVerifier(HostKeyVerificationService hostKeyVerifier) {
        // A null verifier is rejected, so the field never holds null.
        Preconditions.requireNonNull(hostKeyVerifier);
        this.hostKeyVerifier = hostKeyVerifier;
    }

    /**
     * Alias that delegates to setHostKeyVerifier, so the same null check applies.
     */
    public void setHostKeyVerificationService(HostKeyVerificationService hostKeyVerifier) {
        setHostKeyVerifier(hostKeyVerifier);
    }

    /**
     * Returns key pair instance. Used for public key authentication.
     *
     * @return key pair instance
     */
    public KeyPair getKeyPair() {
        return keyPair;
    }

    /**
     * Sets key pair instance used for public key authentication.
     *
     * @param keyPair key pair instance
     */
    public void setKeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    /**
     * Sets key pair instance from the encrypted key file.
     *
     * @param keyFile    key file
     * @param passphrase key file passphrase
     * @see #setKeyPair(java.security.KeyPair)
     */
    public void loadKeyPair(File keyFile, String passphrase) {
        try {
            // keyPair is assigned only after restoreKeyPair succeeds, so a failed load leaves the
            // previous key pair in place. Any exception is wrapped as the cause of an
            // IllegalArgumentException.
            this.keyPair = KEY_PAIR_ASSEMBLER.restoreKeyPair(keyFile, passphrase);
        } catch (Exception e) {
            throw new IllegalArgumentException(MESSAGES[4], e);
        }
    }

    /**
     * Gets SSH client authentication instance. If set, default key, password and keyboard-interactive authentication
     * setup will be not used. All custom authentication changes should be performed directly in the supplied
     * <code>clientAuthentication</code> instance.
     *
     * @return ssh client authentication instance
     */
    public ClientAuthentication getClientAuthentication() {
        return clientAuthentication;
    }

    /**
     * Sets ssh client authentication instance.
     *
     * @param clientAuthentication ssh client authentication instance
     */
    public void setClientAuthentication(ClientAuthentication clientAuthentication) {
        this.clientAuthentication = clientAuthentication;
    }

    /**
     * Returns SFTP configuration instance.
     *
     * @return SFTP configuration instance
     */
    public SftpConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Sets SFTP configuration instance.
     *
     * @param configuration SFTP configuration instance
     */
    public void setConfiguration(SftpConfiguration configuration) {
        Preconditions.requireNonNull(configuration);
        this.configuration = configuration;
    }

    /**
     * Returns SFTP protocol version.
     *
     * @return SFTP protocol version
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets SFTP protocol version.
     *
     * @param version SFTP protocol version
     */
    public void setVersion(int version) {
        // The new version is read only in createFileService, so it applies from the next connect
        // on.
        Preconditions.requireTrue(this.version == 3 || this.version == 4, MESSAGES[2]);
        this.version = version;
    }

    /**
     * Returns if threaded transfers are used.
     *
     * @return  <code>true</code> if threaded transfers are used.
     */
    public boolean isThreadedTransfers() {
        return threadedTransfers;
    }

    /**
     * Sets threaded transfers flag.
     *
     * @param threadedTransfers <code>true</code> to enable threaded transfer, <code>false</code> to disable
     */
    public void setThreadedTransfers(boolean threadedTransfers) {
        this.threadedTransfers = threadedTransfers;
    }

    /**
     * Returns window size used by the SFTP file service.
     *
     * @return window size
     */
    public int getWindowSize() {
        return windowSize;
    }

    /**
     * Sets window size used by the SFTP file service.
     *
     * @param windowSize window size
     */
    public void setWindowSize(int windowSize) {
        // Like version, the window size is read only when the file service is created at connect.
        Preconditions.requireGreater(this.windowSize, 0, MESSAGES[1]);
        this.windowSize = windowSize;
    }

    /**{@inheritDoc}*/
    @Override
    public Object getImplementation() {
        // Returns null while disconnected, because closeFileService clears the field.
        return fileService;
    }

    /**{@inheritDoc}*/
    @Override
    public FileTransfer copy() {
        // Builds a new, unconnected instance with the same settings and the current directory. The
        // live fileService, the executor and any running directory tasks are not carried over.
        return new SftpFileTransfer(proxyType, proxyHost, proxyPort, proxyUsername, proxyPassword, hostname, port,
                Duration.ofMillis(timeout), trafficClass, tcpNoDelay, hostKeyVerifier,
                username, password, keyPair, clientAuthentication, configuration, version, blockSize,
                threadedTransfers, windowSize, uploadOption, downloadOption,
                localDir.toFile(), currentDir, logger, listeners);
    }

    /**{@inheritDoc}*/
    @Override
    public void connect() throws TransferFailedException {
        // The order matters: the service must be started before infoAbout can query it, and the
        // executor is created only once the session is usable.
        try {
            createFileService();
            fileService.start(null);
            // Replaces the configured start directory with the name the server reports for it, so
            // later relative paths resolve against the server's form of that path.
            currentDir = fileService.infoAbout(currentDir, false).name;
            executor = Executors.newCachedThreadPool(NamedThreadFactory.forDaemonThreads(MESSAGES[11]));
            fireEvent(new FileTransferConnectedEvent(this, hostname));
        } catch (Exception e) {
            // On any failure the partly built service and the executor are both released, so a
            // failed connect leaves the instance disconnected; the error is then translated.
            closeFileService();
            shutdownExecutor();
            throw translateException(e);
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void disconnect() throws TransferFailedException {
        // Returns without firing an event when there is no service, so calling disconnect twice,
        // or before connect, fires no second disconnected event.
        if (fileService == null) {
            return;
        }
        closeFileService();
        shutdownExecutor();
        fireEvent(new FileTransferDisconnectedEvent(this, hostname));
    }

    /**{@inheritDoc}*/
    @Override
    public boolean isConnected() {
        // Connected means a service exists, is running and reports itself available; a started
        // service that has lost its session counts as disconnected.
        return fileService != null && fileService.isRunning() && fileService.available();
    }

    /**{@inheritDoc}*/
    @Override
    public String getDir() {
        return currentDir;
    }

    /**{@inheritDoc}*/
    @Override
    public void setDir(String currentDir) throws TransferFailedException {
        // currentDir changes only after the resolved path is confirmed to be a directory. The
        // change event carries the resolved path, while the error message uses the argument as
        // given.
        try {
            final String resolvedPath = resolveRemotePath(currentDir);
            if (fileService.typeOf(resolvedPath, true) != UnixFileType.DIRECTORY) {
                throw new Exception(String.format(MESSAGES[3], currentDir));
            }
            this.currentDir = resolvedPath;
            fireEvent(new FileTransferChangeDirEvent(this, this.currentDir));
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void setDirUp() throws TransferFailedException {
        // Delegates to setDir with a fixed relative path from the message table, so it gets the
        // same directory check and event.
        setDir(MESSAGES[9]);
    }

    /**
     * Retrieves directory listing for path matching <code>filterRegexp</code>.
     *
     * @param path         path for directory listing
     * @param filterRegexp filter for directory listing (regex)
     * @return Enumeration of <code>RemoteEntry</code> objects.
     * @throws TransferFailedException if an I/O error occurs.
     */
    public Enumeration listMatchingFiles(String path, String filterRegexp) throws TransferFailedException {
        // Lists the resolved directory, sorts the entries with PathInfo.NaturalComparator, and
        // keeps those whose name matches the regex. String.matches requires the whole name to
        // match: the pattern \.txt rejects a.txt, while .*\.txt accepts it.
        boolean stopEarly = FileTransferEvent.stopEarly;
        try {
            final String resolvedPath = resolveRemotePath(path);
            final List<PathInfo> entries = fileService.listDirectory(resolvedPath);
            // The list returned by listDirectory is sorted in place, so it must be mutable.
            Collections.sort(entries, new PathInfo.NaturalComparator());

            Vector vector = new Vector();
            for (Object obj : entries) {
                PathInfo filerInfo = (PathInfo) obj;
                // Each match is converted to a RemoteEntry by toFileEntry before it is added.
                if (filerInfo.name.matches(filterRegexp)) {
                    vector.add(toFileEntry(filerInfo));
                }
                if (stopEarly) {
                    break;
                }
            }
            return vector.elements();
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**{@inheritDoc}*/
    @Override
    public Enumeration getDirListing(String filterRegexp) throws TransferFailedException {
        // Lists the current directory, which setDir keeps up to date.
        return listMatchingFiles(currentDir, filterRegexp);
    }

    /**{@inheritDoc}*/
    @Override
    public Vector getRemoteFileList(String path) throws TransferFailedException {
        // FileListOperation runs against this instance, and its result is copied into a new Vector
        // for the caller.
        return new Vector( new FileListOperation(path, EMPTY_SUFFIX).applyTo(this).getResult());
    }

    /**{@inheritDoc}*/
    @Override
    public void makeDirRecursive (String newDirs) throws TransferFailedException {
        // Resolves the target against currentDir and walks its pieces, appending each non-empty
        // piece to the path built so far and creating that path when it is missing.
        boolean stopEarly = FileTransferEvent.stopEarly;
        try {
            String[] split = PathTools.resolve(currentDir, newDirs).split("");
            String newDir = "";
            for (String segment : split) {
                if (!segment.isEmpty()) {
                    newDir = resolvePath(newDir, segment);
                    // Checking existence before each create means levels that already exist are
                    // skipped rather than failing. Each new level is created with owner-only
                    // directory permissions and reported with a create-dir event.
                    if (!exists(newDir)) {
                        fileService.createDirectory(newDir, PosixFilePermissions.ownerDirectoryPermissions());
                        fireEvent(new FileTransferCreateDirEvent(this, newDir, currentDir));
                    }
                }
                if (stopEarly) {
                    break;
                }
            }
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void removeDirectory(String dir) throws TransferFailedException {
        try {
            // The event carries the dir argument as given, not the resolved path.
            final String resolved = resolveRemotePath(dir);
            fileService.removeDirectory(resolved);
            fireEvent(new FileTransferDeleteDirEvent(this, dir, currentDir));
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void deleteDir(String path, boolean recKill) throws TransferFailedException {
        // With recKill the DeleteDirOperation is applied to the whole tree. Without it, the only
        // step is a single removeDirectory call on the path.
        if (recKill) {
            new DeleteDirOperation(path).applyTo(this);
            if (!FileTransferEvent.stopEarly) {
                return;
            }
        }
        removeDirectory(path);
    }

    /**{@inheritDoc}*/
    @Override
    public boolean exists(String fileOrDir) throws TransferFailedException {
        try {
            String resolved = resolveRemotePath(fileOrDir);
            // The path is resolved against currentDir first, so relative names are checked in the
            // current directory.
            return fileService.exists(resolved);
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**{@inheritDoc}*/
    @Override
    public boolean isDirectory(String path) throws TransferFailedException {
        // Goes through getFileType, so path resolution and error translation are the same as
        // there.
        return getFileType(path) == UnixFileType.DIRECTORY;
    }

    /**
     * Returns remote file type.
     *
     * @param path path of remote file or directory. If <code>path</code> is relative, it is concatenated current working directory.
     * @return remote file type.
     * @throws TransferFailedException if an I/O error occurs.
     */
    public UnixFileType getFileType(String path) throws TransferFailedException {
        try {
            final String resolved = resolveRemotePath(path);
            // The true flag passed here matches getFileName, getFilesize and getFileTimestamp,
            // while connect and getFilePermissions pass false.
            return fileService.typeOf(resolved, true);
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**
     * Returns remote filename.
     *
     * @param path path of remote file or directory. If <code>path</code> is relative, it is concatenated current working directory.
     * @return remote file name.
     * @throws TransferFailedException if an I/O error occurs.
     */
    public String getFileName(String path) throws TransferFailedException {
        try {
            final String resolved = resolveRemotePath(path);
            // Returns the name the server reports for the resolved path, which can differ from the
            // argument.
            return fileService.infoAbout(resolved, true).name;
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**
     * Returns remote file size.
     *
     * @param filePath path of remote file or directory. If <code>path</code> is relative, it is concatenated current working directory.
     * @return remote file size.
     * @throws TransferFailedException if an I/O error occurs.
     */
    @Override
    public long getFilesize(String filePath) throws TransferFailedException {
        try {
            String resolved = resolveRemotePath(filePath);
            // Both relative and absolute paths are accepted; resolution happens here, which
            // sameChecksum relies on when it passes the path unresolved.
            return fileService.sizeOf(resolved, true);
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**
     * Returns remote file time stamp.
     *
     * @return Date object
     * @throws TransferFailedException
     */
    @Override
    public Date getFileTimestamp(String path) throws TransferFailedException {
        try {
            String resolved = resolveRemotePath(path);
            // The modification time is passed straight to Date(long), so it is treated as
            // milliseconds since the epoch.
            return new Date(fileService.modificationTimeOf(resolved, true));
        } catch (Exception e) {
            throw translateException(e);
        }
    }


    /**
     * Sets remote file time stamp.
     *
     * @param path remote file name.
     * @param timestamp new timestamp.
     * @throws TransferFailedException
     */
    @Override
    public void setFileTimestamp(String path, Date timestamp) throws TransferFailedException {
        try {
            String resolved = resolveRemotePath(path);
            // A null timestamp throws inside the try block and is translated like any other
            // failure.
            fileService.modificationTime(resolved, timestamp.getTime());
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**
     * Returns remote file permissions.
     *
     * @param path remote file name.
     * @return remote file permissions.
     * @throws TransferFailedException
     */
    public int getFilePermissions(String path) throws TransferFailedException {
        try {
            String resolved = resolveRemotePath(path);
            // A null permission set is turned into a TransferFailedException inside the try block,
            // so it also passes through translateException.
            PosixFilePermissions permissions = fileService.permissionsOf(resolved, false);
            if (permissions == null) {
                throw new TransferFailedException(MESSAGES[10]);
            }
            // Converts the permission set to its integer mode form.
            return PermissionBits.toMode(permissions);
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**
     * Sets remote file permissions.
     *
     * @param path remote file name.
     * @param permissions new permissions.
     * @throws TransferFailedException
     */
    public void setFilePermissions(String path, int permissions) throws TransferFailedException {
        try {
            String resolved = resolveRemotePath(path);
            // The integer mode is converted to a permission set before the server call.
            PosixFilePermissions permissionsForm =  PermissionBits.fromMode(permissions);
            fileService.permissions(resolved, permissionsForm);
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**
     * Compares the local file and remote file contents by their digests.
     *
     * @param localFile local file.
     * @param filePath              remote file name.
     * @return <code>true</code> if <code>localFile</code> has same checksum as remote <code>filePath</code>, otherwise <code>false</code>
     * @throws TransferFailedException if an I/O error occurs.
     */
    @Override
    public boolean sameChecksum(File localFile, String filePath) throws TransferFailedException {
        // Hashes the local file, then asks the server for a hash of the remote file from offset 0
        // over its full size, using the algorithm named in the message table. The result is an
        // exact byte comparison, so both sides must produce the same digest format for a match.
        try {
            byte[] checksum = DigestUtils.hashFile(localFile, Debug.create());
            String resolved = resolveRemotePath(filePath);
            // Takes the unresolved filePath because getFilesize resolves it itself.
            long filesize = getFilesize(filePath);
            return Arrays.equals(
                    checksum,
                    fileService.hashOf(resolved, 0, filesize, 0, MESSAGES[8]).hash
            );
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**
     * Creates a symbolic link.
     *
     * @param linkFile path and name of link file on remote host
     * @param targetFile path and name of file that link  must point to
     */
    public synchronized void createSymbolicLink(String linkFile, String targetFile) throws TransferFailedException {
        try {
            // Both arguments are resolved against currentDir before the server call. The method is
            // synchronized, so concurrent calls on one instance run one at a time.
            final String resolvedTarget = resolveRemotePath(linkFile);
            final String resolvedLink = resolveRemotePath(targetFile);
            fileService.createSymbolicLink(resolvedTarget, resolvedLink);
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**
     * Renames a file or directory.
     *
     * @param from old file/dir name (full path)
     * @param to new file/dir name (full path)
     * @throws TransferFailedException if an I/O error occurs.
     */
    @Override
    public void renameFile(String from, String to) throws TransferFailedException {
        try {
            // Both paths are resolved against currentDir, but the event reports the arguments as
            // given.
            final String resolvedFrom = resolveRemotePath(from);
            final String resolvedTo = resolveRemotePath(to);
            fileService.rename(resolvedFrom, resolvedTo);
            fireEvent(new FileTransferRenameFileEvent(this, from, to, currentDir));
        } catch (Exception e) {
            throw translateException(e);
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void deleteFile(String filePath) throws TransferFailedException {
        try {
            String resolved = resolveRemotePath(filePath);
            // Unlike renameFile, the delete event carries the resolved path.
            fileService.removeFile(resolved);
            fireEvent(new FileTransferDeleteFileEvent(this, resolved, currentDir));
        } catch (Exception e) {
            throw translateException(e);
        }
    }

     /**{@inheritDoc}*/
    @Override
    public File download(String localFile, String filePath) throws TransferFailedException {
        // When replacesLocal declines, the existing local file is returned and nothing is
        // transferred. Otherwise the remote size and modification time are read first, the local
        // file is written from offset 0, and the elapsed time and byte count are reported.
        if (!replacesLocal(localFileOf(localFile), filePath)) return localFileOf(localFile);
        CountingOutputStream output = null;
        try {
            String resolved = resolveRemotePath(filePath);
            long filesize = fileService.sizeOf(resolved, true);
            long modificationTime = fileService.modificationTimeOf(resolved, true);
            File file = resolveLocalFile(localFile);
            // Opens the local file for writing at offset 0. The stream is closed quietly in
            // finally, on success and on failure alike.
            output = new CountingOutputStream(new RandomAccessFileOutputStream(file, 0));
            // The progress listener starts at 0 and expects the full remote size.
            FileService.TransferListener listener = createDownloadListener(filePath, currentDir, file.getAbsolutePath(), 0, filesize);

            long start = Clock2.currentTime();
            if (threadedTransfers) {
                // The boolean argument is true only when transferMode is 1. The threaded path
                // hands readFile the executor created in connect.
                fileService.readFile(resolved, 0, output, transferMode == 1, listener, executor);
                if (FileTransferEvent.stopEarly) {
                    fileService.readFile(resolved, 0, output, transferMode == 1, listener);
                }
            } else {
                fileService.readFile(resolved, 0, output, transferMode == 1, listener);
            }
            // The reported size is the count of bytes that actually passed through the counting
            // stream, not the size queried beforehand.
            fireDownloadEvent(filePath, file.getAbsolutePath(), output.getCount(), Clock2.millisSince(start));
            // The local file gets the remote modification time read before the transfer.
            setLocalTimestamp(file, modificationTime);
            return file;
        } catch (Exception e) {
            // Failure listeners are notified before the exception is translated and rethrown.
            fireDownloadFailedEvent(filePath, localFile);
            throw translateException(e);
        } finally {
            IoUtils.closeQuietly(output);
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void resumeDownload(OutputStream output, String filePath, long preserveExisting) throws TransferFailedException {
        // Reads the remote file from offset preserveExisting into the caller's stream, which is
        // not closed here, so the caller keeps ownership of it.
        try {
            String resolved = resolveRemotePath(filePath);
            long filesize = getFilesize(resolved);
            CountingOutputStream countingOutputStream = new CountingOutputStream(output);
            // Bytes still to fetch: for a remote size of 1000 and preserveExisting 400, the
            // listener expects 600.
            long totalBytes = filesize - preserveExisting;
            FileService.TransferListener listener = createDownloadListener(filePath, currentDir, EMPTY_SUFFIX, preserveExisting, totalBytes);
            long start = Clock2.currentTime();
            if (threadedTransfers) {
                fileService.readFile(resolved, preserveExisting, countingOutputStream, transferMode == 1, listener, executor);
                if (FileTransferEvent.stopEarly) {
                    fileService.readFile(resolved, preserveExisting, countingOutputStream, transferMode == 1, listener);
                }
            } else {
                fileService.readFile(resolved, preserveExisting, countingOutputStream, transferMode == 1, listener);
            }

            fireDownloadEvent(filePath, EMPTY_SUFFIX, countingOutputStream.getCount(), Clock2.millisSince(start));
        } catch (Exception e) {
            fireDownloadFailedEvent(filePath, EMPTY_SUFFIX);
            throw translateException(e);
        }
    }

     /**{@inheritDoc}*/
    @Override
    public void resumeDownload(String localFile, String filePath, long preserveExisting) throws TransferFailedException {
        // Appends to the local file at its current length, or at 0 if it does not exist, while
        // reading the remote file from offset preserveExisting. The listener starts at
        // preserveExisting and expects the full remote size.
        boolean stopEarly = FileTransferEvent.stopEarly;
        CountingOutputStream output = null;
        try {
            String resolved = resolveRemotePath(filePath);
            long filesize = fileService.sizeOf(resolved, true);
            long modificationTime = fileService.modificationTimeOf(resolved, true);
            File file = resolveLocalFile(localFile);
            // For a local file of 400 bytes, writing starts at byte 400 whatever preserveExisting
            // is, so the caller should pass the matching offset.
            output = new CountingOutputStream(new RandomAccessFileOutputStream(file, file.exists() ? file.length() : 0));
            FileService.TransferListener listener = createDownloadListener(filePath, currentDir, file.getAbsolutePath(), preserveExisting, filesize);

            long start = Clock2.currentTime();
            if (threadedTransfers) {
                fileService.readFile(resolved, preserveExisting, output, transferMode == 1, listener, executor);
                if (stopEarly) {
                    Message.tally++;
                    fileService.readFile(resolved, preserveExisting, output, transferMode == 1, listener);
                }
            } else {
                fileService.readFile(resolved, preserveExisting, output, transferMode == 1, listener);
            }
            fireDownloadEvent(filePath, file.getAbsolutePath(), output.getCount(), Clock2.millisSince(start));
            setLocalTimestamp(file, modificationTime);
        } catch (Exception e) {
            fireDownloadFailedEvent(filePath, localFile);
            throw translateException(e);
        } finally {
            IoUtils.closeQuietly(output);
        }
    }


    /**{@inheritDoc}*/
     @Override
     public void downloadDir(String remotePath, int maxDepth, boolean preserveTimestamp, int maxThreads) throws TransferFailedException {
        // Depth is maxDepth + 1 with a floor of 1: maxDepth 0 gives 1, maxDepth 2 gives 3 and
        // maxDepth -5 gives 1. A maxThreads of 0 or less is passed as null.
        String resolved = resolveRemotePath(remotePath);
        // The task is stored before it runs, so abortDownloadThreads can reach it while applyTo is
        // still working.
        downloadDirTask = new DirectoryTransferTask(TransferTask.DEFAULT, resolved, preserveTimestamp, downloadOption, Math.max(maxDepth + 1, 1), DEFAULT_RETRY_DELAY, EMPTY_PREFIX, maxThreads > 0 ? Integer.valueOf(maxThreads) : null);
        downloadDirTask.applyTo(this);
     }

     /**{@inheritDoc}*/
    @Override
    public void upload(File srcFile, String filePath, boolean resume) throws TransferFailedException {
        // With resume, the current remote size becomes the write offset and the listener's start;
        // without it, both are 0.
        CountingInputStream input = null;
        try {
            String resolved = resolveRemotePath(filePath);
            // getFilesizeOrZero turns any lookup failure, such as a missing remote file, into 0,
            // so a resumed upload of a new file behaves like a fresh one.
            long existingSize = resume ? getFilesizeOrZero(resolved) : 0;
            long filesize = srcFile.length();
            // Opens the local file at offset 0 and closes it quietly in finally.
            input = new CountingInputStream(new SeekableFileInputStream(srcFile, 0));
            FileService.TransferListener listener = createUploadListener(filePath, currentDir, srcFile.getAbsolutePath(), existingSize, filesize);
            long start = Clock2.currentTime();
            if (threadedTransfers) {
                fileService.writeFile(input, resolved, existingSize, transferMode == 1, listener, executor);
                if (FileTransferEvent.stopEarly) {
                    fileService.writeFile(input, resolved, existingSize, transferMode == 1, listener);
                }
            } else {
                fileService.writeFile(input, resolved, existingSize, transferMode == 1, listener);
            }
            fireUploadEvent(srcFile.getAbsolutePath(), filePath, input.getCount(), Clock2.millisSince(start));
            // After a successful upload the remote timestamp is set from the local file.
            setRemoteTimestamp(srcFile, filePath);
        } catch (Exception e) {
            fireUploadFailedEvent(srcFile.getAbsolutePath(), filePath);
            throw translateException(e);
        } finally {
            IoUtils.closeQuietly(input);
        }
    }

    /**{@inheritDoc}*/
    @Override
    public String uploadUnique(InputStream input, String remoteDir) throws TransferFailedException {
        // Asks UniqueNameCreator for a free name in remoteDir, uploads the stream to it without
        // resume, and returns the name so the caller can find the file.
        try {
            String fileName = new UniqueNameCreator(remoteDir).applyTo(this).getResult();
            upload(input, input.available(), fileName, false);
            return fileName;
        } catch (Exception e) {
            throw translateException(e);
        }
    }

   /**{@inheritDoc}*/
    @Override
    public void resumeUpload(InputStream input, long totalBytes, String filePath, long preserveExisting) throws TransferFailedException {
        // Writes the caller's stream to the remote file at offset preserveExisting. The stream is
        // wrapped only to count bytes and is not closed here.
        try {
            String resolved = resolveRemotePath(filePath);
            CountingInputStream countingStream = new CountingInputStream(input);
            FileService.TransferListener listener = createUploadListener(filePath, currentDir, EMPTY_SUFFIX, preserveExisting, totalBytes);
            long start = Clock2.currentTime();
            if (threadedTransfers) {
                fileService.writeFile(countingStream, resolved, preserveExisting, transferMode == 1, listener, executor);
                if (FileTransferEvent.stopEarly) {
                    fileService.writeFile(countingStream, resolved, preserveExisting, transferMode == 1, listener);
                }
            } else {
                fileService.writeFile(countingStream, resolved, preserveExisting, transferMode == 1, listener);
            }
            fireUploadEvent(EMPTY_SUFFIX, filePath, countingStream.getCount(), Clock2.millisSince(start));
        } catch (Exception e) {
            fireUploadFailedEvent(EMPTY_SUFFIX, filePath);
            throw translateException(e);
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void resumeUpload(File localFile, String filePath, long preserveExisting) throws TransferFailedException {
        // Reads the local file starting at preserveExisting and writes it at the same remote
        // offset.
        CountingInputStream input = null;
        try {
            String resolved = resolveRemotePath(filePath);
            // Bytes left to send: a 1000-byte file with preserveExisting 400 gives 600.
            long filesize = localFile.length() - preserveExisting;
            input = new CountingInputStream(new SeekableFileInputStream(localFile, preserveExisting));
            // The listener is labelled with the local file's name rather than filePath.
            FileService.TransferListener listener = createUploadListener(localFile.getName(), currentDir, localFile.getAbsolutePath(), preserveExisting, filesize);
            long start = Clock2.currentTime();
            if (threadedTransfers) {
                fileService.writeFile(input, resolved, preserveExisting, transferMode == 1, listener, executor);
                if (FileTransferEvent.stopEarly) {
                    fileService.writeFile(input, resolved, preserveExisting, transferMode == 1, listener);
                }
            } else {
                fileService.writeFile(input, resolved, preserveExisting, transferMode == 1, listener);
            }
            fireUploadEvent(localFile.getAbsolutePath(), filePath, input.getCount(), Clock2.millisSince(start));
            setRemoteTimestamp(localFile, filePath);

        } catch (Exception e) {
            fireUploadFailedEvent(localFile.getAbsolutePath(), filePath);
            throw translateException(e);
        } finally {
            IoUtils.closeQuietly(input);
        }
    }

    /**{@inheritDoc}*/
    @Override
     public void uploadDir(File localDir, int maxDepth, boolean preservedLastUpdate, String remoteDir, int maxThreads) throws TransferFailedException {
        // Uses the same depth and thread rules as downloadDir, and stores the task before running
        // it so abortUploadThreads can reach it.
        uploadDirTask = new DirectoryTransfer(TransferTask.DEFAULT, localDir, remoteDir, preservedLastUpdate, uploadOption, Math.max(maxDepth + 1, 1), DEFAULT_RETRY_DELAY, maxThreads > 0 ? Integer.valueOf(maxThreads) : null);
        uploadDirTask.applyTo(this);
     }

    /**{@inheritDoc}*/
    @Override
    public void interrupt() {
        // Besides the superclass interrupt, any transfer in progress in the file service is
        // cancelled when one exists.
        super.interrupt();
        if (fileService != null) {
            fileService.cancelTransferOperation();
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void abortUploadThreads() {
        // The volatile field is read once into a local, so the null check and the abort call see
        // the same task even if uploadDir replaces it meanwhile.
        DirectoryTransfer directoryTransfer = uploadDirTask;
        if (directoryTransfer != null) {
            directoryTransfer.abort();
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void abortUploadThread(String inputFile) {
        // Reads the field once, as abortUploadThreads does, then aborts only the transfer of the
        // named local file.
        DirectoryTransfer directoryTransfer = uploadDirTask;
        if (directoryTransfer != null) {
            directoryTransfer.abort(new File(inputFile));
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void abortDownloadThreads() {
        // Same single read of the volatile field as in the upload abort methods.
        DirectoryTransferTask directoryTransferTask = downloadDirTask;
        if (directoryTransferTask != null) {
            directoryTransferTask.abort();
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void abortDownloadThread(String outputFile) {
        // Aborts only the download writing to the given output path.
        DirectoryTransferTask directoryTransferTask = downloadDirTask;
        if (directoryTransferTask != null) {
            directoryTransferTask.abort(outputFile);
        }
    }

    /**
     * Builds, but does not start, the file service used by connect. Authentication and transport
     * come first because the session connector needs both, together with the configured SSH
     * algorithms, window and packet sizes and the host key verifier.
     */
    protected void createFileService() throws Exception {
        ClientAuthentication authentication = buildClientAuthentication();
        Connector<ByteSource> transport = createTransport();
        SessionConnector sessionConnector = new SessionConnector(
                transport,
                configuration.sshConfiguration.identificationString,
                configuration.sshConfiguration.keyExchangeFactory,
                configuration.sshConfiguration.encryptionFactory,
                configuration.sshConfiguration.macFactory,
                configuration.sshConfiguration.compressionFactory,
                hostKeyVerifier,
                authentication,
                configuration.sshConfiguration.initialWindowSize,
                configuration.sshConfiguration.maxPacketSize,
                logger
        );
        if (version == 4) {
            // For version 4, a system property named in the message table, with a default from the
            // same table, is read and turned into bytes with the charset also named there. Those
            // bytes are passed to the version 4 service.
            byte[] encoding = System.getProperty(MESSAGES[7], MESSAGES[6]).getBytes(MESSAGES[5]);
            fileService = new SftpFileService4(sessionConnector,
                    blockSize,
                    configuration.subsystemResponseRequired,
                    encoding,
                    windowSize,
                    logger);
            if (!FileTransferEvent.stopEarly) {
                return;
            }
        }
        fileService = new SftpFileService3(sessionConnector,
                blockSize,
                configuration.subsystemResponseRequired,
                windowSize,
                logger);

    }

    /**
     * The field is cleared after closing, so isConnected turns false and a second disconnect does
     * nothing.
     */
    protected void closeFileService() {
        if (fileService != null) {
            fileService.close();
            fileService = null;
        }
    }

    protected Connector<ByteSource> createTransport() {
        // The same timeout in milliseconds is used for the connection spec and, as a Duration, for
        // the socket options.
        ConnectionSpec connectionSpec = new ConnectionSpec(new TransportAddress(hostname, port), timeout);
        SocketOptions socketOptions = new SocketOptions(
                true,
                null,
                null,
                trafficClass,
                tcpNoDelay,
                null,
                null,
                Duration.ofMillis(timeout)
        );
        // A direct socket is used unless both a proxy type and a proxy host are set.
        if (proxyType == null || proxyHost == null) {
            return new SocketConnector(connectionSpec, socketOptions);
        }

        ProxyConfig config = new ProxyConfig(
                proxyHost,
                proxyPort,
                proxyUsername,
                proxyPassword);
        // The local named logger holds the connector registered under the proxy type name; it
        // shadows the logger field.
        com.elrorio.inet.Connector logger = LoggerRegistry.getLoggerByName(proxyType);

        return new ConnectionFactory(config, logger, connectionSpec, socketOptions);
    }

    /**
     * Picks authentication in this order: an explicit clientAuthentication; else key plus
     * password; else password alone; else key alone; else none with just the username. When a
     * password is present it is also used for keyboard-interactive, paired with the prompt pattern
     * from the message table.
     */
    protected ClientAuthentication buildClientAuthentication() {
        if (clientAuthentication != null) {
            return clientAuthentication;
        }
        // With both credentials the composite lists public key, then password, then
        // keyboard-interactive.
        if (password != null && keyPair != null) {
            return new ComponentClientAuthentication(
                    PublicKeyClientAuthentication.defaultAuthentication(username, keyPair),
                    PasswordClientAuthentication.defaultAuthentication(username, password),
                    KeyboardInteractiveRegexClientAuthentication.defaultAuthentication(username, new KeyboardInteractiveRegexClientAuthentication.Entry(MESSAGES[0], password)));
        }
        if (password != null) {
            return new ComponentClientAuthentication(
                    PasswordClientAuthentication.defaultAuthentication(username, password),
                    KeyboardInteractiveRegexClientAuthentication.defaultAuthentication(username, new KeyboardInteractiveRegexClientAuthentication.Entry(MESSAGES[0], password)));
        }
        if (keyPair != null) {
            return PublicKeyClientAuthentication.defaultAuthentication(username, keyPair);
        }
        // Reached only when there is no explicit authentication, no password and no key pair.
        return NoneClientAuthentication.defaultAuthentication(username);
    }

    private String resolvePath(String cwd, String path) {
        return PathTools.resolve(cwd, path);
    }

    private String resolveRemotePath(String path) {
        // Results depend on currentDir at the time of the call, so a setDir between two calls
        // changes what the same relative path means.
        return resolvePath(currentDir, path);
    }

    /**
     * Any failure, including a missing file or a lost connection, gives 0 instead of an exception.
     */
    private long getFilesizeOrZero(String filePath) {
        try {
            return getFilesize(filePath);
        } catch (Exception e) {
            return 0;
        }
    }

    private RemoteEntry toFileEntry(PathInfo filer) {
        // Maps a PathInfo to a RemoteEntry, with the modification time taken as epoch milliseconds
        // and a fixed false flag.
        return new RemoteEntry(filer.name, EMPTY_PREFIX, filer.directory(), false, filer.size, new Date(filer.modificationTime), filer.readable(), filer.writable());
    }

    private FileService.TransferListener createDownloadListener(String remoteFile, String currentDir, String localFile, long totalStart, long totalBytes) {
        // Direction code 1 marks a download; the failure events use the same code.
        return new TransferProgressListener(this, remoteFile, currentDir, localFile, 1, totalStart, totalBytes, null);
    }

    private FileService.TransferListener createUploadListener(String remoteFile, String currentDir, String localFile, long totalStart, long totalBytes) {
        // Direction code 0 marks an upload, matching fireUploadFailedEvent.
        return new TransferProgressListener(this, remoteFile, currentDir, localFile, 0, totalStart, totalBytes, null);
    }

    private void fireDownloadEvent(String remoteFile, String localFile, long bytesDownloaded, long millis) {
        fireEvent(new FileTransferDownloadEvent(this, remoteFile, currentDir, localFile, bytesDownloaded, millis));
    }

    private void fireDownloadFailedEvent(String remoteFile, String localFile) {
        // Reports a failed download with direction code 1 and the current directory.
        fireEvent(new FileInfoEvent(this, remoteFile, currentDir, localFile, 1));
    }

    private void fireUploadEvent(String localFile, String remoteFile, long bytesUploaded, long millis) {
        fireEvent(new FileTransferUploadEvent(this, remoteFile, currentDir, localFile, bytesUploaded, millis));
    }

    private void fireUploadFailedEvent(String localFile, String remoteFile) {
        // Reports a failed upload with direction code 0.
        fireEvent(new FileInfoEvent(this, remoteFile, currentDir, localFile, 0));
    }

    /**
     * Checks run in order: a server exception itself, then one as the direct cause, then an
     * invalid-credentials exception two levels down, which becomes FileTransferException. Anything
     * else is wrapped. For example, a failure whose cause wraps an InvalidCredentialsException
     * maps to FileTransferException.
     */
    private TransferFailedException translateException(Throwable e) {
        if (e instanceof FileService.ServerException) {
            return translateServerException((FileService.ServerException) e);
        }
        if (e.getCause() instanceof FileService.ServerException) {
            return translateServerException((FileService.ServerException) e.getCause());
        }
        if (e.getCause() != null && e.getCause().getCause() instanceof ClientAuthentication.InvalidCredentialsException) {
            return new FileTransferException();
        }
        return TransferFailedException.wrap(e);
    }

    private TransferFailedException translateServerException(FileService.ServerException serverException) {
        // Status code 3 maps to FileTransferFailedException; every other code is wrapped in a
        // plain TransferFailedException.
        if (3 == serverException.code) {
            return new FileTransferFailedException();
        }
        return new TransferFailedException(serverException);
    }
    /**
     * Turns the string into a char array. Only a one-character input is changed, by XOR of that
     * character with 0xb; longer inputs come back as they are.
     */
    private static char[] decryptChars(String decryptString) {
        char[] chars = decryptString.toCharArray();
        if (chars.length==1) {
            chars[0] ^= 0xb;
        }
        return chars;
    }
    /**
     * XORs each char in place with a key that cycles through five values by index mod 5. For
     * example, index 7 gives 7 % 5 = 2 and key 9. The result is interned, so equal results share
     * one String instance.
     */
    private static String decryptString(char[] chars) {
        for (int i = 0, cLen=chars.length; i < cLen; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
