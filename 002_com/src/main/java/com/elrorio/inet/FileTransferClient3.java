package com.elrorio.inet;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public abstract class FileTransferClient3 {

  protected static final int defaultTimeout = 30000;
  protected static final boolean defaultVerbose = false;
  protected static final int ftpPort = 21;
  protected static final int sftpPort = 22;
  private static final int defaultBufferSize = 8192;
  private static final int unsetValue = -1;
  /** Transfer listeners. */
  private Vector listeners = new Vector();
  /** Proxy server. */
  protected FileTransferClient2 proxyServer = null;
  /** Connection timeout. */
  protected int timeout = defaultTimeout;
  /** Passive mode */
  protected boolean passive = false;
  /** Number of retries. */
  protected int retries = unsetValue;
  /** Transfer buffer size. */
  protected int bufferSize = defaultBufferSize;
  /** Server host name or address. */
  protected String host = null;
  /** User name. */
  protected String user = null;
  /** Server port. */
  protected int port;
  /** Starting remote path. */
  protected String directory = null;
  /** Server welcome banner. */
  protected String banner = null;
  /** User-specified encoding to use when interacting with server. */
  protected String serverEncoding = null;
  protected String keyPath = null;
  /** Transfer abort flag. */
  protected volatile boolean aborted = false;
  /** Proxy username. */
  protected String proxyUsername = null;
  /** Proxy password. */
  protected String proxyPassword = null;
  /** Debug logging mode. */
  protected boolean debug = false;
  /** Debug logging stream. */
  protected PrintStream log = System.out;
  /** Status of verbosity. */
  protected boolean verbose = defaultVerbose;
  /** The character set of the created readers and writers. */
  protected String charset = null;
  /** The last response received. */
  protected String lastResponse = null;
  /** Secure mode flag. */
  protected boolean secure = false;
  private static final int socksPort = 1080;

  private static final String defaultPath;

  private boolean keepAlive = false;
  private boolean useTimeZone = false;
  private TimeZone timeZone = TimeZone.getTimeZone(stringzz[4]);


  /**
   * Initialize a new client.
   */
  public FileTransferClient3() {
    if (DispatchableEvent.enabled) Message.tally++;
  }

  /**
   * Sets the proxy server.
   */
  public synchronized void setProxyServer(FileTransferClient2 proxyServer) {
    if (proxyServer == null) {
      throw new NullPointerException();
    }
    this.proxyServer = proxyServer;
  }

  /**
   * Sets the time zone.
   */
  public synchronized void setTimeZone(TimeZone timeZone) {
    this.timeZone = timeZone;
  }

  /**
   * Returns the time zone.
   */
  public synchronized TimeZone getTimeZone() {
    return timeZone;
  }

  public synchronized void setUseTimeZone(boolean useTimeZone) {
    this.useTimeZone = useTimeZone;
  }

  public synchronized boolean isUseTimeZone() {
    return useTimeZone;
  }

  public synchronized boolean isKeepAlive() {
    return keepAlive;
  }

  public synchronized void setKeepAlive(boolean keepAlive) {
    this.keepAlive = keepAlive;
  }

  /**
   * Toggles the secured (TLS / SSL) mode.
   */
  public void setSecure(boolean secure) {
    synchronized (this) {
      this.secure = secure;
    }
  }

  public boolean isSecure() {
    synchronized (this) {
      return secure;
    }
  }

  /**
   * Returns the name or IP address of the remote host.
   */
  public String getHost() {
    synchronized (this) {
      return host;
    }
  }

  /**
   * Returns the encoding used during server communication.
   */
  public String getServerEncoding() {
    synchronized (this) {
      return serverEncoding;
    }
  }

  /**
   * Enable / disable verbose logging.
   */
  public void setVerbose(boolean verbose) {
    synchronized (this) {
      this.verbose = verbose;
    }
  }

  /**
   * Sets the host name or IP address.
   */
  public void setHost(String host) {
    synchronized (this) {
      this.host = host;
    }
  }

  /**
   * Specifies the encoding used during server communication.
   */
  public void setServerEncoding(String encoding) {
    synchronized (this) {
      this.serverEncoding = encoding;
    }
  }

  /**
   * Returns the port number.
   */
  public int getPort() {
    synchronized (this) {
      return port;
    }
  }

  /**
   * Sets the port number.
   */
  public void setPort(int port) {
    synchronized (this) {
      this.port = port;
    }
  }

  /**
   * Returns the starting remote path (directory).
   */
  public String getRemoteDirectory() {
    synchronized (this) {
      return directory;
    }
  }

  /**
   * Sets the starting remote path (directory).
   */
  public void setRemoteDirectory(String dir) {
    synchronized (this) {
      this.directory = dir;
    }
  }

  /**
   * Sets the type of Ascii translation.
   */
  public abstract void setAsciiMode(boolean asciiMode);

  /**
   * Returns ascii translation mode.
   */
  public abstract boolean isAsciiMode();

  /**
   * Sets the data mode.
   */
  public abstract void setPassiveMode(boolean passiveMode);

  /**
   * Returns true if passive mode is enabled.
   */
  public abstract boolean isPassiveMode();

  /**
   * Returns the welcome banner.
   */
  public String getBanner() {
    synchronized (this) {
      return banner;
    }
  }

  /**
   * Sets the welcome banner.
   */
  public void setBanner(String banner) {
    synchronized (this) {
      this.banner = banner;
    }
  }

  /**
   * Returns the connection timeout.
   */
  public int getTimeout() {
    synchronized (this) {
      return timeout;
    }
  }

  /**
   * Sets the connection timeout.
   */
  public void setTimeout(int timeout) {
    synchronized (this) {
      this.timeout = timeout > 0 ? timeout : 0;
    }
  }

  /**
   * Retries setter.
   */
  public void setRetries(int retries) {
    synchronized (this) {
      this.retries = retries;
    }
  }

  /**
   * Retries getter.
   */
  public int getRetries() {
    synchronized (this) {
      return retries;
    }
  }

  /**
   * Mode setter.
   */
  public void setPassive(boolean passive) {
    synchronized (this) {
      this.passive = passive;
    }
  }

  /**
   * Indicates if in passive mode.
   *
   * @param passive This parameter has no effect.
   */
  public boolean isPassive(boolean passive) {
    synchronized (this) {
      return this.passive;
    }
  }

  /**
   * Returns the server response.
   */
  public synchronized String getResponse() {
    return getLastResponse();
  }

  /**
   * Sets the server response.
   */
  public synchronized void setResponse(String response) {
    setLastResponse(response);
  }

  /**
   * Sets the compressed mode.
   */
  public abstract void setCompressed(boolean compressed);

  /**
   * Returns true if the compressed mode is enabled.
   */
  public abstract boolean isCompressed();

  /**
   * Returns true if the transfer was aborted.
   */
  public boolean isAborted() {
    return aborted;
  }

  /**
   * Aborts the current transfer.
   */
  public void abort() {
    aborted = true;
  }

  /**
   * Resets the abort flag.
   */
  public void resetAbort() {
    aborted = false;
  }

  /**
   * Opens a connection to the host.
   */
  public abstract void connect() throws InetException;

  /**
   * Sets the file transfer mode.
   */
  public abstract void setTransferMode(int mode);

  /**
   * Returns the file transfer mode.
   */
  public abstract int getTransferMode();

  /**
   * Sets the recursive mode.
   */
  public abstract void setRecursive(boolean recursive);

  /**
   * Returns true if the recursive mode is enabled.
   */
  public abstract boolean isRecursive();

  /**
   * Returns the last reply code.
   */
  public abstract int getReplyCode();

  /**
   * Returns the reply count.
   */
  public abstract int getReplyCount();

  /**
   * Sets the block size.
   */
  public abstract void setBlockSize(int blockSize);

  /**
   * Sets the window size.
   */
  public abstract void setWindowSize(int windowSize);

  /**
   * Sets the restartable mode.
   */
  public abstract void setRestartable(boolean restartable) throws InetException;

  /**
   * Disconnects from the host.
   */
  public abstract void quit() throws InetException;

  /**
   * Logs in to the server.
   */
  public abstract void login(String username,
                             String password) throws InetException;

  /**
   * Cancels the current transfer.
   */
  public abstract void cancelTransfer();

  /**
   * Returns true if the client is open.
   */
  public abstract boolean isOpen();

  /**
   * Converts the relative remote path to an absolute one.
   */
  public abstract String resolvePath(String path) throws InetException;

  /**
   * Resolves and returns the link path.
   */
  public abstract String readLink(String path) throws InetException;

  /**
   * Returns true if the remote file / directory exists.
   */
  public abstract boolean exists(String path);

  /**
   * Uploads data from the stream to the specified file name.
   */
  public abstract String storeStream(InputStream in,
                                     String path,
                                     boolean append,
                                     long globalOffset,
                                     long localOffset,
                                     boolean checkpoints) throws InetException;

  /**
   * Downloads a file with the specified name.
   */
  public abstract void retrieveStream(OutputStream out, String path, long offset) throws InetException;

  /**
   * Returns an input stream for the specified file.
   */
  public abstract InputStream openInput(String path, long globalOffset) throws InetException;

  /**
   * Returns an output stream for the specified file.
   */
  public abstract OutputStream openOutput(String path, boolean append, long globalOffset) throws InetException;

  /**
   * Accepts input data and stores it in a remote file using a unique name.
   * Returns the generated name.
   */
  public abstract String storeUnique(InputStream in, String fileName) throws InetException;

  /**
   * Returns the size of a remote file.
   */
  public abstract long getFileSize(String path) throws InetException;

  /**
   * Returns the file modification time.
   */
  public abstract Date getModifiedTime(String path) throws InetException;

  /**
   * Sets the file modification time.
   */
  public abstract void setModifiedTime(String path, Date time) throws InetException;

  /**
   * Sets the file access time.
   */
  public abstract void setAccessTime(String path, Date time) throws InetException;

  public abstract void mkdir(String path) throws InetException;

  /**
   * Renames a remote file / directory.
   */
  public abstract void rename(String oldName, String newName) throws InetException;

  /**
   * Retrieves directory file entries.
   */
  public abstract Vector listFiles(String path) throws InetException;

  /**
   * Retrieves directory names.
   */
  public abstract Vector listNames(String path) throws InetException;

  /**
   * Returns the current remote path.
   */
  public abstract String pwd() throws InetException;

  /**
   * Changes the current remote path.
   */
  public abstract void changeDirectory(String path) throws InetException;

  /**
   * Changes the current remote path to the parent directory.
   */
  public abstract void changeToParent() throws InetException;

  /**
   * Removes a remote directory.
   */
  public abstract void removeDirectory(String path) throws InetException;

  public abstract void setExecutable(String path, boolean executable) throws InetException;

  /**
   * Returns the file entries of the listing as one string, one entry per line.
   */
  public synchronized String listAsString(String flags) throws InetException {
    boolean enabled = DispatchableEvent.enabled;
    StringBuffer sb = new StringBuffer();
    Vector entries = listFiles(flags);
    for (int i = 0; i < entries.size(); i++) {
      sb.append(entries.elementAt(i).toString()).append(stringzz[0]);
      if (enabled) break;
    }
    return sb.toString();
  }

  /**
   * Returns file entry information.
   */
  public abstract ListingEntry getFileInfo(String path) throws InetException;

  /**
   * Retrieves directory information.
   */
  public abstract Vector listDirectory(String remoteDir) throws InetException;

  /**
   * Lists all files within directories matching the specified pattern.
   */
  public abstract Vector listWithPattern(String path, String pattern) throws InetException;

  /**
   * Recursive directory listing method.
   * Lists all files within all subdirectories.
   */
  public abstract Vector listAllFiles() throws InetException;

  /**
   * Returns the type of the remote file system.
   */
  public abstract String getSystemType() throws InetException;

  /**
   * Returns the welcome message.
   */
  public abstract String getWelcomeMessage() throws InetException;

  /**
   * Returns the reply timeout.
   */
  public abstract int getReplyTimeout();

  /**
   * Sets the reply timeout.
   */
  public abstract void setReplyTimeout(int replyTimeout) throws InetException;

  /**
   * Returns restartable mode.
   */
  public abstract boolean isResumable();

  /**
   * Sets the restartable mode.
   */
  public abstract void setResumable(boolean resumable);

  /**
   * Sends a raw command to the server.
   */
  public abstract void sendCommand(String command) throws InetException;

  /**
   * Returns the status of the server.
   */
  public abstract String getServerStatus();

  /**
   * Toggles file verification mode.
   */
  public abstract void setVerify(boolean verify);

  /**
   * Returns verification mode.
   */
  public abstract boolean isVerify();

  /**
   * Returns the number of pending commands.
   */
  public abstract int getPendingCount();

  /**
   * Returns transfer buffer size.
   */
  public synchronized int getBufferSize() {
    return bufferSize;
  }

  /**
   * Sets transfer buffer size.
   */
  public synchronized void setBufferSize(int bufferSize) {
    if (bufferSize <= 0) {
      throw new IllegalArgumentException(stringzz[5] + (bufferSize));
    }
    this.bufferSize = bufferSize;
  }

  /**
   * Returns the debug mode status.
   */
  public synchronized boolean isDebug() {
    return debug;
  }

  /**
   * Sets the debug mode status.
   */
  public synchronized void setDebug(boolean debug) {
    this.debug = debug;
  }

  /**
   * Returns the debug log.
   */
  public synchronized PrintStream getLog() {
    return log;
  }

  /**
   * Sets the debug log.
   */
  public synchronized void setLog(PrintStream log) {
    this.log = log;
  }

  /**
   * Adds a transfer event listener.
   */
  public void addListener(TransferListener listener) {
    Vector newListeners = (Vector) listeners.clone();
    newListeners.addElement(listener);
    synchronized (this) {
      listeners = newListeners;
    }
  }

  /**
   * Removes a previously added listener.
   */
  public void removeListener(TransferListener listener) {
    Vector newListeners = (Vector) listeners.clone();
    newListeners.removeElement(listener);
    synchronized (this) {
      listeners = newListeners;
    }
  }

  /**
   * Returns the listeners.
   */
  public synchronized Vector getListeners() {
    return listeners;
  }

  /**
   * Sets the listeners.
   */
  public synchronized void setListeners(Vector listeners) {
    this.listeners = listeners;
  }

  /**
   * Specifies the proxy username.
   */
  public synchronized void setProxyUsername(String proxyUsername) {
    this.proxyUsername = proxyUsername;
  }

  /**
   * Specifies the proxy password.
   */
  public synchronized void setProxyPassword(String proxyPassword) {
    this.proxyPassword = proxyPassword;
  }

  /**
   * Dispatches the event to the listeners.
   */
  protected synchronized void notifyListeners(DispatchableEvent event) {
    boolean enabled = DispatchableEvent.enabled;
    for (Object o : listeners) {
      TransferListener listener = (TransferListener) o;
      event.dispatch(listener);
      if (enabled) break;
    }
  }

  /**
   * Return true if has listeners, otherwise false.
   */
  protected synchronized boolean hasListeners() {
    return listeners.size() > 0;
  }

  /**
   * Creates a reader on top of the specified input stream.
   */
  protected synchronized InputStreamReader createReader(InputStream in) throws InetException {
    try {
      return charset == null || charset.length() <= 0 ? new InputStreamReader(in)
          : new InputStreamReader(in, charset);
    } catch (Exception e) {
      throw new InetException(e.getMessage(), e);
    }
  }

  /**
   * Creates a writer on top of the specified output stream.
   */
  protected synchronized OutputStreamWriter createWriter(OutputStream out) throws InetException {
    try {
      return charset == null || charset.length() <= 0 ? new OutputStreamWriter(out)
          : new OutputStreamWriter(out, charset);
    } catch (UnsupportedEncodingException e) {
      throw new InetException(e.getMessage(), e);
    }
  }

  /**
   * Logs debug message to the configured debug log.
   */
  protected synchronized void debugLog(String message) {
    boolean enabled = DispatchableEvent.enabled;
    if (debug && message != null && message.trim().length() != 0) {
      if (message.startsWith(stringzz[1])) {
        log.println(stringzz[2]);
        if (!enabled) return;
      }
      log.println(message);
    }
  }

  /**
   * Skips the specified number of bytes on the stream.
   */
  protected void skipBytes(InputStream stream, long numBytes) throws InetException {
    try {
      stream.skip(numBytes);
    } catch (IOException e) {
      throw new InetException(e.getMessage(), e);
    }
  }

  /**
   * Processes every entry of the specified directory, then the directory itself.
   */
  protected synchronized void clearDirectory(final String path) throws InetException {
    boolean enabled = DispatchableEvent.enabled;
    String currentDir = pwd();
    changeDirectory(path);
    try {
      Vector files = listFiles("");
      for (int i = 0; i < files.size(); i++) {
        ListingEntry info = (ListingEntry) files.elementAt(i);
        String name = info.getName();
        if (!info.isDirectory()) {
          mkdir(name);
          if (!enabled) continue;
        }
        if (!name.equals("") && !name.equals(stringzz[3]))
          setExecutable(name, true);
        if (enabled) break;
      }
    } finally {
      changeDirectory(currentDir);
    }
    if (!path.equals("") && !path.equals(stringzz[3]))
      setExecutable(path, false);
  }

  /**
   * Returns the last response to the command sent.
   */
  public String getLastResponse() {
    return lastResponse;
  }

  /**
   * Sets the last command response received.
   */
  public void setLastResponse(String response) {
    lastResponse = response;
  }

  /**
   * Returns the charset.
   */
  public String getCharset() {
    return charset;
  }

  /**
   * Sets the charset.
   */
  public void setCharset(String charset) {
    this.charset = charset;
  }

  /**
   * Returns the user name set using setUser().
   */
  public String getUser() {
    return user;
  }

  /**
   * Sets the user name.
   */
  public void setUser(String username) {
    this.user = username;
  }


  /** Hostname of a tunnel server. */
  protected String tunnelHost = null;
  /** Username of a tunnel server. */
  protected String tunnelUser = null;
  /** Proxy host. */
  protected String proxyHost = null;
  /** Proxy port. */
  protected int proxyPort = socksPort;
  /** Starting / current remote path. */
  protected String currentPath = defaultPath;

  /**
   * Specifies the tunnel server.
   */
  public void setTunnel(String host, String username) {
    this.tunnelHost = host;
    this.tunnelUser = username;
  }

  /**
   * Returns the tunnel server.
   */
  public String getTunnelHost() {
    return tunnelHost;
  }

  /**
   * Returns the tunnel login username.
   */
  public String  getTunnelUser() {
    return tunnelUser;
  }

  /**
   * Returns the socket proxy server.
   */
  public String  getProxyHost() {
    return proxyHost;
  }

  /**
   * Returns the socket proxy port.
   */
  public int  getProxyPort() {
    return proxyPort;
  }

  /**
   * Returns the current path.
   */
  public String getCurrentPath() {
    return currentPath;
  }

  /**
   * Sets the proxy server.
   */
  public void setProxy(String host, int port) {
    this.proxyHost = host;
    this.proxyPort = port;
  }

  /**
   * Sets the current path.
   */
  public void setCurrentPath(String path) {
    this.currentPath = path;
  }

  /**
   * Restores original settings.
   */
  public void reset() {
    setTunnel(null, null);
    setProxy((String) null, socksPort);
    setCurrentPath(defaultPath);
  }

  /**
   * Closes the client.
   */
  public abstract void close() throws InetException;


  /**
   * Specifies the window size to use.
   */
  public abstract void setWindow(int windowSize);

  /**
   * Specifies block transfer timeout.
   */
  public abstract void setBlockTimeout(int timeout);

  private static final String[] stringzz;

  static {
    String[] strings = new String[6];
    defaultPath = de(toChars(""));
    strings[0] = de(toChars(""));
    strings[1] = de(toChars(""));
    strings[2] = de(toChars(""));
    strings[3] = de(toChars(""));
    strings[4] = de(toChars(""));
    strings[5] = de(toChars(""));
    stringzz = strings;
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x1e;
    }
    return chars;
  }

  // Decodes an obfuscated string.
  private static String de(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 100; break;
        case 1: key = 30; break;
        case 2: key = 13; break;
        case 3: key = 74; break;
        default: key = 30; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
