/*
 * Adapts a Connection2 session to the FileTransfer interface. Almost every method forwards to the
 * single connection field and turns its InetException into a TransferFailedException, so callers
 * see one failure type. The constructor attaches an event adapter and a handshake listener built
 * around this object, and keeps its own listener set that fireEvent and notifyFailure walk.
 * connect or connectWithOptions records whether the server supports one command. listCurrent and
 * getDirListing read that flag to choose a listing route, swapping the connection's listing parser
 * while entries are converted and restoring it afterwards. Several setters near the end are
 * alternate names that delegate to the main ones.
 */
package com.elrorio.filetransfer;

import com.elrorio.Preconditions;
import com.elrorio.inet.Connection2;
import com.elrorio.inet.InetException;
import com.elrorio.inet.ListingEntry;
import com.elrorio.inet.ListingParser;
import com.elrorio.inet.ListingParser2;
import com.elrorio.inet.SessionListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.KeyStore;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Raw Enumeration and Vector types in the interface methods would otherwise raise warnings, so the
 * annotation silences them for the whole class.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class FtpsTransfer
implements FileTransfer {
    // Owns all protocol state: host, credentials, directories, TLS stores and modes. This class
    // adds only listener bookkeeping and the choice of listing route on top of it.
    protected final Connection2 connection;
    // Holds a copy of the caller's set, so later changes to the caller's set do not reach this
    // object. Because the set is copy-on-write, each loop in fireEvent and notifyFailure walks a
    // snapshot, and listeners added or removed during an event count from the next event on.
    protected final Set<FileTransferListener> listeners;
    // Set only by connect and connectWithOptions, from the server's answer for encodedStrings[0].
    // It is false until then, which sends listCurrent and getDirListing down their fallback
    // routes.
    protected boolean commandSupported;
    // True from the constructor; listCurrent takes the command route only when this flag and
    // commandSupported are both true.
    protected boolean parserEnabled;
    // Volatile because setAltListing writes it under this object's lock while listCurrent reads it
    // without one.
    protected volatile boolean altListing;
    // Filled once in the static block. Index 0 is the command probed after connecting, and index 1
    // is the argument for the alternate name listing.
    private static final String[] encodedStrings;

    // Every other constructor ends here. The event adapter and the handshake listener both receive
    // this object, so they are attached before any connect call and stay for the object's whole
    // life.
    public FtpsTransfer(String host, int port, String username, String password, File localDirectory, Set<FileTransferListener> listeners) {
        this.connection = new Connection2(host, username, password, port);
        this.listeners = new CopyOnWriteArraySet<>(listeners);
        this.parserEnabled = true;
        this.connection.setLocalDirectory(localDirectory);
        FtpsEventAdapter ftpsEventAdapter = new FtpsEventAdapter(this);
        this.connection.addListener(ftpsEventAdapter);
        FtpsHandshakeListener ftpsHandshakeListener = new FtpsHandshakeListener(this);
        this.connection.setHandshakeListener(ftpsHandshakeListener);
    }

    // Uses port 21 and an empty listener set.
    public FtpsTransfer(String host, String username, String password, File localDirectory) {
        this(host, 21, username, password, localDirectory, Collections.emptySet());
    }

    // Uses no listeners and a File built from no path. The local directory can be set later
    // through setLocalDirectory or setUploadPath.
    public FtpsTransfer(String host, String username, String password, int port) {
        this(host, port, username, password, new File(""), Collections.emptySet());
    }

    // Unboxes the port, so a null Integer throws NullPointerException before any connection object
    // exists.
    public FtpsTransfer(String host, String username, String password, Integer port) {
        this(host, username, password, port.intValue());
    }

    // Takes port 21 by way of the int-port constructor.
    public FtpsTransfer(String host, String username, String password) {
        this(host, username, password, 21);
    }

    // Leaves host, username and password blank. They can be supplied later through setHost,
    // setUsername and setPassword, which write straight to the connection.
    public FtpsTransfer() {
        this("", "", "");
    }

    // Passes the listener to the connection's assignProgressListener; setCertificateVerifier also
    // routes here.
    public void setProgressListener(SessionListener listener) {
        Connection2 connection2 = this.connection;
        connection2.assignProgressListener(listener);
    }

    // Connects first and only then asks whether encodedStrings[0] is supported, because the probe
    // runs over the live session. The TransferFailedException receives the message and the
    // InetException's inner throwable, not the InetException itself.
    @Override
    public void connect() throws TransferFailedException {
        try {
            Connection2 connection2 = this.connection;
            connection2.connect();
            String command = encodedStrings[0];
            this.commandSupported = connection2.supportsCommand(command);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Works like connect but passes the flag to connectWithOptions. It also refreshes
    // commandSupported, so the listing route follows whichever connect call ran last.
    public void connectWithOptions(boolean withOptions) throws TransferFailedException {
        try {
            this.connection.connectWithOptions(withOptions);
            this.commandSupported = this.connection.supportsCommand(encodedStrings[0]);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void setAuditEnabled(boolean auditEnabled) {
        Connection2 connection2 = this.connection;
        connection2.setAuditEnabled(auditEnabled);
    }

    @Override
    public void setDebugEnabled(boolean debugEnabled) {
        Connection2 connection2 = this.connection;
        connection2.setDebugEnabled(debugEnabled);
    }

    @Override
    public void setTimeZone(TimeZone tz) {
        Connection2 connection2 = this.connection;
        connection2.setTimeZone(tz);
    }

    public void finishSession() throws TransferFailedException {
        try {
            this.connection.finishSession();
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    public void setCompressionEnabled(boolean compressionEnabled) {
        Connection2 connection2 = this.connection;
        connection2.setCompressionEnabled(compressionEnabled);
    }

    // Failures are wrapped as in connect; commandSupported is not refreshed here.
    public void initializeProtocol() throws TransferFailedException {
        try {
            Connection2 connection2 = this.connection;
            connection2.initializeProtocol();
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Catches every Exception, not only InetException, and wraps the whole exception as the cause.
    public void retrieveText(String filename) throws TransferFailedException {
        try {
            Connection2 connection2 = this.connection;
            connection2.retrieveFileText(filename);
            return;
        }
        catch (Exception e) {
            throw new TransferFailedException(e);
        }
    }

    // Sends the command and its argument through the two-argument connection call; the
    // one-argument overload further down uses a separate connection method.
    public void sendCommand(String command, String arg) throws TransferFailedException {
        try {
            this.connection.sendCommand(command, arg);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void removeDirectory(String directoryName) throws TransferFailedException {
        try {
            this.connection.removeDirectory(directoryName);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void deleteDir(String dirName, boolean recursive) throws TransferFailedException {
        try {
            this.connection.removeDirectoryOptionally(dirName, recursive);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Probes in up to three steps, each tried only if the step before threw: file size, then
    // modification time, then a directory check. Any exception type counts as a miss in the first
    // two steps. The third step ends in isDirectory's answer or in the TransferFailedException its
    // getDir call can throw. For a remote directory whose size and time queries both fail, the
    // probe costs two failed requests plus two directory changes.
    @Override
    public boolean exists(String fileToLook) throws TransferFailedException {
        try {
            this.getFilesize(fileToLook);
            return true;
        }
        catch (Exception modificationTime) {
            try {
                this.getFileTimestamp(fileToLook);
                return true;
            }
            catch (Exception directoryExists) {
                return this.isDirectory(fileToLook);
            }
        }
    }

    @Override
    public void deleteFile(String fileToDelete) throws TransferFailedException {
        try {
            this.connection.removeFile(fileToDelete);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Catches every Exception and uses that exception itself as the cause, unlike most methods
    // here, which pass getThrowable().
    @Override
    public void disconnect() throws TransferFailedException {
        try {
            this.connection.disconnect();
            return;
        }
        catch (Exception e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    // Writes the remote file into the caller's stream. No failure event is sent, unlike
    // downloadFileByName.
    @Override
    public void downloadTo(OutputStream os, String file) throws TransferFailedException {
        try {
            this.connection.downloadTo(os, file);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Reads the current directory first so a failure event can say where the download ran; if that
    // read itself throws, curDir stays null in the event. The event's local path joins the
    // connection's local directory and filename with File.separator, so /tmp and a.txt give
    // /tmp/a.txt on Unix. Listener exceptions are swallowed so the original failure is the one
    // thrown.
    @Override
    public File downloadFileByName(String filename) throws TransferFailedException {
        String curDir = null;
        try {
            curDir = this.connection.getCurrentDirectory();
            return this.connection.downloadFileByName(filename);
        }
        catch (InetException e) {
            try {
                this.notifyFailure(new FileInfoEvent(this, filename, curDir, this.connection.getLocalDirectory() + File.separator + filename, 1));
            }
            catch (Exception exc) {
            }
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Returns localFileOf(remoteFile) with no transfer when replacesLocal reports that this file
    // is not to be replaced by localFile. Only otherwise does the connection download remoteFile
    // to localFile.
    @Override
    public File download(String remoteFile, String localFile) throws TransferFailedException {
        if (!replacesLocal(localFileOf(remoteFile), localFile)) return localFileOf(remoteFile);
        try {
            return this.connection.downloadFile(remoteFile, localFile);
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void downloadDirectory(String remoteDirectory) throws TransferFailedException {
        try {
            this.connection.downloadDirectory(remoteDirectory);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void uploadWithRetries(String fileToUpload, int retries, boolean useRetries) throws TransferFailedException {
        try {
            this.connection.uploadWithRetries(fileToUpload, retries, useRetries);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public boolean isTraceLogging() {
        return this.connection.isTraceLogging();
    }

    @Override
    public PrintStream getLogStream() {
        return this.connection.getLogStream();
    }

    // isDirectory relies on this value to know which directory to return to.
    @Override
    public String getDir() throws TransferFailedException {
        try {
            return this.connection.getCurrentDirectory();
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    public boolean isParserEnabled() {
        return this.parserEnabled;
    }

    public void setParserEnabled(boolean aParserEnabled) {
        this.parserEnabled = aParserEnabled;
    }

    // Chooses one of three routes. The command route runs when commandSupported and parserEnabled
    // are both true; otherwise the alternate name listing with encodedStrings[1] runs when
    // altListing is set; otherwise the current directory gets a plain listing. On the command
    // route, the connection's parser is replaced by a new ListingParser after the listing call and
    // before convertEntries, so entry dates are parsed by that fresh parser. The saved parser is
    // put back once conversion ends, and the other two routes never touch the parser.
    @Override
    public Enumeration listCurrent() throws TransferFailedException {
        try {
            Object o = null;
            ListingParser2 listingParser2 = null;
            Enumeration enumeration;
            if (this.commandSupported && this.parserEnabled) {
                enumeration = this.connection.listRemoteName("");
                listingParser2 = this.connection.getListParser();
                this.connection.setListParser(new ListingParser());
            } else if (this.altListing) {
                Connection2 connection2 = this.connection;
                enumeration = connection2.listNames(encodedStrings[1]);
            } else {
                enumeration = this.connection.listNamesCurrent();
            }
            // convertEntries reads the connection's parser for every entry, so the swap above has
            // to stay before this call and the restore after it.
            Vector vector = this.convertEntries(enumeration);
            if (listingParser2 != null) {
                this.connection.setListParser(listingParser2);
            }
            return vector.elements();
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Unlike listCurrent, this checks only commandSupported, so parserEnabled and altListing have
    // no effect here. Without the command, the connection's listMatching receives file directly.
    // The parser swap and restore follow the same order as in listCurrent.
    @Override
    public Enumeration getDirListing(String file) throws TransferFailedException {
        try {
            Object o = null;
            ListingParser2 listingParser2 = null;
            Enumeration enumeration;
            if (this.commandSupported) {
                String string = "";
                enumeration = this.connection.listRemote(string, file);
                listingParser2 = this.connection.getListParser();
                ListingParser listingParser = new ListingParser();
                this.connection.setListParser(listingParser);
            } else {
                enumeration = this.connection.listMatching(file);
            }
            Vector vector = this.convertEntries(enumeration);
            if (listingParser2 != null) {
                Connection2 connection2 = this.connection;
                connection2.setListParser(listingParser2);
            }
            return vector.elements();
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public String listDirectoryText() throws TransferFailedException {
        try {
            return this.connection.listDirectoryText();
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public String listMatchingText(String command) throws TransferFailedException {
        try {
            return this.connection.listMatchingText(command);
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Answers by trying to change into path: success means a directory. Any exception during the
    // change counts as not a directory, whatever its cause. Errors while changing back are
    // ignored, so if the first change succeeded and the return failed, later relative paths
    // resolve against path.
    @Override
    public boolean isDirectory(String path) throws TransferFailedException {
        String curDir = this.getDir();
        boolean directory = true;
        try {
            this.setDir(path);
        }
        catch (Exception e) {
            directory = false;
        }
        finally {
            // always return to the directory we started from
            try {
                this.setDir(curDir);
            }
            catch (Exception exception) {}
        }
        return directory;
    }

    // exists uses this as its first probe, treating any thrown exception as a miss.
    @Override
    public long getFilesize(String fileToLook) throws TransferFailedException {
        try {
            return this.connection.getFileSize(fileToLook);
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public Date getFileTimestamp(String fileToLook) throws TransferFailedException {
        try {
            return this.connection.getModificationTime(fileToLook);
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Forwards to the connection's setCreationTime. setModificationTime below forwards instead to
    // the connection's modification-time setter.
    @Override
    public void setFileTimestamp(String objectToLook, Date newTimeStamp) throws TransferFailedException {
        try {
            this.connection.setCreationTime(objectToLook, newTimeStamp);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void setModificationTime(String objectToLook, Date modTime) throws TransferFailedException {
        try {
            this.connection.setModificationTime(objectToLook, modTime);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Returns the connection's boolean; verifyFileChecksum near the end calls the same connection
    // method but discards its result.
    @Override
    public boolean sameChecksum(File local, String remote) throws TransferFailedException {
        try {
            return this.connection.verifyFileChecksum(local, remote);
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public String getHost() {
        return this.connection.getHost();
    }

    @Override
    public File getLocalDirectory() {
        return this.connection.getLocalDirectory();
    }

    @Override
    public Enumeration listLocalFiles() {
        return this.connection.listLocalFiles();
    }

    // Returns the value of the connection's getTransferId.
    @Override
    public int getRetryCount() {
        return this.connection.getTransferId();
    }

    @Override
    public Enumeration listRawCurrent() throws TransferFailedException {
        try {
            return this.connection.listRawCurrent();
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public Enumeration listRaw(String filename) throws TransferFailedException {
        try {
            return this.connection.listRaw(filename);
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public boolean isOptionsEnabled() {
        return this.connection.isOptionsEnabled();
    }

    @Override
    public String getPassword() {
        return this.connection.getPassword();
    }

    @Override
    public int getPort() {
        return this.connection.getPort();
    }

    @Override
    public long getResponseTimeout() {
        return this.connection.getResponseTimeout();
    }

    @Override
    public String getUsername() {
        return this.connection.getUsername();
    }

    @Override
    public void interrupt() {
        this.connection.abort();
    }

    @Override
    public boolean isAborted() {
        return this.connection.isAborted();
    }

    // Answers with whatever the connection's ensureConnected returns.
    @Override
    public boolean isConnected() {
        return this.connection.ensureConnected();
    }

    // Creates one directory level. makeDirRecursive below passes the whole path to
    // makeDirectoryPath instead.
    @Override
    public void makeDir(String dirListing) throws TransferFailedException {
        try {
            this.connection.makeDirectory(dirListing);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void makeDirRecursive(String remoteDirectory) throws TransferFailedException {
        try {
            this.connection.makeDirectoryPath(remoteDirectory);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void removeMatching(String filename) throws TransferFailedException {
        try {
            this.connection.deleteMatching(filename);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public File ensureLocalDirectory(String lclDir) {
        return this.connection.resolveLocalDir(lclDir);
    }

    // Passes the enumeration to the connection's uploadFiles.
    @Override
    public void deleteEntries(Enumeration e) throws TransferFailedException {
        try {
            this.connection.uploadFiles(e);
            return;
        }
        catch (InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    // Passes the pattern to the connection's uploadMatching.
    @Override
    public void deleteFilesMatching(String filename) throws TransferFailedException {
        try {
            this.connection.uploadMatching(filename);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void downloadEntries(Enumeration e) throws TransferFailedException {
        try {
            this.connection.downloadFiles(e);
            return;
        }
        catch (InetException ex) {
            throw new TransferFailedException(ex.getMessage(), ex.getThrowable());
        }
    }

    @Override
    public void downloadMatching(String filename) throws TransferFailedException {
        try {
            this.connection.downloadMatching(filename);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void renameFile(String oldName, String newName) throws TransferFailedException {
        try {
            this.connection.renameFile(oldName, newName);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void clearAbort() {
        this.connection.clearAbort();
    }

    // Like downloadFileByName, this records curDir first and reports a failure event whose local
    // path joins the local directory and remoteFile. Here a listener exception is not caught, so
    // it would propagate in place of the TransferFailedException.
    @Override
    public void resumeDownload(String remoteFile, long downloadFrom) throws TransferFailedException {
        String curDir = null;
        try {
            curDir = this.connection.getCurrentDirectory();
            this.connection.resumeDownload(remoteFile, downloadFrom);
            return;
        }
        catch (InetException e) {
            this.notifyFailure(new FileInfoEvent(this, remoteFile, curDir, this.connection.getLocalDirectory() + File.separator + remoteFile, 1));
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Sends no failure event, unlike the two-argument overload above.
    @Override
    public void resumeDownload(String remoteFile, String localFile, long from) throws TransferFailedException {
        try {
            this.connection.resumeDownloadAs(remoteFile, localFile, from);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void resumeUpload(File file, long startPos) throws TransferFailedException {
        try {
            this.connection.resumeUpload(file, startPos);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Forwards targetFile and fromOffset to the connection's resumeUploadNamed.
    @Override
    public void downloadResumed(String targetFile, long fromOffset) throws TransferFailedException {
        try {
            this.connection.resumeUploadNamed(targetFile, fromOffset);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Any InetException is discarded, so a caller cannot tell whether the mode change took effect.
    // The same holds for setZlibMode and useBinaryMode.
    @Override
    public void useTextMode() {
        try {
            this.connection.useTextMode();
            return;
        }
        catch (InetException inetException) {
            return;
        }
    }

    @Override
    public void setZlibMode(boolean enable) {
        try {
            this.connection.setZlibMode(enable);
            return;
        }
        catch (InetException inetException) {
            return;
        }
    }

    @Override
    public void useBinaryMode() {
        try {
            this.connection.useBinaryMode();
            return;
        }
        catch (InetException inetException) {
            return;
        }
    }

    @Override
    public void setTraceLogging(boolean traceLogging) {
        this.connection.setTraceLogging(traceLogging);
    }

    @Override
    public void setLogStream(PrintStream aLogStream) {
        this.connection.setLogStream(aLogStream);
    }

    @Override
    public void setDir(String directory) throws TransferFailedException {
        try {
            this.connection.changeDirectory(directory);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Calls the connection's refreshDirectory.
    @Override
    public void setDirUp() throws TransferFailedException {
        try {
            this.connection.refreshDirectory();
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    public void setStrictErrors(boolean strictErrors) {
        this.connection.setStrictErrors(strictErrors);
    }

    public boolean isStrictErrors() {
        return this.connection.isStrictErrors();
    }

    @Override
    public void setHost(String host) {
        this.connection.setHost(host);
    }

    @Override
    public void setPort(int port) {
        this.connection.setPort(port);
    }

    @Override
    public void setLocalDirectory(File file) {
        this.connection.setLocalDirectory(file);
    }

    // Wraps failures through TransferFailedException.wrap instead of the two-argument constructor.
    public void changeDirectoryRaw(String dir) throws TransferFailedException {
        try {
            this.connection.changeDirectoryRaw(dir);
            return;
        }
        catch (InetException ce) {
            throw TransferFailedException.wrap(ce);
        }
    }

    @Override
    public void setOptionsEnabled(boolean optionsEnabled) {
        this.connection.setOptionsEnabled(optionsEnabled);
    }

    @Override
    public void setPassword(String password) {
        this.connection.setPassword(password);
    }

    // The TLS store setters from here on pass the InetException itself as the cause, keeping its
    // full chain. Most other methods pass only its inner throwable.
    public void setKeyStore(KeyStore ks, String pass) throws TransferFailedException {
        try {
            this.connection.setKeyStore(ks, pass);
            return;
        }
        catch (InetException ce) {
            throw new TransferFailedException(ce.getMessage(), ce);
        }
    }

    public void setKeyStoreFile(String file, String pass) throws TransferFailedException {
        try {
            this.connection.setKeyStoreFile(file, pass);
            return;
        }
        catch (InetException ce) {
            throw new TransferFailedException(ce.getMessage(), ce);
        }
    }

    public void setKeyStoreCredentials(String path, String storePass, String keyPass) throws TransferFailedException {
        try {
            this.connection.setKeyStoreCredentials(path, storePass, keyPass);
            return;
        }
        catch (InetException ce) {
            throw new TransferFailedException(ce.getMessage(), ce);
        }
    }

    public void setKeyStoreOnly(KeyStore ks) throws TransferFailedException {
        try {
            this.connection.setKeyStoreOnly(ks);
            return;
        }
        catch (InetException ce) {
            throw new TransferFailedException(ce.getMessage(), ce);
        }
    }

    public void setTrustStoreFile(String file, String pass) throws TransferFailedException {
        try {
            this.connection.setTrustStoreFile(file, pass);
            return;
        }
        catch (InetException ce) {
            throw new TransferFailedException(ce.getMessage(), ce);
        }
    }

    public void setTrustStoreCredentials(String path, String storePass, String keyPass) throws TransferFailedException {
        try {
            this.connection.setTrustStoreCredentials(path, storePass, keyPass);
            return;
        }
        catch (InetException ce) {
            throw new TransferFailedException(ce.getMessage(), ce);
        }
    }

    // Narrows to int with a plain cast, so values above Integer.MAX_VALUE wrap around:
    // 3,000,000,000 becomes -1,294,967,296.
    @Override
    public void setResponseTimeout(long responseTimeout) {
        this.connection.setResponseTimeout((int)responseTimeout);
    }

    @Override
    public void setUsername(String username) {
        this.connection.setUsername(username);
    }

    // These encoding and TLS-mode accessors synchronize on this object, but the other connection
    // setters are called without that lock. The lock therefore orders these methods only against
    // each other.
    public synchronized void setUtf8Enabled(boolean utf8Enabled) {
        this.connection.setUtf8Enabled(utf8Enabled);
    }

    public synchronized void setUnicodeEnabled(boolean unicodeEnabled) {
        this.connection.setUnicodeEnabled(unicodeEnabled);
    }

    public synchronized void setImplicitSsl(boolean useImplicit) {
        this.connection.setImplicitSsl(useImplicit);
    }

    // Takes effect on the next listCurrent call, and only when the command route is not chosen.
    public synchronized void setAltListing(boolean altListing) {
        this.altListing = altListing;
    }

    public synchronized boolean isUtf8Enabled() {
        return this.connection.isUtf8Enabled();
    }

    public synchronized boolean isUnicodeEnabled() {
        return this.connection.isUnicodeEnabled();
    }

    public synchronized boolean isImplicitSsl() {
        return this.connection.isImplicitSsl();
    }

    public void setPassiveMode(boolean passiveEnabled) {
        this.connection.setPassiveMode(passiveEnabled);
    }

    // Keeps the local-then-remote argument order of uploadFileAsName.
    public void setUploadFile(String localFile, String remoteName) throws TransferFailedException {
        uploadFileAsName(localFile, remoteName);
    }

    // Swaps the arguments because download takes the remote name first. It also inherits
    // download's replace check.
    public void setDownloadFile(String localFile, String remoteName) throws TransferFailedException {
        download(remoteName, localFile);
    }

    public String[] getConnectionSettings() {
        return this.connection.getConnectionOptions();
    }

    public void setConnectionSettings(String[] options) {
        this.connection.setConnectionOptions(options);
    }

    public com.elrorio.inet.ConnectionHandler getTransferSettings() {
        return this.connection.getTransferMode();
    }

    public void setTransferSettings(com.elrorio.inet.ConnectionHandler handler) {
        this.connection.setTransferMode(handler);
    }

    @Override
    public synchronized void setCharset(String charset) {
        this.connection.setCharset(charset);
    }

    @Override
    public synchronized String getCharset() {
        return this.connection.getCharset();
    }

    // Alias for getRemoteHash. InetException is not wrapped here or in the three checksum methods
    // below.
    public String getChecksum(String filename) throws InetException {
        return getRemoteHash(filename);
    }

    public String getLocalFileChecksum(File file) throws InetException {
        return computeChecksum(file);
    }

    public String getRemoteHash(String filename) throws InetException {
        return this.connection.getRemoteHash(filename);
    }

    public String computeChecksum(File file) throws InetException {
        return this.connection.computeChecksum(file);
    }

    @Override
    public void uploadBytesSimple(byte[] data, String filename) throws TransferFailedException {
        try {
            this.connection.uploadBytesTo(data, filename);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void uploadBytes(byte[] data, String filename, boolean replace) throws TransferFailedException {
        try {
            this.connection.uploadBytes(data, filename, replace);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // A failed upload reports the file's name, the remote directory read before the attempt (null
    // if that read failed) and the local path. The kind is 0, where the download failure events
    // use 1.
    @Override
    public void uploadFileSimple(File file) throws TransferFailedException {
        String curDir = null;
        try {
            curDir = this.connection.getCurrentDirectory();
            this.connection.uploadSingleFile(file);
            return;
        }
        catch (InetException e) {
            this.notifyFailure(new FileInfoEvent(this, file.getName(), curDir, file.getPath(), 0));
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void uploadFileOverwrite(File file, boolean overwrite) throws TransferFailedException {
        try {
            this.connection.uploadFile(file, overwrite);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Reports failures the same way as uploadFileSimple; the event carries the local file's name,
    // not newName.
    @Override
    public void uploadToName(String newName, File file) throws TransferFailedException {
        String curDir = null;
        try {
            curDir = this.connection.getCurrentDirectory();
            this.connection.uploadToName(newName, file);
            return;
        }
        catch (InetException e) {
            this.notifyFailure(new FileInfoEvent(this, file.getName(), curDir, file.getPath(), 0));
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void uploadFileAs(File file, String remoteFile) throws TransferFailedException {
        try {
            this.connection.uploadFileTo(file, remoteFile);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Passes generateNewName to the connection's uploadFileAs. This class's own uploadFileAs
    // method calls uploadFileTo instead.
    @Override
    public void upload(File file, String remoteFile, boolean generateNewName) throws TransferFailedException {
        try {
            this.connection.uploadFileAs(file, remoteFile, generateNewName);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void uploadByName(String filename) throws TransferFailedException {
        try {
            this.connection.uploadNamedFile(filename);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void uploadNamed(String filename, boolean unique) throws TransferFailedException {
        try {
            this.connection.uploadNamed(filename, unique);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void uploadFileAsName(String localFile, String newName) throws TransferFailedException {
        try {
            this.connection.uploadNamedTo(localFile, newName);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void uploadFileWithName(String localFile, String destName, boolean appendUnique) throws TransferFailedException {
        try {
            this.connection.uploadNamedAs(localFile, destName, appendUnique);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public String fetchText(String remoteFile) throws TransferFailedException {
        try {
            return this.connection.readFileContentByName(remoteFile);
        }
        catch (InetException e) {
            throw TransferFailedException.wrap(e);
        }
    }

    // Returns the String produced by the connection's readFileContent for the file.
    @Override
    public String uploadUnique(File file) throws TransferFailedException {
        try {
            return this.connection.readFileContent(file);
        }
        catch (InetException e) {
            throw TransferFailedException.wrap(e);
        }
    }

    // Returns the String from readStream, handing over in and remoteFile as they are.
    @Override
    public String uploadUnique(InputStream in, String remoteFile) throws TransferFailedException {
        try {
            return this.connection.readStream(in, remoteFile);
        }
        catch (InetException e) {
            throw TransferFailedException.wrap(e);
        }
    }

    @Override
    public void uploadDirectory(File localDirectory) throws TransferFailedException {
        try {
            this.connection.uploadDirectory(localDirectory);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void uploadDirectoryTree(File dir, String prefix) throws TransferFailedException {
        try {
            this.connection.uploadDirectoryWithSuffix(dir, prefix);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    @Override
    public void uploadDirectoryNamed(File dir, int fileCount, boolean control, String name) throws TransferFailedException {
        try {
            this.connection.uploadDirectoryNamedRetry(dir, fileCount, control, name);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Rejects null through Preconditions before the set sees it. A listener already present is not
    // added twice, since the set holds no duplicates.
    @Override
    public void addListener(FileTransferListener listener) {
        Preconditions.requireNonNull(listener);
        this.listeners.add(listener);
    }

    // Removing a listener that is not present leaves the set unchanged.
    @Override
    public void removeListener(FileTransferListener listener) {
        this.listeners.remove(listener);
    }

    // Only IOException is caught here; the stream is returned to the caller unread.
    @Override
    public InputStream openDownloadStream(String filename, long startPos) throws TransferFailedException {
        try {
            return this.connection.openDownloadStream(filename, startPos);
        }
        catch (IOException e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    @Override
    public void resumeDownload(OutputStream out, String remoteFile, long startPos) throws TransferFailedException {
    }

    // Exposes the live connection itself, so changes made through it also affect this object.
    @Override
    public Object getImplementation() {
        return this.connection;
    }

    // Always passes false as the connection's third argument.
    @Override
    public OutputStream openUploadStream(String filename, long startPos) throws TransferFailedException {
        try {
            return this.connection.openUploadStream(filename, startPos, false);
        }
        catch (IOException e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    @Override
    public void uploadStream(InputStream in, long size, String filename, boolean deleteLocal) throws TransferFailedException {
    }

    @Override
    public void resumeUpload(InputStream in, long size, String filename, long startPos) throws TransferFailedException {
    }

    // Builds a fresh object from the host, port, credentials and local directory, with the same
    // listeners copied into a new set. Only the log stream and the trace flag carry over beyond
    // that. TLS stores, timeouts, modes, altListing, parserEnabled and the protection level start
    // at their defaults. commandSupported stays false until the copy runs connect.
    @Override
    public FileTransfer copy() {
        FtpsTransfer copy = new FtpsTransfer(this.connection.getHost(), this.connection.getPort(), this.connection.getUsername(), this.connection.getPassword(), this.connection.getLocalDirectory(), this.listeners);
        PrintStream log = this.getLogStream();
        copy.setLogStream(log);
        boolean traceLogging = this.isTraceLogging();
        copy.setTraceLogging(traceLogging);
        return copy;
    }

    @Override
    public void setBufferSize(int bufferSize) {
        this.connection.setBufferSize(bufferSize);
    }

    @Override
    public int getBufferSize() {
        return this.connection.getBufferSize();
    }

    // Calls its own connection method, separate from setPassiveMode.
    public void setPassiveEnabled(boolean enabled) {
        this.connection.setPassiveEnabled(enabled);
    }

    public boolean isPassiveEnabled() {
        return this.connection.isPassiveEnabled();
    }

    @Override
    public void setProxyCredentials(String user, String password) {
        this.connection.setProxyCredentials(user, password);
    }

    @Override
    public void setProxy(String host, int port) {
        this.connection.setProxy(host, port);
    }

    @Override
    public void setProxyType(String type) {
        this.connection.setProxyType(type);
    }

    @Override
    public void resetProxy() {
        this.connection.resetProxy();
    }

    // Asks the connection fresh on each call and does not update commandSupported, unlike connect.
    public boolean supportsCommand(String command) throws TransferFailedException {
        try {
            return this.connection.supportsCommand(command);
        }
        catch (Exception e) {
            throw new TransferFailedException(e);
        }
    }

    // Calls the connection's verifyFileChecksum and drops the result, so only a thrown exception
    // signals anything here.
    public void verifyFileChecksum(File local, String remote) throws TransferFailedException {
        try {
            this.connection.verifyFileChecksum(local, remote);
            return;
        }
        catch (Exception e) {
            throw new TransferFailedException(e);
        }
    }

    // Calls the connection's stopUploadThread for filename; abortDownloadThreads below calls
    // abortUploads.
    @Override
    public void abortDownloadThread(String filename) {
        this.connection.stopUploadThread(filename);
    }

    @Override
    public void abortDownloadThreads() {
        this.connection.abortUploads();
    }

    // Calls the connection's stopDownloadThread for filename; abortUploadThreads below calls
    // abortDownloads.
    @Override
    public void abortUploadThread(String filename) {
        this.connection.stopDownloadThread(filename);
    }

    @Override
    public void abortUploadThreads() {
        this.connection.abortDownloads();
    }

    // Forwards to the connection's uploadWithMode. On failure the stack trace is printed to
    // standard error, then the InetException itself is wrapped.
    @Override
    public void downloadDir(String remoteDirectory, int fileCount, boolean control, int mode) throws TransferFailedException {
        try {
            this.connection.uploadWithMode(remoteDirectory, fileCount, control, mode);
            return;
        }
        catch (InetException e) {
            e.printStackTrace();
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    // Returns the connection's Vector directly, without passing it through convertEntries.
    @Override
    public Vector getRemoteFileList(String filename) throws TransferFailedException {
        try {
            return this.connection.listAllFiles(filename);
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    // Neither this nor sumEntrySizes declares a checked exception; both results come straight from
    // the connection.
    @Override
    public int countEntries(String dirName) {
        return this.connection.countEntries(dirName);
    }

    @Override
    public long sumEntrySizes(String dirName) {
        return this.connection.sumEntrySizes(dirName);
    }

    @Override
    public void uploadDir(File dir, int counter, boolean control, String id, int mode) throws TransferFailedException {
        try {
            this.connection.uploadDirectoryWithModeRetry(dir, counter, control, id, mode);
            return;
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
    }

    // Reports a failure event like uploadFileSimple before rethrowing.
    @Override
    public void resumeUpload(File localFile, String remoteFile, long startPos) throws TransferFailedException {
        String curDir = null;
        try {
            curDir = this.connection.getCurrentDirectory();
            this.connection.resumeUploadAs(localFile, remoteFile, startPos);
            return;
        }
        catch (InetException e) {
            this.notifyFailure(new FileInfoEvent(this, localFile.getName(), curDir, localFile.getPath(), 0));
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Each listener gets the event through event.accept, in the set's iteration order, and an
    // empty set means nothing runs. When the shared flag FileTransferEvent.singlePass is true, the
    // loop stops after the first listener, so with three listeners only the first is called.
    protected void fireEvent(FileTransferEvent event) {
        // Read once per call, so a change to the flag during the loop does not affect this
        // dispatch.
        boolean singlePass = FileTransferEvent.singlePass;
        Iterator<FileTransferListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            event.accept(iterator.next());
            if (singlePass) break;
        }
    }

    // Only listeners that are TransferFailureListener instances receive the event. The singlePass
    // check runs after every listener, matched or not, so with singlePass true and a non-failure
    // listener first, no one is notified.
    protected void notifyFailure(FileInfoEvent event) {
        boolean singlePass = FileTransferEvent.singlePass;
        Iterator<FileTransferListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            FileTransferListener l = iterator.next();
            if (l instanceof TransferFailureListener) {
                TransferFailureListener failureListener = (TransferFailureListener)l;
                failureListener.onTransferFailure(event);
            }
            if (singlePass) break;
        }
    }

    // Copies name, directory and symlink flags, size and description (stored as the path) from
    // each ListingEntry, and asks the connection's current parser for the date. Every element must
    // be a ListingEntry, or the cast throws ClassCastException. A ParseException from any date
    // aborts the whole conversion, dropping entries already built. With singlePass true, at most
    // one entry is returned.
    protected Vector<RemoteEntry> convertEntries(Enumeration directoryListing) throws TransferFailedException {
        boolean singlePass = FileTransferEvent.singlePass;
        Vector<RemoteEntry> vector = new Vector<>();
        try {
            RemoteEntry entry;
            while (directoryListing.hasMoreElements()) {
                ListingEntry source = (ListingEntry)directoryListing.nextElement();
                entry = new RemoteEntry();
                String name = source.getName();
                entry.setName(name);
                boolean directory = source.isDirectory();
                entry.setDirectory(directory);
                boolean symlink = source.isSymlink();
                entry.setSymlink(symlink);
                long size = source.getSize();
                entry.setSize(size);
                String description = source.getDescription();
                entry.setPath(description);
                ListingParser2 listingParser2 = this.connection.getListParser();
                Date date = listingParser2.parseEntryDate(source);
                entry.setModified(date);
                vector.addElement(entry);
                if (singlePass) break;
            }
        }
        catch (ParseException e) {
            throw new TransferFailedException(e.getMessage(), e);
        }
        return vector;
    }

    static {
        // Both entries go through toChars and then decode, once, when the class loads.
        String[] stringArray = new String[2];
        stringArray[0] = FtpsTransfer.decode(FtpsTransfer.toChars(""));
        stringArray[1] = FtpsTransfer.decode(FtpsTransfer.toChars(""));
        encodedStrings = stringArray;
    }

    // The controller's names (FtpAppletController).
    private char dataProtection;

    // Alias of setPassiveMode; setPassiveEnabled further up calls a different connection method.
    public void setPassive(boolean passive) {
        setPassiveMode(passive);
    }

    public void setCompression(boolean compression) {
        setCompressionEnabled(compression);
    }

    // Calls the connection's one-argument sendCommand, unlike the two-argument overload earlier.
    public void sendCommand(String command) throws TransferFailedException {
        try {
            this.connection.sendCommand(command);
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    /** The data channel protection level (RFC 2228 PROT: C, S, E or P) that {@link #applyDataProtection()} sends. */
    public void setDataProtection(char level) {
        this.dataProtection = level;
    }

    public void applyDataProtection() throws TransferFailedException {
        try {
            this.connection.setProtection(dataProtection);
        }
        catch (InetException e) {
            throw new TransferFailedException(e.getMessage(), e.getThrowable());
        }
    }

    // Routes to setProgressListener, which hands the verifier to the connection's
    // assignProgressListener.
    public void setCertificateVerifier(SessionListener verifier) {
        setProgressListener(verifier);
    }

    // Stores the level as the data protection level; applyClientCertificate then sends it through
    // applyDataProtection.
    public void setClientCertificate(char level) {
        setDataProtection(level);
    }

    public void applyClientCertificate() throws TransferFailedException {
        applyDataProtection();
    }

    /** The applet's upload path (a local file or folder): local names resolve against it. */
    public void setUploadPath(String path) {
        // Wraps path in a File and sets it as the connection's local directory.
        setLocalDirectory(new File(path));
    }

    // Changes only a one-character input, XORing it with 0xF before decode applies its key. Such a
    // character then meets 84 at index 0 in decode, so its net mask is 0xF ^ 84 = 91. Longer
    // inputs pass through unchanged.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 0xF);
        }
        return chars;
    }

    // XORs each character with a repeating five-value key
    private static String decode(char[] chars) {
        // The key depends only on index % 5, so indexes 0 and 5 share 84 and index 7 uses 60.
        // Characters are changed in place in the passed array, and intern makes equal results the
        // same String instance.
        int length = chars.length;
        for (int index = 0; index < length; ++index) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    // Holds any int with no range check; setExistingFileMode and getExistingFileMode only store
    // and return it.
    private int existingFileMode = EXISTING_OVERWRITE;

    public void setExistingFileMode(int mode) {
        existingFileMode = mode;
    }

    public int getExistingFileMode() {
        return existingFileMode;
    }
}
