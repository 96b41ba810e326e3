/*
 * Runs a client session for a file-transfer protocol: settings for host, credentials, proxy, SSL,
 * timeouts and local directory are collected first, connectWithOptions turns them into a Session
 * built by the selected ConnectionHandler, and later calls send listing, transfer, delete, rename
 * and checksum commands through it. Data transfers share one route: applyTimeouts prepares the
 * data channel, the session opens a Socket, zlib streams wrap it once compression is negotiated,
 * transferStrategy copies the bytes and checkSocketPool reads any pending completion reply. The
 * remote and local working directories are shared state that many methods change and restore.
 * Listeners get an event after most operations.
 */
package com.elrorio.inet;

import com.elrorio.AcceptAllPredicate;
import com.elrorio.DefaultResourceResolver;
import com.elrorio.Environment;
import com.elrorio.FileEnumerator;
import com.elrorio.FileUtil;
import com.elrorio.PathUtils;
import com.elrorio.Preconditions;
import com.elrorio.ResourceResolver;
import com.elrorio.IoUtils;
import com.elrorio.StringPredicate;
import com.elrorio.SwappableLogger;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.net.Socket;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.activation.MimeType;
import javax.activation.MimetypesFileTypeMap;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

public class Connection2
{
  public static final int MODE_ASCII = 0;
  public static final int MODE_BINARY = 1;
  public static final int MODE_EBCDIC = 2;
  public static final String EMPTY = "";
  /**
   * Filled in the static block. When normalizePath yields this value, the directory walks keep the
   * current local directory instead of switching into a subdirectory, and isRootPath treats names
   * equal to it as entries not to recurse into.
   */
  public static final String ROOT_DIR;
  /**
   * Shared handler instances that setTransferMode can select. The selected handler creates the
   * Session in connectWithOptions and performs the login in initializeProtocol; BINARY_TRANSFER is
   * the default held in transferMode.
   */
  public static final ConnectionHandler ASCII_TRANSFER;
  public static final ConnectionHandler BINARY_TRANSFER;
  public static final ConnectionHandler EBCDIC_TRANSFER;
  private static final int DEFAULT_BUFFER_SIZE = 8192;
  /**
   * Parser used by listRemote for machine listings, independent of the per-instance listParser
   * that listNames uses.
   */
  private static final ListingParser2 DEFAULT_LIST_PARSER;
  /**
   * createFilter resolves non-empty name patterns through this resolver into a StringPredicate;
   * empty patterns bypass it and accept every name.
   */
  private static final ResourceResolver FILTER_FACTORY;
  private static final int SOCKS_PORT = 1080;
  private static final String DEFAULT_PROXY_TYPE;
  /**
   * Holds key and trust store settings. Setters that change stores also reset sslContext to null,
   * so the next connect builds a fresh context from this object.
   */
  private SslConfig sslConfig = new SslConfig();
  private String serverHost = null;
  private String charset = null;
  private String socksUser = null;
  private ConnectionHandler transferMode = BINARY_TRANSFER;
  private File localDirectory = null;
  /**
   * Stays null until setListParser is called or detectServerType picks one after login; listNames
   * calls it directly, so listing by name needs one of those to have happened first.
   */
  private ListingParser2 listParser = null;
  /**
   * The live Session, null before the first connect. Many methods use it directly, and
   * checkConnected guards the ones that must not run without an open session.
   */
  private Session connection = null;
  /**
   * Copy-on-write list: addListener and removeListener clone it, change the clone and swap the
   * reference under the lock, so notifyListeners never sees the list it iterates being modified.
   */
  LinkedList listeners = new LinkedList();
  private SessionListener progressListener = null;
  private SwappableLogger logger = SwappableLogger.createConsoleLogger(Level.OFF);
  private SSLContext sslContext = null;
  private String remoteEncoding = messages[28];
  private String host = null;
  private String password = null;
  private String account = null;
  /**
   * Cached remote working directory, refreshed from the server after each changeDirectory.
   * Directory walks save it, move around, and change back to it when done.
   */
  String currentDirectory;
  private String username = null;
  /**
   * Copier that moves bytes for sendData and transferData; useTextMode, useBinaryMode and
   * setZlibMode replace it, and initializeProtocol resets it to a StreamCopier on every login.
   */
  private StreamCopyStep transferStrategy = new StreamCopier(this, null);
  private String[] connectionOptions;
  /**
   * Volatile so abort can be called from another thread; the transfer and directory loops poll it
   * between items, and resetAbort clears it.
   */
  volatile boolean aborted = false;
  private boolean optionsEnabled = true;
  private boolean passiveEnabled = true;
  /**
   * Size of the copy buffer resumeDownloadAs allocates; setBufferSize only accepts values above
   * zero.
   */
  int bufferSize = 8192;
  private int timeout = 0;
  /**
   * Minimum and maximum handed to the session's data channel by applyTimeouts; setTimeout makes
   * both equal, setTimeouts sets them separately.
   */
  private RoundRobinCounter timeouts = new RoundRobinCounter(0, 0);
  private int maxConnections = 0;
  /**
   * Current transfer type: 1 after useTextMode, 2 after useBinaryMode, 0 until either runs.
   * setProtocolState keeps it in step with the server and getMode reports it.
   */
  private int protocolState;
  private int port = 21;
  private int responseTimeout = 30000;
  private boolean strictErrors = false;
  private boolean compressionEnabled = false;
  /**
   * Set to true only by enableUtf8 once the server advertises the matching feature;
   * isCompressionActive needs both this and compressionEnabled before any stream is wrapped.
   */
  private boolean compressionActive = false;
  /**
   * Per-transfer zlib streams kept in fields so the finally blocks of the transfer methods can
   * close them; closeDeflater and closeInflater null them afterwards so the next transfer creates
   * new ones.
   */
  private DeflaterOutputStream compressOut = null;
  private InflaterInputStream decompressIn = null;
  private String proxyUser = null;
  private String proxyPassword = null;
  private String proxyHost = null;
  private int proxyPort = 1080;
  private String proxyType = DEFAULT_PROXY_TYPE;
  /**
   * -1 until set; connectWithOptions forwards both values to each new session, and the setters
   * forward them to a live one as well.
   */
  private int portRangeStart = -1;
  private int portRangeEnd = -1;
  /**
   * Feature lines collected by loadListing after each connect; supportsCommand searches it, so it
   * must be filled before capability checks run.
   */
  private Vector directoryListing = null;
  private boolean listingAvailable;
  private boolean unicodeEnabled = false;
  private boolean extendedMode = false;
  private boolean implicitSsl = false;
  private boolean auditEnabled = false;
  private boolean debugEnabled = false;
  private TimeZone timeZone = TimeZone.getTimeZone(messages[29]);
  File currentFile = null;
  private HandshakeCompletedListener handshakeListener;
  /**
   * Worker threads of the current multi-threaded pass. The by-name maps key each worker by every
   * path it was given, so stopUploadThread and stopDownloadThread can reach the worker owning one
   * path; all four are cleared at the start of each pass.
   */
  Vector uploadThreads = new Vector();
  private HashMap<String, FileSendThread> uploadThreadsByName = new HashMap<>();
  private Vector downloadThreads = new Vector();
  private HashMap<String, FileTransferThread2> downloadThreadsByName = new HashMap<>();
  public static int flowToken;
  public static int controlFlag;
  public static int loopFlag;
  public static int mode;
  /**
   * Decoded texts indexed by position, used as command prefixes, separators and error messages
   * throughout the class.
   */
  private static final String[] messages;

  /**
   * Runs once at class load, before any instance field initializer, so remoteEncoding and timeZone
   * can read messages when an instance is built. Each constant passes through decodeChars then
   * decodeString; the handlers and parsers are created after the table is assigned.
   */
  static
  {
    String[] msgs = new String[48];
    ROOT_DIR = decodeString(decodeChars(""));
    DEFAULT_PROXY_TYPE = decodeString(decodeChars(""));
    msgs[0] = decodeString(decodeChars(""));
    msgs[1] = decodeString(decodeChars(""));
    msgs[2] = decodeString(decodeChars(""));
    msgs[3] = decodeString(decodeChars(""));
    msgs[4] = decodeString(decodeChars(""));
    msgs[5] = decodeString(decodeChars(""));
    msgs[6] = decodeString(decodeChars(""));
    msgs[7] = decodeString(decodeChars(""));
    msgs[8] = decodeString(decodeChars(""));
    msgs[9] = decodeString(decodeChars(""));
    msgs[10] = decodeString(decodeChars(""));
    msgs[11] = decodeString(decodeChars(""));
    msgs[12] = decodeString(decodeChars(""));
    msgs[13] = decodeString(decodeChars(""));
    msgs[14] = decodeString(decodeChars(""));
    msgs[15] = decodeString(decodeChars(""));
    msgs[16] = decodeString(decodeChars(""));
    msgs[17] = decodeString(decodeChars(""));
    msgs[18] = decodeString(decodeChars(""));
    msgs[19] = decodeString(decodeChars(""));
    msgs[20] = decodeString(decodeChars(""));
    msgs[21] = decodeString(decodeChars(""));
    msgs[22] = decodeString(decodeChars(""));
    msgs[23] = decodeString(decodeChars(""));
    msgs[24] = decodeString(decodeChars(""));
    msgs[25] = decodeString(decodeChars(""));
    msgs[26] = decodeString(decodeChars(""));
    msgs[27] = decodeString(decodeChars(""));
    msgs[28] = decodeString(decodeChars(""));
    msgs[29] = decodeString(decodeChars(""));
    msgs[30] = decodeString(decodeChars(""));
    msgs[31] = decodeString(decodeChars(""));
    msgs[32] = decodeString(decodeChars(""));
    msgs[33] = decodeString(decodeChars(""));
    msgs[34] = decodeString(decodeChars(""));
    msgs[35] = decodeString(decodeChars(""));
    msgs[36] = decodeString(decodeChars(""));
    msgs[37] = decodeString(decodeChars(""));
    msgs[38] = decodeString(decodeChars(""));
    msgs[39] = decodeString(decodeChars(""));
    msgs[40] = decodeString(decodeChars(""));
    msgs[41] = decodeString(decodeChars(""));
    msgs[42] = decodeString(decodeChars(""));
    msgs[43] = decodeString(decodeChars(""));
    msgs[44] = decodeString(decodeChars(""));
    msgs[45] = decodeString(decodeChars(""));
    msgs[46] = decodeString(decodeChars(""));
    msgs[47] = decodeString(decodeChars(""));
    messages = msgs;
    ASCII_TRANSFER = new ImplicitTlsLogin(null);
    BINARY_TRANSFER = new ProtocolAuthenticator(null);
    EBCDIC_TRANSFER = new DataChannelCommand(null);
    DEFAULT_LIST_PARSER = new ListingParser();
    FILTER_FACTORY = new DefaultResourceResolver();
  }

  /**
   * Uses empty host and credentials, port 21 and a local directory of new File(""); the values can
   * be changed through the setters before connect.
   */
  public Connection2()
  {
    this("", "", "");
  }

  public Connection2(String host, String username, String password)
  {
    this(host, username, password, 21);
  }

  public Connection2(String host, String username, String password, String account)
  {
    this(host, username, password, 21);
    setAccount(account);
  }

  public Connection2(String host, String username, String password, int port)
  {
    this(host, port, username, password, new File(""));
  }

  public Connection2(String host, String username, String password, File localDirectory)
  {
    this(host, 21, username, password, localDirectory);
  }

  /**
   * Every public constructor ends here. Checks the environment first and throws a RuntimeException
   * carrying its messages, so no instance exists when the check fails; no network activity happens
   * until connect.
   */
  private Connection2(String host, int port, String user, String password, File localDirectory)
  {
    Environment environment = new Environment();
    if (!environment.isValid()) {
      throw new RuntimeException(environment.getMessages());
    }
    this.host = host;
    this.port = port;
    this.username = user;
    this.password = password;
    this.localDirectory = localDirectory;
  }

  public synchronized void setTimeZone(TimeZone timeZone)
  {
    this.timeZone = timeZone;
  }

  public synchronized TimeZone getTimeZone()
  {
    return this.timeZone;
  }

  public synchronized void setDebugEnabled(boolean debugEnabled)
  {
    this.debugEnabled = debugEnabled;
  }

  public synchronized boolean isDebugEnabled()
  {
    return this.debugEnabled;
  }

  public synchronized boolean isAuditEnabled()
  {
    return this.auditEnabled;
  }

  public synchronized void setAuditEnabled(boolean auditEnabled)
  {
    this.auditEnabled = auditEnabled;
  }

  public synchronized void setProxyCredentials(String user, String password)
  {
    this.proxyUser = user;
    this.proxyPassword = password;
  }

  /**
   * Besides storing the flag, pushes it to an existing session through setLogEnabled; without a
   * session only the field changes.
   */
  public synchronized void setImplicitSsl(boolean implicitTls)
  {
    this.implicitSsl = implicitTls;
    if (this.connection != null)
      this.connection.setLogEnabled(implicitTls);
  }

  public synchronized boolean isImplicitSsl()
  {
    return this.implicitSsl;
  }

  public synchronized String getProxyUser()
  {
    return this.proxyUser;
  }

  public synchronized String getProxyPassword()
  {
    return this.proxyPassword;
  }

  public synchronized String getProxyHost()
  {
    return this.proxyHost;
  }

  public synchronized int getProxyPort()
  {
    return this.proxyPort;
  }

  public synchronized void setProxy(String host, int port)
  {
    this.proxyHost = host;
    this.proxyPort = port;
  }

  public synchronized void setProxyType(String options)
  {
    this.proxyType = options;
  }

  public synchronized String getProxyType()
  {
    return this.proxyType;
  }

  /**
   * Restores the defaults: no proxy credentials, no proxy host, port 1080 and the default proxy
   * type. With proxyHost null, connectWithOptions builds a direct ProxySettings without proxy
   * data.
   */
  public synchronized void resetProxy()
  {
    setProxyCredentials((String)null, (String)null);
    setProxy((String)null, 1080);
    setProxyType(DEFAULT_PROXY_TYPE);
  }

  /**
   * setProtocolState runs first and may send a command and throw, in which case the copier is left
   * unchanged.
   */
  public synchronized void useTextMode()
    throws InetException
  {
    setProtocolState(1);
    this.transferStrategy = new ReplacingCopier(this, null);
  }

  /**
   * True installs ContentTypeRouter, which makes sendData and transferString call setMimeMode so
   * each file picks text or binary from its name; false switches to plain binary mode via
   * useBinaryMode.
   */
  public synchronized void setZlibMode(boolean zlib)
    throws InetException
  {
    if (zlib) {
      this.transferStrategy = new ContentTypeRouter(this, null);
      if (flowToken == 0)
        return;
    }
    useBinaryMode();
  }

  public synchronized void useBinaryMode()
    throws InetException
  {
    setProtocolState(2);
    this.transferStrategy = new StreamCopier(this, null);
  }

  /**
   * Rejects zero and negative sizes with a message that includes the rejected value.
   */
  public synchronized void setBufferSize(int bufferSize)
  {
    Preconditions.checkGreater(bufferSize, 0L, messages[25] + bufferSize);
    this.bufferSize = bufferSize;
  }

  public synchronized int getBufferSize()
  {
    return this.bufferSize;
  }

  public synchronized void setEncoding(String encoding)
  {
    this.remoteEncoding = encoding;
  }

  public synchronized String getEncoding()
  {
    return this.remoteEncoding;
  }

  public synchronized void setCompressionEnabled(boolean compressionEnabled)
  {
    this.compressionEnabled = compressionEnabled;
  }

  public synchronized boolean isCompressionEnabled()
  {
    return this.compressionEnabled;
  }

  /**
   * Resetting sslContext makes the next connect build a context from the updated sslConfig instead
   * of reusing an earlier one, including one given through setSslContext.
   */
  public void setKeyStore(KeyStore keyStore, String password)
    throws InetException
  {
    this.sslConfig.initKeyManagers(keyStore, password);
    this.sslContext = null;
  }

  public void setKeyStoreFile(String keyStore, String password)
    throws InetException
  {
    this.sslConfig.loadKeyManagers(keyStore, password);
    this.sslContext = null;
  }

  /**
   * Sets the store type on sslConfig before the file load runs, then delegates to setKeyStoreFile,
   * which also resets sslContext.
   */
  public void setKeyStoreCredentials(String storeFile, String storePass, String type)
    throws InetException
  {
    this.sslConfig.setKeyStoreType(type);
    setKeyStoreFile(storeFile, storePass);
  }

  /**
   * Needs a session: connection is dereferenced without a check, so calling this before connect
   * throws NullPointerException. isSecureSession reads the same session flag back.
   */
  public synchronized void setPassiveMode(boolean passiveMode)
  {
    this.connection.setVerbose(passiveMode);
  }

  public synchronized boolean isSecureSession()
  {
    return this.connection.isVerbose();
  }

  /**
   * Checks liveness with a round trip: a non-closed session must answer getSystemInfo, or fail
   * with an InetException whose message passes the prefix test. A session that exists but fails
   * both checks makes listeners receive a NamedEvent with the host. checkNotConnected and
   * isConnected rely on this, so each of their calls can reach the server.
   */
  public synchronized boolean ensureConnected()
  {
    boolean isConnected = (this.connection != null) && (!this.connection.isClosed());
    boolean keepConnection = false;

    if (isConnected) {
      try {
        getSystemInfo();
        keepConnection = true;
      } catch (InetException e) {
        if (e.getMessage().startsWith("")) {
          keepConnection = true;
        }
      }
    }
    if ((isConnected) && (!keepConnection)) {
      notifyListeners(new NamedEvent(this, this.host));
    }
    return (isConnected) && (keepConnection);
  }

  /**
   * The handler is only used at the next connect and login; a live session is not rebuilt.
   */
  public synchronized void setTransferMode(ConnectionHandler transferMode)
  {
    Preconditions.requireNonNullOnly(transferMode);
    this.transferMode = transferMode;
  }

  public synchronized ConnectionHandler getTransferMode()
  {
    return this.transferMode;
  }

  /**
   * Refused while connected because the context is only read when a session is created; later key
   * or trust store changes reset it to null.
   */
  public synchronized void setSslContext(SSLContext sslContext)
  {
    checkNotConnected();
    this.sslContext = sslContext;
  }

  public synchronized LinkedList getListeners()
  {
    return this.listeners;
  }

  public synchronized void setListeners(LinkedList listeners)
  {
    this.listeners = listeners;
  }

  /**
   * Stores the value through sslConfig.setProtocol, the same setter setSslAlias uses.
   */
  public void setSslKeyAlias(String keyAlias)
  {
    this.sslConfig.setProtocol(keyAlias);
  }

  public synchronized void setSslKeyPassword(String keyPassword)
  {
    this.sslConfig.setKeyManagerProvider(keyPassword);
  }

  public synchronized void setSslTrustPassword(String keyStorePassword)
  {
    this.sslConfig.setKeyStoreProvider(keyStorePassword);
  }

  public synchronized void setSslKeyStorePassword(String storePassword)
  {
    this.sslConfig.setSslProvider(storePassword);
  }

  public synchronized String getSslKeyAlias()
  {
    return this.sslConfig.getKeyManagerProvider();
  }

  public synchronized String getSslTrustPassword()
  {
    return this.sslConfig.getKeyStoreProvider();
  }

  public synchronized String getSslKeyStorePassword()
  {
    return this.sslConfig.getSslProvider();
  }

  public synchronized void setSslTrustAlias(String alias)
  {
    this.sslConfig.setAlgorithm(alias);
  }

  public synchronized String getSslTrustAlias()
  {
    return this.sslConfig.getAlgorithm();
  }

  public synchronized void setSslAlias(String alias)
  {
    this.sslConfig.setProtocol(alias);
  }

  public synchronized String getSslAlias()
  {
    return this.sslConfig.getProtocol();
  }

  public synchronized SSLContext getSslContext()
  {
    return this.sslContext;
  }

  /**
   * Sets minimum and maximum to the same value, for example 30 becomes the pair 30 and 30 given to
   * the data channel.
   */
  public synchronized void setTimeout(int timeout)
  {
    this.timeout = timeout;
    this.timeouts = new RoundRobinCounter(timeout, timeout);
  }

  public synchronized int getTimeout()
  {
    return this.timeout;
  }

  public synchronized int getMaxTimeout()
  {
    return this.timeouts.max;
  }

  /**
   * Maximum is set first so raising both works: from 10 and 10, setTimeouts(20, 30) gives 10 and
   * 30, then 20 and 30, whereas setting the minimum first would reject 20 as above the old maximum
   * 10. The new maximum must not be below the current minimum.
   */
  public synchronized void setTimeouts(int minTimeout, int maxTimeout)
  {
    setMaxTimeout(maxTimeout);
    setMinTimeout(minTimeout);
  }

  public synchronized int getMinTimeout()
  {
    return this.timeouts.min;
  }

  /**
   * Only FINEST counts as trace logging for isTraceLogging; any other level set on the logger
   * elsewhere reads as false.
   */
  public synchronized void setTraceLogging(boolean traceLogging)
  {
    this.logger.setLevel(traceLogging ? Level.FINEST : Level.OFF);
  }

  public synchronized boolean isTraceLogging()
  {
    return this.logger.getLevel() == Level.FINEST;
  }

  public synchronized void setLogStream(PrintStream logStream)
  {
    this.logger.setOutput(logStream);
  }

  public synchronized PrintStream getLogStream()
  {
    return (PrintStream)this.logger.getOutput();
  }

  /**
   * After the session call the directory is read back from the server, so currentDirectory holds
   * the server's form of the path rather than the argument; listeners then get a NamedNode with
   * that value.
   */
  public synchronized void changeDirectory(String path)
    throws InetException
  {
    Preconditions.requireNonNullOnly(path);
    checkConnected();
    this.connection.deleteFile(path);
    this.currentDirectory = getCurrentDirectory();
    notifyListeners(new NamedNode(this, this.currentDirectory));
  }

  /**
   * Takes the text after the first occurrence of the searched delimiter and before the last one in
   * the session's reply. A reply without that shape makes substring throw, which surfaces as an
   * InetException with messages[35].
   */
  public synchronized String getCurrentDirectory()
    throws InetException
  {
    checkConnected();
    String systemType = this.connection.getSystemType();
    try {
      return systemType.substring(systemType.indexOf("") + 1, systemType.lastIndexOf(""));
    } catch (Exception e) {
      throw new InetException(messages[35], e);
    }
  }

  /**
   * Fetches the listing as text through listAsText, then feeds it line by line to listParser.
   * Listeners and the caller each get their own enumeration over the same collected entries;
   * parser I/O errors become InetException.
   */
  public synchronized Enumeration listNames(String path)
    throws InetException
  {
    int f = flowToken;
    StringReader strReader = new StringReader(listAsText(path));
    BufferedReader reader = new BufferedReader(strReader);
    Vector r = new Vector();
    try {
      Enumeration fileList = this.listParser.parseListing(reader);
      while (fileList.hasMoreElements()) {
        r.addElement(fileList.nextElement());
        if (f != 0) break;
      }
      notifyListeners(new ElementsEvent(this, r.elements()));
      return r.elements();
    } catch (IOException ex) {
      throw new InetException(ex.getMessage(), ex);
    }
  }

  public synchronized Enumeration listNamesCurrent()
    throws InetException
  {
    return listNames("");
  }

  /**
   * Joins the raw lines from the data connection, appending messages[3] after each line including
   * the last one.
   */
  public synchronized String listAsText(String path)
    throws InetException
  {
    int f = flowToken;
    Preconditions.requireNonNullOnly(path);
    checkConnected();
    applyTimeouts();
    Socket data = this.connection.list(path);
    Vector listing = readListing(data);
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < listing.size(); i++) {
      result.append(listing.elementAt(i)).append(messages[3]);
      if (f != 0) break;
    }
    return result.toString();
  }

  /**
   * Filters the current directory's parsed entries by name; an empty or missing mask yields a
   * predicate that accepts every entry.
   */
  public synchronized Enumeration listMatching(String mask)
    throws InetException
  {
    int f = flowToken;
    StringPredicate filter = createFilter(mask);
    Vector r = new Vector();
    Enumeration fileList = listNamesCurrent();
    while (fileList.hasMoreElements()) {
      ListingEntry entry = (ListingEntry)fileList.nextElement();
      if (filter.accepts(entry.getName())) {
        r.add(entry);
      }
      if (f != 0)
        break;
    }
    return r.elements();
  }

  public synchronized String listMatchingText(String mask)
    throws InetException
  {
    int f = flowToken;
    StringBuilder sb = new StringBuilder();
    Enumeration e = listMatching(mask);
    while (e.hasMoreElements()) {
      ListingEntry entry = (ListingEntry)e.nextElement();
      sb.append(entry.toString()).append(messages[3]);
      if (f != 0)
        break;
    }
    return sb.toString();
  }

  public synchronized String listDirectoryText()
    throws InetException
  {
    return listAsText("");
  }

  /**
   * Sends the session's abort call, then re-reads the working directory and notifies listeners
   * with it, so the cache matches the server afterwards.
   */
  public synchronized void refreshDirectory()
    throws InetException
  {
    checkConnected();
    this.connection.abort();
    this.currentDirectory = getCurrentDirectory();

    notifyListeners(new NamedNode(this, this.currentDirectory));
  }

  public void setServerHost(String serverHost)
  {
    this.serverHost = serverHost;
  }

  public String getServerHost()
  {
    return this.serverHost;
  }

  public void setConnectionOptions(String[] connectionHandlers)
  {
    this.connectionOptions = connectionHandlers;
  }

  public String[] getConnectionOptions()
  {
    return this.connectionOptions;
  }

  public synchronized void setStrictErrors(boolean strictErrors)
  {
    this.strictErrors = strictErrors;
  }

  public synchronized boolean isStrictErrors()
  {
    return this.strictErrors;
  }

  /**
   * Prefix match against the feature lines loadListing collected: with a line "MDTM 2",
   * supportsCommand("MDTM") is true because the trimmed line starts with the trimmed name.
   * directoryListing is null before the first connect, so this needs a prior connect.
   */
  public boolean supportsCommand(String commandName)
  {
    int t = flowToken;
    commandName = commandName.trim();
    for (int i = 0; i < this.directoryListing.size(); i++) {
      String ft = this.directoryListing.get(i).toString().trim();
      if (ft.startsWith(commandName))
        return true;
      if (t != 0) {
        break;
      }
    }
    return false;
  }

  /**
   * Reads a multi-line reply through a StringChannelAdapter over the session and returns its
   * lines; loadListing calls this and marks the listing unavailable when it throws.
   */
  public Enumeration listFeatures()
    throws InetException
  {
    MultiLineRequest request = new MultiLineRequest();
    request.readResponse(new StringChannelAdapter(this.connection));
    Vector v = new Vector(Arrays.asList(request.getLines()));
    return v.elements();
  }

  /**
   * Formats the date with pattern messages[11] and sends prefix, time, a space and the path; the
   * reply is discarded. No time zone is set on the formatter, so the JVM default zone applies,
   * unlike setCreationTime.
   */
  public synchronized void setModificationTime(String filePath, Date mTime)
    throws InetException
  {
    SimpleDateFormat sdf = new SimpleDateFormat(messages[11]);
    String time = sdf.format(mTime);
    String command = messages[46] + time + " " + filePath;
    retrieveFileText(command);
  }

  public synchronized void setAccessTime(String filePath, Date aTime)
    throws InetException
  {
    SimpleDateFormat sdf = new SimpleDateFormat(messages[11]);
    String time = sdf.format(aTime);
    String command = messages[10] + time + " " + filePath;
    retrieveFileText(command);
  }

  /**
   * Same command shape as setModificationTime with the messages[33] prefix, but formatted in the
   * zone from getTimeZone. getModificationTime sends the same prefix with only a path.
   */
  public synchronized void setCreationTime(String filePath, Date cTime)
    throws InetException
  {
    SimpleDateFormat sdf = new SimpleDateFormat(messages[11]);
    sdf.setTimeZone(getTimeZone());
    String time = sdf.format(cTime);
    String command = messages[33] + time + " " + filePath;
    retrieveFileText(command);
  }

  /**
   * For a reply "213 X" the first token is skipped and X is parsed with pattern messages[11] in
   * the configured zone. Any tokenizing or parsing failure throws an InetException whose message
   * is the raw reply.
   */
  public synchronized Date getModificationTime(String path)
    throws InetException
  {
    Preconditions.requireNonNullOnly(path);
    checkConnected();
    String r = retrieveFileText(messages[33] + path);
    StringTokenizer st = new StringTokenizer(r);

    try
    {
      st.nextToken();
      SimpleDateFormat sdf = new SimpleDateFormat(messages[11]);
      sdf.setTimeZone(getTimeZone());
      return sdf.parse(st.nextToken());
    }
    catch (Exception x) {
      throw new InetException(r);
    }
  }

  /**
   * Skips the first token of the reply and parses the second as a long, so "213 1024" gives 1024;
   * anything else throws an InetException carrying the reply.
   */
  public synchronized long getFileSize(String path)
    throws InetException
  {
    Preconditions.requireNonNullOnly(path);
    checkConnected();
    String r = retrieveFileText(messages[17] + path);
    StringTokenizer st = new StringTokenizer(r);
    try
    {
      st.nextToken();
      return Long.parseLong(st.nextToken());
    }
    catch (Exception x) {
      throw new InetException(r);
    }
  }

  public synchronized void setListParser(ListingParser2 listParser)
  {
    Preconditions.requireNonNullOnly(listParser);
    this.listParser = listParser;
  }

  public ListingParser2 getListParser()
  {
    return this.listParser;
  }

  public synchronized void setHost(String host)
  {
    Preconditions.requireNonNullOnly(host);
    checkNotConnected();
    this.host = host;
  }

  /**
   * Only a secure change is refused while connected; with secure false the host can change at any
   * time and takes effect at the next connect.
   */
  public synchronized void setHostSecure(String host, boolean secure)
  {
    Preconditions.requireNonNullOnly(host);
    if (secure)
      checkNotConnected();
    this.host = host;
  }

  public synchronized String getHost()
  {
    return this.host;
  }

  /**
   * A positive second argument goes to session.setOption as text, the same call sendData uses for
   * a restart offset; getInputStream passes its offset here. Session errors are rethrown as
   * IOException with the same message.
   */
  public synchronized InputStream openDownloadStream(String path, long fileSize)
    throws IOException
  {
    try
    {
      applyTimeouts();
      if (fileSize > 0L)
        this.connection.setOption(Long.toString(fileSize));
      Socket s = this.connection.retrieve(path);
      return new SocketInputStream(this, s, null);
    } catch (InetException e) {
      throw new IOException(e.getMessage());
    }
  }

  /**
   * Must be zero or more, checked before the connection state, and is refused while a session is
   * live.
   */
  public synchronized void setMaxConnections(int maxConnections)
  {
    Preconditions.checkGreaterOrEqual(maxConnections, 0L, messages[16] + maxConnections);
    checkNotConnected();
    this.maxConnections = maxConnections;
  }

  public synchronized int getMaxConnections()
  {
    return this.maxConnections;
  }

  public synchronized void setLocalDirectory(File localDirectory)
  {
    Preconditions.requireNonNullOnly(localDirectory);
    Preconditions.checkArgument(localDirectory.exists(), messages[12] + localDirectory);
    Preconditions.checkArgument(localDirectory.isDirectory(), messages[12] + localDirectory);
    this.localDirectory = localDirectory;
  }

  /**
   * Lazily falls back to the canonical process working directory when no local directory was set.
   */
  public synchronized File getLocalDirectory()
  {
    if (this.localDirectory == null)
      initLocalDirectory();
    return this.localDirectory;
  }

  public synchronized Enumeration listLocalFiles()
  {
    return new FileEnumerator(getLocalDirectory().toString(), "", false, true, false);
  }

  /**
   * Unlike listNames this requests a machine listing and always parses it with
   * DEFAULT_LIST_PARSER, keeping entries whose name the filter accepts. Every failure is wrapped
   * in InetException; the finally block closes the inflater, reader and socket and then reads any
   * pending completion reply so the control channel is ready for the next command.
   */
  public Enumeration listRemote(String path, String filter)
    throws InetException
  {
    int f = flowToken;
    Socket data = null;
    BufferedReader reader = null;
    StringPredicate fileFilter = createFilter(filter);
    checkConnected();
    applyTimeouts();
    Enumeration result;
    try {
      data = this.connection.machineList(path);
      InputStream stream = openDataInput(data);
      reader = new BufferedReader(openReader(stream));
      Vector r = new Vector();
      Enumeration parsedList = DEFAULT_LIST_PARSER.parseListing(reader);
      while (parsedList.hasMoreElements()) {
        ListingEntry entry = (ListingEntry)parsedList.nextElement();
        if (fileFilter.accepts(entry.getName())) {
          r.addElement(entry);
        }
        if (f != 0) {
          break;
        }
      }
      notifyListeners(new ElementsEvent(this, r.elements()));
      result = r.elements();
    }
    catch (Exception e)
    {
      throw new InetException(e.getMessage(), e);
    } finally {
      if ((isCompressionActive()) && (this.decompressIn != null)) {
        closeInflater();
      }
      IoUtils.closeQuietly(reader);
      IoUtils.closeQuietly(data);
      checkSocketPool();
    }
    if (Message.flowCounter != 0) {
      f++;
      flowToken = f;
    }
    return result;
  }

  public Enumeration listRemoteName(String path)
    throws InetException
  {
    return listRemote(path, (String)null);
  }

  /**
   * Fetches one entry's details through an InfoRequest over the session instead of a data
   * connection.
   */
  public ListingEntry getFileEntry(String filePath)
    throws InetException
  {
    InfoRequest infoRequest = new InfoRequest();
    infoRequest.setName(filePath);
    infoRequest.readInfo(new StringChannelAdapter(this.connection));
    return infoRequest.getInfo();
  }

  public synchronized int getTransferId()
  {
    return this.transferStrategy.getId();
  }

  /**
   * Returns the listing lines unparsed, as the server sent them for the session's nlst call.
   */
  public synchronized Enumeration listRaw(String path)
    throws InetException
  {
    Preconditions.requireNonNullOnly(path);
    checkConnected();
    applyTimeouts();
    return readListing(this.connection.nlst(path)).elements();
  }

  public synchronized Enumeration listRawCurrent()
    throws InetException
  {
    return listRaw("");
  }

  /**
   * Chooses between the session's append and store calls; the returned stream wraps the data
   * socket, and session errors come back as IOException.
   */
  public synchronized OutputStream openUploadStream(String fileName, long fileSize, boolean append)
    throws IOException
  {
    try
    {
      applyTimeouts();
      Socket s = append ? this.connection.append(fileName) : this.connection.store(fileName);
      return new SocketOutputStream(this, s, null);
    } catch (InetException e) {
      throw new IOException(e.getMessage());
    }
  }

  /**
   * Not synchronized and not guarded by checkConnected, so it checks for a session itself and
   * throws the checked InetException instead of IllegalStateException.
   */
  public void changeDirectoryRaw(String path)
    throws InetException
  {
    if (this.connection == null) {
      throw new InetException(messages[32]);
    }
    this.connection.setPasvAddress(path);
  }

  public String getRemoteBanner()
    throws InetException
  {
    if (this.connection == null) {
      throw new InetException(messages[32]);
    }
    return this.connection.getPasvAddress();
  }

  public HandshakeCompletedListener getHandshakeListener()
  {
    return this.handshakeListener;
  }

  /**
   * Stored for later and pushed to a live session at once when one exists.
   */
  public void setHandshakeListener(HandshakeCompletedListener handshakeListener)
  {
    this.handshakeListener = handshakeListener;
    if (this.connection != null)
      this.connection.setHandshakeListener(handshakeListener);
  }

  public synchronized void setOptionsEnabled(boolean enableOptions)
  {
    this.optionsEnabled = enableOptions;
  }

  public synchronized boolean isOptionsEnabled()
  {
    return this.optionsEnabled;
  }

  public synchronized void setPassword(String password)
  {
    Preconditions.requireNonNullOnly(password);
    checkNotConnected();
    this.password = password;
  }

  public synchronized String getPassword()
  {
    return this.password;
  }

  public synchronized void setPort(int port)
  {
    checkNotConnected();
    this.port = port;
  }

  public synchronized int getPort()
  {
    return this.port;
  }

  /**
   * Forwarded to a live session at once and again by connectWithOptions to each new one.
   */
  public void setSocksUser(String socksUser)
  {
    this.socksUser = socksUser;
    if (this.connection != null)
      this.connection.setLocalHost(this.socksUser);
  }

  public String getSocksUser()
  {
    return this.socksUser;
  }

  public void sendRawChar(char command)
    throws InetException
  {
    this.connection.setProtectionLevel(command);
  }

  /**
   * Returns the code of the session's last reply, or -1 when anything fails, including having no
   * session.
   */
  public synchronized int getSocketAvailability()
  {
    try {
      return this.connection.getLastReply().getCode();
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * Forwarded now through the session's setDataTimeout and again by connectWithOptions on each
   * connect.
   */
  public synchronized void setPortRangeStart(int portRangeStart)
  {
    this.portRangeStart = portRangeStart;
    if (this.connection != null)
      this.connection.setDataTimeout(portRangeStart);
  }

  public synchronized void setPortRangeEnd(int portRangeEnd)
  {
    this.portRangeEnd = portRangeEnd;
    if (this.connection != null)
      this.connection.setBufferSize(portRangeEnd);
  }

  /**
   * Loads trust material only; resetting sslContext forces the next connect to build a context
   * that includes it.
   */
  public void setKeyStoreOnly(KeyStore keyStore)
    throws InetException
  {
    this.sslConfig.initTrustManagers(keyStore);
    this.sslContext = null;
  }

  public void setTrustStoreFile(String storePath, String storePass)
    throws InetException
  {
    this.sslConfig.loadTrustManagers(storePath, storePass);
    this.sslContext = null;
  }

  public void setTrustStoreCredentials(String storePath, String storePass, String type)
    throws InetException
  {
    this.sslConfig.setKeyStoreType(type);
    setTrustStoreFile(storePath, storePass);
  }

  public void setPassiveEnabled(boolean passiveEnabled)
  {
    this.passiveEnabled = passiveEnabled;
    if (this.connection != null)
      this.connection.setCloseSslSocket(passiveEnabled);
  }

  public boolean isPassiveEnabled()
  {
    return this.passiveEnabled;
  }

  public synchronized String getServerInfo()
    throws InetException
  {
    checkConnected();
    return this.connection.getFeatures();
  }

  /**
   * Must be zero or more and is refused while connected, because it only reaches the network
   * inside the ProxySettings built at connect.
   */
  public synchronized void setResponseTimeout(int responseTimeout)
  {
    Preconditions.checkGreaterOrEqual(responseTimeout, 0L, messages[24] + responseTimeout);
    checkNotConnected();
    this.responseTimeout = responseTimeout;
  }

  public synchronized int getResponseTimeout()
  {
    return this.responseTimeout;
  }

  public synchronized void setUsername(String username)
  {
    Preconditions.requireNonNullOnly(username);
    checkNotConnected();
    this.username = username;
  }

  public synchronized String getUsername()
  {
    return this.username;
  }

  public synchronized void setUtf8Enabled(boolean unicodeEnabled)
  {
    this.unicodeEnabled = unicodeEnabled;
    if (this.connection != null)
      this.connection.setExtendedMode(unicodeEnabled);
  }

  public synchronized boolean isUtf8Enabled()
  {
    return this.unicodeEnabled;
  }

  public synchronized void setUnicodeEnabled(boolean extendedMode)
  {
    this.extendedMode = extendedMode;
    if (this.connection != null)
      this.connection.setIpv6Enabled(extendedMode);
  }

  public synchronized boolean isUnicodeEnabled()
  {
    return this.extendedMode;
  }

  public void setCharset(String charset)
  {
    this.charset = charset;
  }

  public String getCharset()
  {
    return this.charset;
  }

  public void setProgressListener(SessionListener sessionListener)
  {
    assignProgressListener(sessionListener);
  }

  /**
   * Rejects null; setProgressListener delegates here.
   */
  public void assignProgressListener(SessionListener sessionProgressListener)
  {
    Preconditions.requireNonNullOnly(sessionProgressListener);
    this.progressListener = sessionProgressListener;
  }

  public SessionListener getProgressListener()
  {
    return this.progressListener;
  }

  /**
   * Copy-on-write: the clone is made and changed outside the lock, and only the reference swap is
   * synchronized, so a running notifyListeners keeps iterating its old list.
   */
  public void addListener(TransferListener listener)
  {
    Preconditions.requireNonNullOnly(listener);
    LinkedList tmpList = (LinkedList)this.listeners.clone();
    tmpList.add(listener);
    synchronized (this) {
      this.listeners = tmpList;
    }
  }

  /**
   * Builds the command from messages[22], the command, messages[23] and the parameters, and
   * discards the reply text.
   */
  public synchronized void sendCommand(String command, String params)
    throws InetException
  {
    String cmd = messages[22] + command + messages[23] + "" + params + "";
    retrieveFileText(cmd);
  }

  /**
   * The second argument travels through verifyStream to getRemoteHash, which appends it to the
   * hash command as the remote path; callers pass the remote file path here. The local stream is
   * closed in every case.
   */
  public synchronized boolean verifyFileChecksum(File file, String checksumAlgo)
    throws InetException
  {
    FileInputStream fin = null;
    try {
      fin = new FileInputStream(file);
      return verifyStream(fin, checksumAlgo);
    }
    catch (IOException e)
    {
      throw new InetException(e.getMessage(), e);
    } finally {
      IoUtils.closeQuietly(fin);
    }
  }

  public synchronized boolean verifyBytes(byte[] bytes, String checksumAlgo)
    throws InetException
  {
    return verifyStream(new ByteArrayInputStream(bytes), checksumAlgo);
  }

  /**
   * Requires a live session; sends the session's logout without closing the socket, which
   * disconnect does.
   */
  public void finishSession()
    throws InetException
  {
    checkConnected();
    this.connection.logout();
  }

  public synchronized void connect()
    throws InetException
  {
    connectWithOptions(true);
  }

  /**
   * A live session is dropped first. The proxy form of ProxySettings is used only when proxyHost
   * is set, and an explicit sslContext wins over one built from sslConfig. After the handler
   * creates the session, stored options are forwarded and listeners notified; login runs only when
   * requested, features are always loaded, and a failure to read the working directory is ignored.
   * compressionActive is reset unless compression is enabled, in which case enableUtf8 decides.
   */
  public synchronized void connectWithOptions(boolean login)
    throws InetException
  {
    if (ensureConnected()) {
      disconnect();
    }
    Object sslSettings = null;
    ProxySettings connectionSpec;
    if (this.proxyHost == null) {
      connectionSpec = new ProxySettings(this.host, this.port, this.responseTimeout);
    }
    else {
      connectionSpec = new ProxySettings(this.host, this.port, this.responseTimeout, this.proxyHost, this.proxyPort, this.proxyUser, this.proxyPassword, this.proxyType);
    }
    this.logger.fine(messages[27] + this.host + messages[26] + this.port);
    SSLContext ctx = this.sslContext != null ? this.sslContext : this.sslConfig.createSslContext();

    this.connection = this.transferMode.createTransfer(this, connectionSpec, ctx, this.connectionOptions, this.logger);

    this.connection.setDataTimeout(this.portRangeStart);
    this.connection.setBufferSize(this.portRangeEnd);
    if (this.socksUser != null) {
      this.connection.setLocalHost(this.socksUser);
    }
    notifyListeners(new NamedNode2(this, this.host));
    if (login) {
      initializeProtocol();
    }
    loadListing();
    try {
      this.currentDirectory = getCurrentDirectory();
    } catch (Exception e) {
    }
    if (this.compressionEnabled) {
      enableUtf8();
      if (flowToken == 0) {
        return;
      }
    }
    this.compressionActive = false;
  }

  /**
   * A fresh vector is assigned before the request, so a failed request leaves it empty and
   * supportsCommand then returns false instead of throwing; listingAvailable records which case
   * happened.
   */
  private void loadListing()
  {
    int f = flowToken;
    try {
      this.directoryListing = new Vector();
      Enumeration entries = listFeatures();
      while (entries.hasMoreElements()) {
        this.directoryListing.add(entries.nextElement().toString());
        if (f != 0)
          break;
      }
      this.listingAvailable = true;
    } catch (InetException ex) {
      this.listingAvailable = false;
    }
  }

  public boolean isListingAvailable()
  {
    return this.listingAvailable;
  }

  /**
   * With recursive true, removeRecursive deletes the contents and the directory itself. Otherwise
   * the path is passed to the session and listeners get a NamedValue2 with path and current
   * directory.
   */
  public synchronized void removeDirectoryOptionally(String path, boolean recursive)
    throws InetException
  {
    Preconditions.requireNonNullOnly(path);
    checkConnected();
    if (recursive) {
      removeRecursive(path);
      if (flowToken == 0) {
        return;
      }
    }
    this.connection.setType(path);
    notifyListeners(new NamedValue2(this, path, this.currentDirectory));
  }

  public synchronized void removeDirectory(String path)
    throws InetException
  {
    removeDirectoryOptionally(path, false);
  }

  public synchronized void removeFile(String path)
    throws InetException
  {
    Preconditions.requireNonNullOnly(path);
    checkConnected();
    this.connection.setStructure(path);
    notifyListeners(new NameValuePair(this, path, this.currentDirectory));
  }

  /**
   * Does nothing unless a session is open, so repeated calls are harmless. The quit is sent
   * quietly first so a failing reply does not stop the socket from being closed.
   */
  public synchronized void disconnect()
  {
    if ((this.connection != null) && (!this.connection.isClosed())) {
      closeSslAndRestore();
      this.connection.disconnect();
      notifyListeners(new NamedEvent2(this, this.host));
    }
  }

  public synchronized void downloadTo(OutputStream out, String remoteFn)
    throws InetException
  {
    sendData(out, remoteFn, 0L);
  }

  /**
   * The first argument names the local file, resolved under the local directory and refused if it
   * escapes it; the second is the name fetched from the server. On failure an empty local file is
   * deleted, so no zero-length file stays behind, while a partly written one is kept.
   */
  public synchronized File downloadFile(String remoteFn, String localFn)
    throws InetException
  {
    int f = flowToken;
    File f1 = resolveLocalFile(getLocalDirectory(), remoteFn);

    OutputStream out = openOutput(f1);
    try {
      this.currentFile = f1;
      downloadTo(out, localFn);
    } catch (InetException e) {
      if (f1.length() == 0L) {
        f1.delete();
      }
      throw e;
    } finally {
      IoUtils.closeQuietly(out);
      // copy the remote modification time onto the local file
      if (isDebugEnabled()) {
        // Stamps the remote modification time on the local file; the result flag decides which of
        // the two log lines is written.
        boolean updated = f1.setLastModified(getModificationTime(localFn).getTime());
        if (updated) {
          this.logger.fine(messages[19] + f1.getAbsolutePath() + messages[20] + new Date(f1.lastModified()) + "");
        }
        if (!updated || f != 0) {
          this.logger.fine(messages[19] + f1.getAbsolutePath() + messages[21]);
        }
      }
    }
    return f1;
  }

  public synchronized File downloadFileByName(String remoteFn)
    throws InetException
  {
    return downloadFile(remoteFn, remoteFn);
  }

  /**
   * Mirrors a remote directory tree: enters the remote directory, switches the local directory to
   * a subdirectory named after its last path segment (created if missing), downloads plain files
   * and recurses into subdirectories that are not root-like. The finally block restores both
   * directories, and an abort stops the walk between entries.
   */
  public synchronized void downloadDirectory(String remoteDirectory)
    throws InetException
  {
    int f = flowToken;
    Preconditions.requireNonNullOnly(remoteDirectory);
    checkConnected();
    String currDir = this.currentDirectory;
    changeDirectory(remoteDirectory);
    File previousLocal = getLocalDirectory();
    try {
      String s = normalizePath(remoteDirectory);
      if (!s.equals(ROOT_DIR))
      {
        setLocalDirectory(getFile(s));
      }
      Enumeration files = listNamesCurrent();
      while ((files.hasMoreElements()) && (!isAborted()))
      {
        ListingEntry entry = (ListingEntry)files.nextElement();
        if (!entry.isDirectory()) {
          downloadFileByName(entry.getName());
          if (f == 0)
            continue;
        }
        if (!isRootEntry(entry)) {
          downloadDirectory(entry.getName());
        }
        if (f != 0)
          break;
      }
    } finally {
      changeDirectory(currDir);
      setLocalDirectory(previousLocal);
    }
  }

  public synchronized void uploadWithRetries(String path, int count, boolean checksum)
    throws InetException
  {
    uploadWithRetryDelay(path, count, 0, checksum);
  }

  /**
   * Makes count + 1 attempts: with count 2, attempts 0, 1 and 2 run and a failure at attempt 2 is
   * rethrown. Between attempts it sleeps delaySec seconds and reconnects. The file vector is
   * shared across attempts and entries are only removed after success, so a retry resumes with the
   * file that failed.
   */
  public synchronized void uploadWithRetryDelay(String path, int count, int delaySec, boolean checksum)
    throws InetException
  {
    int f = flowToken;
    Preconditions.requireNonNullOnly(path);
    checkConnected();
    String currDir = this.currentDirectory;
    changeDirectory(path);
    File previousLocal = getLocalDirectory();
    boolean transferSuccessful = false;
    String s = normalizePath(path);
    if (!s.equals(ROOT_DIR))
    {
      setLocalDirectory(getFile(s));
    }
    // Collects the remote file paths recursively, then the empty remote directories, whose local
    // counterparts validateFiles creates so empty folders are mirrored too.
    Vector files = listAllFiles(path);
    Vector existing = collectFiles(path);
    validateFiles(existing, new File(path));
    String startDirectory = this.currentDirectory;
    File startLocalDirectory = getLocalDirectory();
    for (int i = 0; (i <= count) && (!isAborted()); i++) {
      try {
        uploadFilesOf(startDirectory, startLocalDirectory, checksum, files);
        transferSuccessful = true;
      } catch (Exception ex) {
        if (i >= count) {
          throw new InetException(ex.getMessage());
        }
        if (i < count) {
          try {
            Thread.sleep(delaySec * 1000);
          }
          catch (InterruptedException e)
          {
          }
        }
        // Reconnecting resets the server's working directory; uploadFilesOf changes back to the
        // saved start directory on every iteration, so the next attempt starts from the right
        // place.
        disconnect();
        connect();
      }
      if (transferSuccessful) {
        changeDirectory(currDir);
        setLocalDirectory(previousLocal);
        if (f == 0)
          return;
      }
      if (f != 0)
        break;
    }
  }

  /**
   * Each path is read from the head of the list and removed only after it was fetched and, if
   * requested, verified; an exception leaves it at the head for the next attempt. The start
   * directories are re-entered each time because the previous file may have moved into a
   * subdirectory.
   */
  private void uploadFilesOf(String startDirectory, File startLocalDirectory, boolean checksum, Vector files)
    throws IOException, InetException
  {
    int f = flowToken;
    File startDir = new File(startDirectory);
    while ((files.size() > 0) && (!isAborted())) {
      changeDirectory(startDirectory);
      setLocalDirectory(startLocalDirectory);
      String currFile = (String)files.elementAt(0);
      File f0 = new File(currFile);
      // The path relative to the start directory selects the remote and local subdirectory; an
      // empty result means the file sits directly in the start directory.
      String relPath = FileUtil.relativePath(startDir, f0);
      if ((relPath != null) && (!relPath.equals(""))) {
        changeDirectory(relPath);
        setLocalDirectory(getFile(relPath));
      }
      downloadFileByName(f0.getName());
      File ff = new File(getLocalDirectory() + "" + f0.getName());
      // Verification runs only for non-empty files, when a checksum was requested and the server
      // advertises the messages[2] feature; a mismatch throws so the retry loop fetches the file
      // again.
      if ((ff.length() > 0L) && (checksum) && (supportsCommand(messages[2]))) {
        String dir = this.currentDirectory;
        if ((!dir.endsWith("")) && (!dir.endsWith("")))
          dir = dir + "";
        if (!verifyFileChecksum(ff, dir + f0.getName())) {
          throw new InetException(messages[4]);
        }
      }
      files.remove(0);
      if (f != 0) {
        break;
      }
    }
  }

  public void uploadWithMode(String path, int count, boolean checksum, int threads)
    throws InetException
  {
    uploadWithModeDelay(path, count, 0, checksum, threads);
  }

  /**
   * Zero or one thread falls back to the sequential uploadWithRetryDelay; negative counts are
   * rejected. Otherwise the same preparation runs, and each failed attempt cancels the workers
   * with abortUploads before sleeping delaySec seconds and reconnecting.
   */
  public synchronized void uploadWithModeDelay(String path, int count, int delaySec, boolean checksum, int threads)
    throws InetException
  {
    int f = flowToken;
    if ((threads == 0) || (threads == 1)) {
      uploadWithRetryDelay(path, count, delaySec, checksum);
    } else {
      if (threads < 0) {
        throw new InetException(messages[9] + threads + messages[8]);
      }
      String startDirectory = getCurrentDirectory();
      changeDirectory(path);
      File startDirectory2 = getLocalDirectory();
      boolean transferSuccessful = false;
      String s = normalizePath(path);
      if (!s.equals(ROOT_DIR))
      {
        setLocalDirectory(getFile(s));
        // Builds a local path from the normalized name and the remote path, relative to the
        // process working directory, and stamps the remote modification time on it; failures only
        // produce a log line.
        String dir = s + File.separator + path;
        try {
          File mdtmFile = new File(dir);
          mdtmFile.setLastModified(getModificationTime(path).getTime());
          getLogStream().println(messages[7] + mdtmFile.getAbsolutePath() + messages[6]);
        } catch (InetException e) {
          getLogStream().println(messages[7] + dir + messages[5]);
        }
      }
      Vector caughtUp = listAllFiles(path);
      Vector missing = collectFiles(path);
      validateFiles(missing, new File(path));
      String startRemoteDirectory = getCurrentDirectory();
      File startLocalDirectory = getLocalDirectory();
      for (int i = 0; (i <= count) && (!isAborted()); i++) {
        try {
          uploadPartitions(startRemoteDirectory, startLocalDirectory, checksum, caughtUp, threads);
          transferSuccessful = true;
        } catch (Exception ignore) {
          abortUploads();
          if (i >= count) {
            throw new InetException(ignore.getMessage());
          }
          if (i < count) {
            try {
              Thread.sleep(delaySec * 1000);
            }
            catch (InterruptedException e)
            {
            }
          }
          disconnect();
          connect();
        }
        if (transferSuccessful) {
          changeDirectory(startDirectory);
          setLocalDirectory(startDirectory2);
          if (f == 0)
            return;
        }
        if (f != 0)
          break;
      }
    }
  }

  /**
   * Splits the paths round-robin: 5 paths and 2 threads give groups {0, 2, 4} and {1, 3}; with 2
   * paths and 4 threads only two groups are non-empty, and empty groups get no worker. This clears
   * the shared thread lists, so only one pass may run at a time.
   */
  private void uploadPartitions(String remoteDirectory, File startLocalDirectory, boolean checksum, Vector paths, int threadCount)
    throws IOException, InetException
  {
    int f = flowToken;
    this.uploadThreads.clear();
    this.uploadThreadsByName.clear();
    int playersPerGroup = paths.size();
    int groups = threadCount;
    Vector groupOfPlayers = new Vector();
    int i = 0;
    while (i < groups) {
      groupOfPlayers.add(new Vector());
      i++;
      if (f != 0) {
        break;
      }
    }
    // distribute the paths round-robin over the groups
    int firstInGroup = 0;
    int tempInt = 0;
    for (int j = 0; j < playersPerGroup; j++) {
      if (firstInGroup >= groupOfPlayers.size())
        firstInGroup = 0;
      Vector v = (Vector)groupOfPlayers.get(firstInGroup);
      v.add(paths.get(tempInt++));
      groupOfPlayers.setElementAt(v, firstInGroup++);
      if (f != 0) {
        break;
      }
    }
    int l = 0;
    while (l < groupOfPlayers.size()) {
      Vector player = (Vector)groupOfPlayers.get(l);
      if (player.size() != 0) {
        // Each worker receives its group, the checksum flag, the remote start directory and the
        // current local directory, and every path of the group is mapped to it for
        // stopUploadThread.
        FileSendThread fst = new FileSendThread(this, this, player, checksum, remoteDirectory, this.localDirectory, null);
        this.uploadThreads.add(fst);
        int tempInt2 = 0;
        do {
          if (tempInt2 >= player.size()) {
            break;
          }
          this.uploadThreadsByName.put(player.get(tempInt2).toString(), fst);
          tempInt2++;
        }
        while (f == 0);
      }
      l++;
      if (f != 0)
        break;
    }
    l = 0;
    while (l < this.uploadThreads.size()) {
      ((FileSendThread)this.uploadThreads.get(l)).start();
      l++;
      if (f != 0) {
        break;
      }
    }
    boolean transferFailed = false;
    String failureMessage = null;
    l = 0;
    // wait for every thread to finish
    while (l < this.uploadThreads.size()) {
      // Polls the workers in order: while one still runs, the loop sleeps 100 ms and the l--
      // cancels the following l++, so the index only advances past finished workers. A failure
      // seen on any poll is recorded, and the message of the last failed worker seen is thrown
      // after all have been waited for.
      FileSendThread t = (FileSendThread)this.uploadThreads.get(l);
      if (t.hasFailed()) {
        transferFailed = true;
        failureMessage = t.getErrorMessage();
      }
      // An abort cancels all workers of this pass and stops waiting instead of polling the rest.
      if (isAborted()) {
        abortUploads();
        if (f == 0) {
          break;
        }
      }
      if (t.isRunning()) {
        try {
          Thread.sleep(100L);
        }
        catch (Exception e)
        {
        }
        l--;
      }
      l++;
      if (f != 0) {
        break;
      }
    }
    if (transferFailed)
      throw new InetException(failureMessage);
  }

  /**
   * Cancels the workers of the most recent pass; workers of earlier passes were dropped when the
   * list was cleared.
   */
  public void abortUploads()
  {
    int f = flowToken;
    for (int i = 0; i < this.uploadThreads.size(); i++) {
      ((FileSendThread)this.uploadThreads.get(i)).cancel();
      if (f != 0)
        break;
    }
  }

  /**
   * The id must be one of the path strings used as keys when the pass was set up.
   */
  public void stopUploadThread(String id)
  {
    this.uploadThreadsByName.get(id).stopTransfer();
  }

  /**
   * Only sets the flag; loops and retry loops stop when they next check it, and it stays set until
   * resetAbort.
   */
  public void abort()
  {
    this.aborted = true;
  }

  public boolean isAborted()
  {
    return this.aborted;
  }

  /**
   * Same as retrieveFileText but listeners are told about the command first through a LabeledNode.
   */
  public synchronized String executeCommand(String command)
    throws InetException
  {
    Preconditions.requireNonNullOnly(command);
    checkConnected();
    notifyListeners(new LabeledNode(this, command));
    return retrieveFileText(command);
  }

  /**
   * Sends the command on the control channel and returns the reply as text; server error handling
   * is left to the session.
   */
  public synchronized String retrieveFileText(String command)
    throws InetException
  {
    Preconditions.requireNonNullOnly(command);
    checkConnected();
    return this.connection.execute(command).toString();
  }

  /**
   * Order matters: login comes first, detectServerType then reads the server info (and only picks
   * a parser when none was set), and useBinaryMode resets the transfer type and copier, so every
   * login starts in binary mode.
   */
  public void initializeProtocol()
    throws InetException
  {
    this.transferMode.login(this.connection, this.username, this.password, this.account);
    detectServerType();
    useBinaryMode();
  }

  public synchronized void makeDirectory(String path)
    throws InetException
  {
    Preconditions.requireNonNullOnly(path);
    checkConnected();
    this.connection.makeDirectory(path);
    notifyListeners(new NamedValue(this, path, this.currentDirectory));
  }

  /**
   * Drops the current directory from the front of an absolute path, then for each token tries to
   * enter it and creates it only when entering fails. The final change returns to the directory
   * the call started in.
   */
  public synchronized void makeDirectoryPath(String path)
    throws InetException
  {
    int f = flowToken;
    String currDir = this.currentDirectory;
    if (path.indexOf(currDir) == 0) {
      path = path.substring(currDir.length());
    }
    StringTokenizer tokenizer = new StringTokenizer(path, "");
    while (tokenizer.hasMoreElements()) {
      String dir = (String)tokenizer.nextElement();
      try {
        changeDirectory(dir);
      } catch (InetException e) {
        makeDirectory(dir);
        changeDirectory(dir);
      }
      if (f != 0)
        break;
    }
    changeDirectory(currDir);
  }

  /**
   * Resolves the path under the local directory, refusing anything that resolves outside it, and
   * creates the directory chain when it does not exist yet; the mkdirs result is not checked.
   */
  public synchronized File getFile(String path)
  {
    Preconditions.requireNonNullOnly(path);
    File file = resolveLocalFile(getLocalDirectory(), path);
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  /**
   * Containment check on canonical paths: with base /data and name "../etc/x" the target /etc/x
   * neither equals /data nor starts with "/data/", so IllegalArgumentException is thrown. Adding
   * the separator to the prefix stops /data2 from passing as inside /data; the base itself is
   * allowed.
   */
  private static File resolveLocalFile(File base, String name)
  {
    File file = new File(base, name);
    try {
      String root = new File(base, "").getCanonicalPath();
      String target = file.getCanonicalPath();
      String prefix = root.endsWith(File.separator) ? root : root + File.separator;
      if (!target.equals(root) && !target.startsWith(prefix)) {
        throw new IllegalArgumentException("Path outside of local directory: " + name);
      }
    } catch (IOException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
    return file;
  }

  /**
   * Matching directories go through removeDirectory, which is not recursive, and matching files
   * through removeFile; an abort stops the loop between entries.
   */
  public synchronized void deleteMatching(String mask)
    throws InetException
  {
    int f = flowToken;
    StringPredicate filter = createFilter(mask);
    Enumeration entries = listNamesCurrent();
    while ((entries.hasMoreElements()) && (!isAborted())) {
      ListingEntry entry = (ListingEntry)entries.nextElement();
      String name = entry.getName();
      if (filter.accepts(name)) {
        if (entry.isDirectory()) {
          removeDirectory(name);
          if (f != 0) {
            removeFile(name);
          }
        } else {
          removeFile(name);
        }
      }
      if (f != 0)
        break;
    }
  }

  public synchronized void downloadFiles(Enumeration names)
    throws InetException
  {
    int f = flowToken;
    while ((names.hasMoreElements()) && (!isAborted())) {
      String name = names.nextElement().toString();
      if (name != null) {
        downloadFileByName(name);
      }
      if (f != 0)
        break;
    }
  }

  public synchronized void downloadMatching(String mask)
    throws InetException
  {
    int f = flowToken;
    StringPredicate filter = createFilter(mask);
    Enumeration entries = listNamesCurrent();
    while ((entries.hasMoreElements()) && (!isAborted())) {
      ListingEntry entry = (ListingEntry)entries.nextElement();
      String name = entry.getName();
      if ((!entry.isDirectory()) && (filter.accepts(name))) {
        downloadFileByName(name);
      }
      if (f != 0)
        break;
    }
  }

  public synchronized void uploadFiles(Enumeration names)
    throws InetException
  {
    int f = flowToken;
    while ((names.hasMoreElements()) && (!isAborted())) {
      String name = (String)names.nextElement();
      if (name != null) {
        uploadNamedFile(name);
      }
      if (f != 0)
        break;
    }
  }

  /**
   * Only top-level entries of the local directory are considered; a matching subdirectory reaches
   * uploadDirectory through uploadFileAs.
   */
  public synchronized void uploadMatching(String mask)
    throws InetException
  {
    int f = flowToken;
    StringPredicate filter = createFilter(mask);
    File[] files = getLocalDirectory().listFiles();
    for (int i = 0; (i < files.length) && (!isAborted()); i++) {
      if (filter.accepts(files[i].getName())) {
        uploadSingleFile(files[i]);
      }
      if (f != 0)
        break;
    }
  }

  /**
   * Doubles as the liveness probe in ensureConnected.
   */
  public synchronized String getSystemInfo()
    throws InetException
  {
    checkConnected();
    return this.connection.getStatus().toString();
  }

  /**
   * Reads one reply without sending anything; used after sendLine by enableUtf8 and by the
   * readReply alias.
   */
  public String readReplyText()
    throws InetException
  {
    return this.connection.readReply().toString();
  }

  public void removeListener(TransferListener listener)
  {
    LinkedList tmpList = (LinkedList)this.listeners.clone();
    tmpList.remove(listener);
    synchronized (this) {
      this.listeners = tmpList;
    }
  }

  public synchronized void renameFile(String oldName, String newName)
    throws InetException
  {
    Preconditions.requireNonNullOnly(oldName);
    Preconditions.requireNonNullOnly(newName);
    checkConnected();
    this.connection.rename(oldName, newName);
    notifyListeners(new ThreeFieldNode(this, oldName, newName, this.currentDirectory));
  }

  public void resetAbort()
  {
    this.aborted = false;
  }

  public synchronized File resumeDownload(String remoteFn, long offset)
    throws InetException
  {
    return resumeDownloadAs(remoteFn, remoteFn, offset);
  }

  /**
   * Offset 0 is a plain download. Otherwise the remainder is downloaded into a temporary file in
   * the local directory and then written into the target at the offset: with offset 1000 and a
   * 1500-byte remote file, 500 bytes land at positions 1000 to 1499. The first argument is the
   * local name, the second the remote name.
   */
  public synchronized File resumeDownloadAs(String localFn, String remoteFn, long offset)
    throws InetException
  {
    int f = flowToken;
    if (offset == 0L) {
      return downloadFile(localFn, remoteFn);
    }
    File file = new File(getLocalDirectory(), localFn);
    this.currentFile = file;
    File tempFile = new File(getLocalDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + messages[40]);
    FileOutputStream out = null;
    RandomAccessFile target = null;
    BufferedInputStream in = null;
    try {
      out = new FileOutputStream(tempFile);
      try {
        // A transfer error is swallowed here, so whatever reached the temporary file is still
        // written at the offset.
        sendData(out, remoteFn, offset);
      } catch (InetException e) {
      }
      // append the downloaded remainder at the offset of the local file
      target = new RandomAccessFile(file, messages[41]);
      target.seek(offset);
      in = new BufferedInputStream(new FileInputStream(tempFile));
      byte[] buffer = new byte[getBufferSize()];
      int read = in.read(buffer);
      while (read != -1) {
        target.write(buffer, 0, read);
        read = in.read(buffer);
        if (f != 0)
          break;
      }
      return file;
    } catch (IOException e) {
      throw new InetException(e.getMessage(), e);
    } finally {
      IoUtils.closeQuietly(out);
      IoUtils.closeQuietly(in);
      // The class's own closeQuietly swallows any exception, including the one from a null target
      // when opening failed.
      closeQuietly(target);
      tempFile.delete();
    }
  }

  public synchronized void resumeUpload(File localFile, long offset)
    throws InetException
  {
    resumeUploadAs(localFile, localFile.getName(), offset);
  }

  /**
   * Skips the first offset bytes locally and sends the offset as a restart option before the
   * store, so a 10000-byte file with offset 4000 sends the remaining 6000 bytes. After a
   * successful, non-aborted upload with auditing on, it reconnects if needed and sets the remote
   * creation time from the local modification time.
   */
  public synchronized void resumeUploadAs(File localFile, String remoteFn, long offset)
    throws InetException
  {
    Preconditions.requireNonNullOnly(localFile);
    checkConnected();
    this.currentFile = localFile;
    long remaining = localFile.length() - offset;
    InputStream in = openInput(localFile);
    Socket data = null;
    OutputStream out = null;
    boolean failed = false;
    try {
      in.skip(offset);
      applyTimeouts();
      this.connection.setOption(Long.toString(offset));
      data = this.connection.store(remoteFn);
      out = data.getOutputStream();
      transferData(in, out, remoteFn, remaining, offset);
    } catch (InetException e) {
      failed = true;
      throw e;
    } catch (IOException e) {
      failed = true;
      throw new InetException(e.getMessage(), e);
    } finally {
      IoUtils.closeQuietly(in);
      IoUtils.closeQuietly(out);
      IoUtils.closeQuietly(data);
      // Reads the pending completion reply so the control channel is ready for the audit commands
      // that follow.
      checkSocketPool();
      try {
        if ((!failed) && (isAuditEnabled()) && (!isAborted())) {
          if (!ensureConnected()) {
            connect();
            resetAbort();
          }
          Date date = new Date(localFile.lastModified());
          setCreationTime(remoteFn, date);
          getLogStream().println(messages[37] + remoteFn + messages[20] + date.toString() + "");
        }
      } catch (InetException e) {
        getLogStream().println(messages[37] + remoteFn + messages[36]);
      }
    }
  }

  public synchronized void resumeUploadNamed(String localFn, long offset)
    throws InetException
  {
    resumeUploadNamedAs(localFn, localFn, offset);
  }

  public synchronized void resumeUploadNamedAs(String localFn, String remoteFn, long offset)
    throws InetException
  {
    resumeUploadAs(new File(getLocalDirectory(), localFn), remoteFn, offset);
  }

  /**
   * A path that is not a plain file is handed to uploadDirectory instead. After a successful
   * upload with auditing on, the creation time is set first; if that fails the modification-time
   * command is tried, and only if both fail is a failure line logged.
   */
  public synchronized void uploadFileAs(File localFile, String remoteFn, boolean append)
    throws InetException
  {
    boolean failed = false;
    if (!localFile.isFile()) {
      uploadDirectory(localFile);
      if (flowToken == 0) {
        return;
      }
    }
    InputStream in = openInput(localFile);
    String currDir = getCurrentDirectory();
    try {
      this.currentFile = localFile;
      transferString(in, remoteFn, append, localFile.length(), 0L, false);
    } catch (InetException e) {
      failed = true;
      throw e;
    } finally {
      IoUtils.closeQuietly(in);
      try {
        if ((!failed) && (isAuditEnabled()) && (!isAborted())) {
          // A dropped session is rebuilt and the directory restored, because the audit command
          // addresses the file by its name relative to that directory.
          if (!ensureConnected()) {
            connect();
            resetAbort();
            changeDirectory(currDir);
          }
          Date date = new Date(localFile.lastModified());
          setCreationTime(remoteFn, date);
          getLogStream().println(messages[37] + remoteFn + messages[20] + date.toString() + "");
        }
      } catch (InetException e) {
        try {
          Date date = new Date(localFile.lastModified());
          setModificationTime(remoteFn, date);
          getLogStream().println(messages[37] + remoteFn + messages[20] + date.toString() + "");
        } catch (InetException e2) {
          getLogStream().println(messages[37] + remoteFn + messages[36]);
        }
      }
    }
  }

  public synchronized void uploadFile(File localFile, boolean append)
    throws InetException
  {
    uploadFileAs(localFile, localFile.getName(), append);
  }

  public synchronized void uploadFileTo(File localFile, String remoteFn)
    throws InetException
  {
    uploadFileAs(localFile, remoteFn, false);
  }

  public synchronized void uploadSingleFile(File localFile)
    throws InetException
  {
    uploadFile(localFile, false);
  }

  /**
   * With a suffix, the file is uploaded under a temporary name and only renamed to its real name
   * once the upload finished and was not aborted, after deleting any existing target; delete and
   * rename errors are ignored. Without a suffix the file is uploaded directly.
   */
  public synchronized void uploadViaTemporaryName(String suffix, File file)
    throws InetException
  {
    int f = flowToken;
    if (PathUtils.isNotEmpty(suffix)) {
      String tempName;
      if ((suffix.startsWith("")) && (f == 0)) {
        tempName = file.getName() + suffix;
      } else {
        tempName = file.getName() + "" + suffix;
      }
      String currDir = getCurrentDirectory();
      uploadFileTo(file, tempName);
      if (!ensureConnected()) {
        connect();
        resetAbort();
        changeDirectory(currDir);
      }
      // replace the target with the completed temporary file
      if (!this.aborted) {
        String name = file.getName();
        try {
          removeFile(name);
        } catch (InetException e) {
        }
        try {
          renameFile(tempName, name);
        } catch (InetException e) {
        }
      }
      if (f == 0) {
        return;
      }
    }
    uploadFile(file, false);
  }

  public synchronized void uploadNamedAs(String localFn, String remoteFn, boolean append)
    throws InetException
  {
    uploadFileAs(new File(getLocalDirectory(), localFn), remoteFn, append);
  }

  public synchronized void uploadNamedTo(String localFn, String remoteFn)
    throws InetException
  {
    uploadNamedAs(localFn, remoteFn, false);
  }

  public synchronized void uploadNamed(String localFn, boolean append)
    throws InetException
  {
    uploadNamedAs(localFn, localFn, append);
  }

  public synchronized void uploadNamedFile(String localFn)
    throws InetException
  {
    uploadNamed(localFn, false);
  }

  public synchronized void uploadBytes(byte[] bytes, String remoteFn, boolean append)
    throws InetException
  {
    transferString(new ByteArrayInputStream(bytes), remoteFn, append, bytes.length, 0L, false);
  }

  public synchronized void uploadBytesTo(byte[] bytes, String remoteFn)
    throws InetException
  {
    uploadBytes(bytes, remoteFn, false);
  }

  /**
   * available() is only an estimate of the remaining bytes, so the size given to the copier may be
   * smaller than the real length; -1 is used when it fails.
   */
  public synchronized void uploadStream(InputStream in, String remoteFn, boolean append)
    throws InetException
  {
    int available = -1;
    try {
      available = in.available();
    } catch (IOException e) {
      available = -1;
    }
    transferString(in, remoteFn, append, available, 0L, false);
  }

  public synchronized void uploadStreamTo(InputStream in, String remoteFn)
    throws InetException
  {
    uploadStream(in, remoteFn, false);
  }

  public synchronized void uploadDirectory(File dir)
    throws InetException
  {
    uploadDirectoryWithSuffix(dir, null);
  }

  /**
   * Creates the remote directory (an error such as it already existing is ignored), enters it and
   * switches the local directory to it, then uploads files through uploadViaTemporaryName and
   * recurses into non-root subdirectories. The finally block restores both directories and, with
   * auditing on, stamps the remote directory's creation time.
   */
  public synchronized void uploadDirectoryWithSuffix(File dir, String suffix)
    throws InetException
  {
    int f = flowToken;
    Preconditions.requireNonNullOnly(dir);
    Preconditions.checkArgument(dir.isDirectory(), messages[12] + dir);
    Preconditions.checkArgument(dir.exists(), messages[12] + dir);
    try {
      makeDirectory(dir.getName());
    } catch (InetException e) {
    }
    String currDir = this.currentDirectory;
    changeDirectory(dir.getName());
    File previousLocal = getLocalDirectory();
    setLocalDirectory(dir);
    try {
      Enumeration files = listLocalFiles();
      while ((files.hasMoreElements()) && (!isAborted())) {
        File file = (File)files.nextElement();
        if (file.isFile()) {
          uploadViaTemporaryName(suffix, file);
          if (f == 0)
            continue;
        }
        if (!isRootFile(file)) {
          uploadDirectoryWithSuffix(file, suffix);
        }
        if (f != 0)
          break;
      }
    } finally {
      changeDirectory(currDir);
      setLocalDirectory(previousLocal);
      try {
        if (isAuditEnabled()) {
          if (!ensureConnected()) {
            connect();
            resetAbort();
          }
          Date date = new Date(dir.lastModified());
          setCreationTime(dir.getName(), date);
          this.logger.fine(messages[31] + dir.getName() + messages[20] + date.toString() + "");
        }
      } catch (Exception e) {
        this.logger.fine(messages[31] + dir.getName() + messages[5]);
      }
    }
  }

  public synchronized void uploadDirectoryWithRetries(File startLocalDirectory, int maxRetries, boolean checkMd5)
    throws InetException
  {
    uploadDirectoryNamedRetry(startLocalDirectory, maxRetries, checkMd5, null);
  }

  public synchronized void uploadDirectoryNamedRetry(File startLocalDirectory, int maxRetries, boolean checkMd5, String charset)
    throws InetException
  {
    uploadDirectoryNamed(startLocalDirectory, maxRetries, 0, checkMd5, charset);
  }

  public synchronized void uploadDirectoryWithModeRetry(File startLocalDirectory, int maxRetries, boolean checkMd5, String charset, int threads)
    throws InetException
  {
    uploadDirectoryWithMode(startLocalDirectory, maxRetries, 0, checkMd5, charset, threads);
  }

  /**
   * Recreates each empty local directory remotely relative to the start directory;
   * createDirectories leaves the session in the deepest new directory, so the loop returns to the
   * starting directory after each one.
   */
  private void uploadTreeFilesFromCurrentDirectory(Vector dirs, File startLocalDirectory)
    throws InetException
  {
    int f = flowToken;
    try {
      Enumeration d = dirs.elements();
      String docroot = getCurrentDirectory();
      if ((!docroot.endsWith("")) && (!docroot.endsWith("")))
      {
        docroot = docroot + "";
      }
      while (d.hasMoreElements()) {
        String s = (String)d.nextElement();
        createDirectories(FileUtil.relativePath(startLocalDirectory, new File(s), false));
        changeDirectory(docroot);
        if (f != 0)
          break;
      }
    }
    catch (IOException e)
    {
      throw new InetException(e.getMessage());
    }
  }

  /**
   * Zero or one thread runs the sequential uploadDirectoryNamed; negative counts are rejected. The
   * local directory must exist, and empty directories are created remotely before any worker
   * starts. The delay is multiplied by 1000, so a value of 2 sleeps 2000 ms between attempts,
   * after abortDownloads has cancelled the workers of the failed pass.
   */
  public synchronized void uploadDirectoryWithMode(File startLocalDirectory, int maxRetries, int delayMillis, boolean checkMd5, String charset, int threads)
    throws InetException
  {
    int f = flowToken;
    if ((threads == 0) || (threads == 1)) {
      uploadDirectoryNamed(startLocalDirectory, maxRetries, delayMillis, checkMd5, charset);
    } else {
      if (threads < 0) {
        throw new InetException(messages[9] + threads + messages[8]);
      }
      String startRemoteDirectory = getCurrentDirectory();
      if (!startLocalDirectory.exists())
        throw new InetException(messages[44] + startLocalDirectory.getAbsolutePath() + messages[43]);
      boolean transferSuccessful = false;
      try {
        makeDirectory(startLocalDirectory.getName());
      } catch (InetException e) {
      }
      changeDirectory(startLocalDirectory.getName());
      File startLocalDirectory2 = getLocalDirectory();
      setLocalDirectory(startLocalDirectory);
      Vector paths = FileUtil.listAllPaths(startLocalDirectory);
      String startRemoteDirectory2 = getCurrentDirectory();
      Vector emptyDirs = FileUtil.listEmptyDirectories(startLocalDirectory);
      uploadTreeFilesFromCurrentDirectory(emptyDirs, startLocalDirectory);
      for (int i = 0; (i <= maxRetries) && (!isAborted()); i++) {
        try {
          uploadTreeMembers(startRemoteDirectory2, checkMd5, charset, paths, startLocalDirectory, threads);
          transferSuccessful = true;
        } catch (Exception ignore) {
          abortDownloads();
          if (i >= maxRetries) {
            throw new InetException(ignore.getMessage());
          }
          try
          {
            Thread.sleep(delayMillis * 1000);
          } catch (InterruptedException e) {
          }
          disconnect();
          connect();
        }
        if (transferSuccessful) {
          changeDirectory(startRemoteDirectory);
          setLocalDirectory(startLocalDirectory2);
          if (f == 0)
            return;
        }
        if (f != 0)
          break;
      }
    }
  }

  /**
   * Same round-robin split and polling as uploadPartitions, but with FileTransferThread2 workers
   * that also receive the charset, and the download thread lists, which are cleared at the start.
   */
  private void uploadTreeMembers(String remoteDirectory, boolean checksum, String charset, Vector paths, File startLocalDirectory, int threadCount)
    throws InetException, IOException
  {
    int f = flowToken;
    this.downloadThreads.clear();
    this.downloadThreadsByName.clear();
    int players = paths.size();
    int groups = threadCount;
    Vector groupOfPlayers = new Vector();
    int i = 0;
    while (i < groups) {
      groupOfPlayers.add(new Vector());
      i++;
      if (f != 0) {
        break;
      }
    }
    // distribute the paths round-robin over the groups
    int firstInGroup = 0;
    int tempInt = 0;
    for (int j = 0; j < players; j++) {
      if (firstInGroup >= groupOfPlayers.size())
        firstInGroup = 0;
      Vector v = (Vector)groupOfPlayers.get(firstInGroup);
      v.add(paths.get(tempInt++));
      groupOfPlayers.setElementAt(v, firstInGroup++);
      if (f != 0) {
        break;
      }
    }
    int l = 0;
    while (l < groupOfPlayers.size()) {
      Vector player = (Vector)groupOfPlayers.get(l);
      if (player.size() != 0) {
        FileTransferThread2 j = new FileTransferThread2(this, this, charset, player, remoteDirectory, startLocalDirectory, checksum, null);
        this.downloadThreads.add(j);
        int tempInt2 = 0;
        do {
          if (tempInt2 >= player.size()) {
            break;
          }
          this.downloadThreadsByName.put(player.get(tempInt2).toString(), j);
          tempInt2++;
        }
        while (f == 0);
      }
      l++;
      if (f != 0)
        break;
    }
    l = 0;
    while (l < this.downloadThreads.size()) {
      ((FileTransferThread2)this.downloadThreads.get(l)).start();
      l++;
      if (f != 0) {
        break;
      }
    }
    boolean transferFailed = false;
    String failureMessage = null;
    l = 0;
    // wait for every thread to finish
    while (l < this.downloadThreads.size()) {
      FileTransferThread2 t = (FileTransferThread2)this.downloadThreads.get(l);
      if (t.hasFailed()) {
        transferFailed = true;
        failureMessage = t.getErrorMessage();
      }
      if (isAborted()) {
        abortDownloads();
        if (f == 0) {
          break;
        }
      }
      if (t.isRunning()) {
        try {
          Thread.sleep(100L);
        }
        catch (Exception e)
        {
        }
        l--;
      }
      l++;
      if (f != 0) {
        break;
      }
    }
    if (transferFailed)
      throw new InetException(failureMessage);
  }

  /**
   * The id must be one of the path strings used as keys in uploadTreeMembers.
   */
  public void stopDownloadThread(String id)
  {
    this.downloadThreadsByName.get(id).stopTransfer();
  }

  public void abortDownloads()
  {
    int f = flowToken;
    for (int i = 0; i < this.downloadThreads.size(); i++) {
      ((FileTransferThread2)this.downloadThreads.get(i)).cancel();
      if (f != 0)
        break;
    }
  }

  /**
   * Counts files recursively under dirPath and returns to the starting directory; if a step
   * throws, the count reached so far is returned, which is 0 unless only the final change back
   * failed.
   */
  public synchronized int countEntries(String dirPath)
  {
    int r = 0;
    try {
      String curDir = getCurrentDirectory();
      changeDirectory(dirPath);
      Vector v = listAllFiles("");
      r = v.size();
      changeDirectory(curDir);
    } catch (InetException e) {
      return r;
    }
    return r;
  }

  /**
   * Adds getFileSize for each file found recursively; on a failure the partial sum is returned, so
   * sizes 100 and 200 followed by a failing query give 300.
   */
  public synchronized long sumEntrySizes(String dirPath)
  {
    int f = flowToken;
    long r = 0L;
    try {
      String curDir = getCurrentDirectory();
      changeDirectory(dirPath);
      Vector v = listAllFiles("");
      for (int i = 0; i < v.size(); i++) {
        r += getFileSize(v.elementAt(i).toString());
        if (f != 0)
          break;
      }
      changeDirectory(curDir);
    } catch (InetException e) {
      return r;
    }
    return r;
  }

  /**
   * Sequential tree transfer with count + 1 attempts: creates and enters a remote directory named
   * after the local one, creates empty directories first, then retries uploadTreeEntries,
   * reconnecting between attempts. The list shrinks as paths complete, so a retry continues with
   * the remaining paths.
   */
  public synchronized void uploadDirectoryNamed(File startLocalDirectory, int maxRetries, int delayMillis, boolean checkMd5, String charset)
    throws InetException
  {
    int f = flowToken;
    Preconditions.requireNonNullOnly(startLocalDirectory);
    Preconditions.checkArgument(startLocalDirectory.isDirectory(), messages[12] + startLocalDirectory);
    Preconditions.checkArgument(startLocalDirectory.exists(), messages[12] + startLocalDirectory);

    String startRemoteDirectory = this.currentDirectory;

    boolean transferSuccessful = false;
    try {
      makeDirectory(startLocalDirectory.getName());
    }
    catch (InetException e) {
    }
    changeDirectory(startLocalDirectory.getName());
    File startLocalDirectory2 = getLocalDirectory();
    setLocalDirectory(startLocalDirectory);
    Vector paths = FileUtil.listAllPaths(startLocalDirectory);
    Vector emptyDirs = FileUtil.listEmptyDirectories(startLocalDirectory);
    uploadTreeFiles(emptyDirs, startLocalDirectory, this.currentDirectory);
    String startRemoteDirectory2 = this.currentDirectory;
    for (int i = 0; (i <= maxRetries) && (!isAborted()); i++) {
      try {
        uploadTreeEntries(startRemoteDirectory2, checkMd5, charset, paths, startLocalDirectory);
        transferSuccessful = true;
      } catch (Exception ex) {
        if (i >= maxRetries) {
          throw new InetException(ex.getMessage());
        }
        try
        {
          Thread.sleep(delayMillis * 1000);
        } catch (InterruptedException e) {
        }
        disconnect();
        connect();
      }
      if (transferSuccessful) {
        changeDirectory(startRemoteDirectory);
        setLocalDirectory(startLocalDirectory2);
        if (f == 0)
          return;
      }
      if (f != 0)
        break;
    }
  }

  /**
   * For each path the remote directory is the start directory joined with the path relative to the
   * local start; if entering it fails, the chain is created from the start directory. The charset
   * argument is used as the temporary-name suffix, and a path leaves the list only after its
   * upload and optional checksum check succeeded.
   */
  private void uploadTreeEntries(String startRemoteDirectory, boolean checkMd5, String charset, Vector list, File startLocalDirectory)
    throws InetException, IOException
  {
    int f = flowToken;
    while ((list.size() > 0) && (!isAborted())) {
      String currFile = (String)list.elementAt(0);
      File f0 = new File(currFile);
      String relPath = FileUtil.relativePath(startLocalDirectory, f0);
      String remoteRelPath = joinPath(startRemoteDirectory, relPath);
      if ((relPath != null) && (!relPath.equals(""))) {
        try {
          changeDirectory(remoteRelPath);
        } catch (Exception ex) {
          changeDirectory(startRemoteDirectory);
          createDirectories(relPath);
        }
      }
      if (f0.isFile()) {
        uploadViaTemporaryName(charset, f0);
        if ((f0.length() > 0L) && (checkMd5) && (supportsCommand(messages[2]))) {
          String dir = this.currentDirectory;
          if ((!dir.endsWith("")) && (!dir.endsWith("")))
            dir = dir + "";
          if (!verifyFileChecksum(f0, dir + f0.getName())) {
            throw new InetException(messages[4]);
          }
        }
      }
      list.remove(currFile);
      if (f != 0)
        break;
    }
  }

  /**
   * Adds the separator only when the remote start does not already end with it.
   */
  private String joinPath(String initialRemote, String relPath)
  {
    if (initialRemote.endsWith(""))
      return initialRemote + relPath;
    return initialRemote + "" + relPath;
  }

  private boolean pathsMatch(String incoming, String previous)
  {
    if (incoming.equals(previous))
      return true;
    if ((incoming.endsWith("")) && (!previous.endsWith(""))) {
      if (incoming.substring(0, incoming.lastIndexOf("")).equals(previous))
        return true;
    }
    else if ((previous.endsWith("")) && (!incoming.endsWith("")) && 
      (previous.substring(0, previous.lastIndexOf("")).equals(incoming))) {
      return true;
    }

    return false;
  }

  public synchronized String readFileContentByName(String localFn)
    throws InetException
  {
    return readFileContent(new File(localFn));
  }

  public synchronized String readFile(String localFile, boolean preprocess)
    throws InetException
  {
    return readFileWithName(new File(localFile), preprocess);
  }

  public synchronized String readFileContent(File file)
    throws InetException
  {
    return readFileWithName(file, true);
  }

  /**
   * With preprocess true the file name is given to findMatch as the hint; with false, null is
   * passed so findMatch falls back to the reply's tokens alone.
   */
  public synchronized String readFileWithName(File file, boolean preprocess)
    throws InetException
  {
    InputStream in = openInput(file);
    if (preprocess) {
      return readStream(in, file.getName());
    }
    return readStream(in, null);
  }

  /**
   * Uploads the stream through the session's storeUnique call and returns the name picked from the
   * server's reply by findMatch.
   */
  public synchronized String readStream(InputStream in, String name)
    throws InetException
  {
    return transferString(in, name, false, 0L, 0L, true);
  }

  /**
   * Each event dispatches itself to the listener; iterating the current list reference is
   * consistent with the copy-on-write updates in addListener and removeListener.
   */
  protected void notifyListeners(DispatchableEvent e)
  {
    int f = flowToken;
    for (TransferListener listener : (LinkedList<TransferListener>)this.listeners) {
      e.dispatch(listener);
      if (f != 0)
        break;
    }
  }

  final synchronized boolean hasListeners()
  {
    return this.listeners.size() > 0;
  }

  private static boolean isRootFile(File file)
  {
    return isRootPath(file.getName());
  }

  private static boolean isRootEntry(ListingEntry entry)
  {
    return isRootPath(entry.getName());
  }

  /**
   * True when the name equals either of the two tested constants, one of them ROOT_DIR; the
   * directory walks use it to avoid recursing into such entries.
   */
  private static boolean isRootPath(String path)
  {
    return (path.equals("")) || (path.equals(ROOT_DIR));
  }

  /**
   * Reduces a path to its last segment: trims it, strips a wrapping pair of delimiters, drops one
   * trailing separator of either tested kind, then keeps the text after the last separator. The
   * walks use the result as the local subdirectory name.
   */
  private static String normalizePath(String path)
  {
    String s = path.trim();
    if (s.startsWith(""))
      s = s.substring(1, s.lastIndexOf(""));
    if ((s.equals("")) || (s.equals("")))
    {
      return s;
    }
    if ((s.endsWith("")) || (s.endsWith("")))
    {
      s = s.substring(0, s.length() - 1);
    }
    if (s.indexOf("") != -1) {
      return s.substring(s.lastIndexOf("") + 1);
    }
    if (s.indexOf("") != -1) {
      return s.substring(s.lastIndexOf("") + 1);
    }
    return s;
  }

  private static InputStream openInput(File file)
    throws InetException
  {
    try
    {
      return new FileInputStream(file);
    } catch (FileNotFoundException e) {
      throw new InetException(e.getMessage(), e);
    }
  }

  private static OutputStream openOutput(File file)
    throws InetException
  {
    try {
      return new FileOutputStream(file);
    } catch (Exception e) {
      throw new InetException(e.getMessage(), e);
    }
  }

  /**
   * Enters the directory, treats any entry that is not root-like as content, and changes back to
   * the saved directory before returning.
   */
  private boolean isEmptyDirectory(ListingEntry entry)
    throws InetException
  {
    int f = flowToken;
    boolean isEmpty = true;
    String currentDir = this.currentDirectory;
    changeDirectory(entry.getName());
    Enumeration entries = listNamesCurrent();
    while (entries.hasMoreElements()) {
      if (!isRootEntry((ListingEntry)entries.nextElement())) {
        isEmpty = false;
        if (f == 0) {
          break;
        }
      }
      if (f != 0)
        break;
    }
    changeDirectory(currentDir);
    return isEmpty;
  }

  /**
   * Checksums the stream with available() as the length and returns it as hex, so a checksum of
   * 255 becomes "ff".
   */
  private String computeHexChecksum(InputStream in)
    throws InetException
  {
    try
    {
      ChecksumReader hash = new ChecksumReader();
      long l = hash.computeChecksum(in, in.available());
      return Long.toHexString(l);
    } catch (Exception e) {
      throw new InetException(e.getMessage(), e);
    }
  }

  public String computeChecksum(File file)
    throws InetException
  {
    FileInputStream fin = null;
    try {
      fin = new FileInputStream(file);
      return computeHexChecksum(fin);
    }
    catch (IOException e)
    {
      throw new InetException(e.getMessage(), e);
    } finally {
      IoUtils.closeQuietly(fin);
    }
  }

  /**
   * Walks the remote tree from the current directory and returns only empty directories, each as
   * the prefix plus its name; non-empty directories are entered and searched, and files are
   * ignored. Callers create matching local directories from the result.
   */
  private Vector collectFiles(String startDirectory)
    throws InetException
  {
    int f = flowToken;
    Vector r = new Vector();

    Enumeration files = listNamesCurrent();
    if ((!startDirectory.endsWith("")) && (!startDirectory.endsWith("")))
    {
      startDirectory = startDirectory + "";
    }
    while (files.hasMoreElements()) {
      ListingEntry entry = (ListingEntry)files.nextElement();
      String n = entry.getName();
      if ((entry.isDirectory()) && (!isRootEntry(entry))) {
        boolean empty = isEmptyDirectory(entry);
        if (empty) {
          r.add(startDirectory + n);
        }
        if ((!empty) || (f != 0)) {
          String currentDir = this.currentDirectory;
          changeDirectory(n);
          Vector v = collectFiles(startDirectory + n);
          r.addAll(v);
          changeDirectory(currentDir);
        }
      }
      if (f != 0) {
        break;
      }
    }
    return r;
  }

  /**
   * Needs the messages[2] feature; otherwise throws messages[0]. On a failed request whose path
   * contains a space, the command is retried with the path rebuilt between the added wrappers; a
   * path without spaces rethrows the original error. A reply "213 abc123" yields "abc123".
   */
  public String getRemoteHash(String file)
    throws InetException
  {
    if (supportsCommand(messages[2]))
    {
      String command = messages[1] + file;
      String hashResponse;
      try {
        hashResponse = retrieveFileText(command);
      } catch (InetException e1) {
        String firstPart = command.substring(0, command.indexOf(" ") + 1);
        String filePath = command.substring(command.indexOf(" ") + 1, command.length());
        if (filePath.indexOf(" ") == -1) {
          throw e1;
        }
        String retryCommand = firstPart + "" + filePath + "";
        hashResponse = retrieveFileText(retryCommand);
        if (flowToken != 0) {
          throw e1;
        }
      }
      StringTokenizer tokens = new StringTokenizer(hashResponse);
      tokens.nextToken();
      return tokens.nextToken();
    }
    throw new InetException(messages[0]);
  }

  /**
   * Recursive file list: directories are entered, listed and left again, root-like entries
   * skipped, and each file is prefixed with its level's working directory plus separator.
   */
  public synchronized Vector listAllFiles(String startDirectory)
    throws InetException
  {
    int f = flowToken;

    Enumeration files = listNamesCurrent();
    Vector r = new Vector();

    String currDir = this.currentDirectory;
    if ((!currDir.endsWith("")) && (!currDir.endsWith("")))
    {
      currDir = currDir + "";
    }
    while (files.hasMoreElements()) {
      ListingEntry entry = (ListingEntry)files.nextElement();
      if (entry.isDirectory()) {
        if (isRootEntry(entry))
        {
          if (f != 0)
            break;
          continue;
        }
        String s = this.currentDirectory;
        changeDirectory(entry.getName());
        Vector v = listAllFiles(currDir);
        r.addAll(v);
        changeDirectory(s);
        if (f == 0)
        {
          continue;
        }
      }
      String n = entry.getName();
      r.add(currDir + n);
      if (f != 0) {
        break;
      }
    }
    return r;
  }

  /**
   * The inflater is stored in a field so the finally blocks of the listing and download methods
   * can close it after the transfer.
   */
  private InputStream openDataInput(Socket data)
    throws IOException
  {
    if (!isCompressionActive())
      return data.getInputStream();
    this.decompressIn = new InflaterInputStream(data.getInputStream());
    return this.decompressIn;
  }

  /**
   * State 0 is accepted without a command; states 1 and 2 send the session's allocate call only
   * when the stored state differs, then record the new state. Any other value throws messages[18]
   * with the value.
   */
  private synchronized void setProtocolState(int state)
    throws InetException
  {
    int f = flowToken;
    invalidState: {
      withoutCommand: {
        switch (state) {
        case 0:
          break withoutCommand;
        case 1:
          if (this.protocolState != 1) {
            this.connection.allocate("");
            if (f != 0) {
              break;
            }
          }
          this.protocolState = state;
          return;
        case 2:
          break;
        default:
          break invalidState;
        }
        if (this.protocolState == 2) {
          this.protocolState = state;
          return;
        }
        this.connection.allocate("");
        if (f == 0) {
          this.protocolState = state;
          return;
        }
      }
      if (f == 0) {
        this.protocolState = state;
        return;
      }
    }
    throw new InetException(messages[18] + state);
  }

  /**
   * Compares case-insensitively, so a local "FF" matches a remote "ff"; any failure, including a
   * missing hash feature, is wrapped in InetException.
   */
  private boolean verifyStream(InputStream stream, String checksumAlgo)
    throws InetException
  {
    try
    {
      String localHash = computeHexChecksum(stream);
      String remoteHash = getRemoteHash(checksumAlgo);
      return localHash.equalsIgnoreCase(remoteHash);
    } catch (Exception e) {
      throw new InetException(e.getMessage(), e);
    }
  }

  /**
   * finish writes the remaining compressed data and the stream trailer before close; errors are
   * ignored and the field is cleared for the next transfer.
   */
  private void closeDeflater()
  {
    try
    {
      this.compressOut.finish();
      this.compressOut.close();
    } catch (Exception e) {
    }
    this.compressOut = null;
  }

  private void closeInflater()
  {
    try
    {
      this.decompressIn.close();
    } catch (Exception e) {
    }
    this.decompressIn = null;
  }

  /**
   * Enters the directory, deletes files and removes subdirectories recursively, then restores the
   * previous directory in a finally block. The directory itself is removed last, unless its name
   * is root-like.
   */
  private void removeRecursive(String path)
    throws InetException
  {
    int f = flowToken;
    String currentDir = this.currentDirectory;
    changeDirectory(path);
    try {
      Enumeration files = listNames("");
      while (files.hasMoreElements()) {
        ListingEntry entry = (ListingEntry)files.nextElement();
        String s = entry.getName();
        if (!entry.isDirectory()) {
          removeFile(s);
          if (f == 0)
            continue;
        }
        if (!isRootEntry(entry)) {
          removeDirectoryOptionally(s, true);
        }
        if (f != 0)
          break;
      }
    } finally {
      changeDirectory(currentDir);
    }
    if (!isRootPath(path))
      removeDirectory(path);
  }

  /**
   * In auto mode the transfer type is chosen from the file name first. A failed size query is
   * tolerated unless strictErrors is set, leaving the size at 0. A positive offset is sent as a
   * restart option before the retrieve. The copier gets direction flag 1 here, whereas uploads
   * pass 0, and listeners receive bytes and milliseconds taken.
   */
  private void sendData(OutputStream out, String remoteFn, long offset)
    throws InetException
  {
    checkConnected();
    long remoteFileSize = 0L;

    if ((this.transferStrategy instanceof ContentTypeRouter))
      setMimeMode(remoteFn);
    try
    {
      remoteFileSize = getFileSize(remoteFn);
    } catch (InetException e) {
      if (this.strictErrors) {
        throw e;
      }
    }
    applyTimeouts();

    if (offset > 0L) {
      this.connection.setOption(Long.toString(offset));
    }
    Socket s = this.connection.retrieve(remoteFn);
    try {
      InputStream inRaw = openDataInput(s);
      long start = System.currentTimeMillis();
      long bytesRead = this.transferStrategy.copyStream(inRaw, out, remoteFn, 1, remoteFileSize, offset);

      long timeElapsed = System.currentTimeMillis() - start;
      String localFn = "";
      if (this.currentFile != null) {
        localFn = this.currentFile.getAbsolutePath();
      }
      notifyListeners(new PathEvent(this, remoteFn, this.currentDirectory, localFn, bytesRead, timeElapsed));
    } catch (IOException e) {
      throw new InetException(e.getMessage(), e);
    } finally {
      if ((isCompressionActive()) && (this.decompressIn != null)) {
        closeInflater();
      }
      IoUtils.closeQuietly(s);
      // Reads the completion reply that follows a finished data transfer, so the next command does
      // not read it as its own answer.
      checkSocketPool();
    }
  }

  /**
   * Throws the unchecked IllegalStateException, so callers see no declared exception when there is
   * no open session.
   */
  private void checkConnected() {
    if ((this.connection == null) || (this.connection.isClosed()))
      throw new IllegalStateException(messages[34]);
  }

  /**
   * Uses ensureConnected, so each check may query the server.
   */
  private void checkNotConnected() {
    if (ensureConnected()) {
      throw new IllegalStateException(messages[42]);
    }
  }

  /**
   * Uses the canonical process working directory with backslashes turned into forward slashes; if
   * canonicalization fails, the initial value is kept.
   */
  private void initLocalDirectory() {
    String workingDir = "";
    try {
      workingDir = new File("").getCanonicalPath().replace('\\', '/');
    } catch (IOException e) {
    }
    this.localDirectory = new File(workingDir);
  }

  /**
   * Same as uploadTreeFilesFromCurrentDirectory, but the directory to return to is passed in
   * instead of read from the server.
   */
  private void uploadTreeFiles(Vector dirs, File startLocalDirectory, String docroot)
    throws InetException
  {
    int f = flowToken;
    try {
      Enumeration d = dirs.elements();
      if ((!docroot.endsWith("")) && (!docroot.endsWith("")))
      {
        docroot = docroot + "";
      }
      while (d.hasMoreElements()) {
        String s = (String)d.nextElement();
        File f0 = new File(s);
        String relPath = FileUtil.relativePath(startLocalDirectory, f0, false);
        createDirectories(relPath);
        changeDirectory(docroot);
        if (f != 0)
          break;
      }
    }
    catch (IOException e)
    {
      throw new InetException(e.getMessage());
    }
  }

  /**
   * Creates the local directory for each path whose relative form is not empty, through getFile
   * and its containment check.
   */
  private void validateFiles(Vector existing, File startLocalDirectory)
    throws InetException
  {
    int f = flowToken;
    Enumeration e = existing.elements();
    while (e.hasMoreElements()) {
      String name = (String)e.nextElement();
      File f0 = new File(name);
      String relPath = "";
      try {
        relPath = FileUtil.relativePath(startLocalDirectory, f0, false);
      } catch (IOException ex) {
        throw new InetException(ex.getMessage());
      }
      if ((relPath != null) && (!relPath.equals("")))
      {
        getFile(relPath);
      }
      if (f != 0)
        break;
    }
  }

  /**
   * Recurses on the parent first so the outermost directory is created before its children; each
   * level is created (errors such as an existing directory are ignored) and entered. For "a/b" the
   * session ends inside b.
   */
  final void createDirectories(String path)
    throws InetException
  {
    File f = new File(path);
    if (f.getParent() != null) {
      createDirectories(f.getParent());
    }
    String dir = f.getName();
    try {
      if ((dir != null) && (!dir.equals("")))
      {
        makeDirectory(dir);
      }
    } catch (InetException e) {
    }
    changeDirectory(dir);
  }

  /**
   * Swallows every exception, including the one from a null argument.
   */
  private static void closeQuietly(RandomAccessFile in)
  {
    try {
      in.close();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Looks up the content type for the file name; a primary type equal to messages[38] switches
   * from binary to type 1, any other type switches to binary if not already there. A type string
   * MimeType cannot parse throws messages[39].
   */
  private synchronized void setMimeMode(String remoteFn)
    throws InetException
  {
    MimetypesFileTypeMap mimeMap = new MimetypesFileTypeMap();
    String contentType = mimeMap.getContentType(remoteFn);
    try
    {
      MimeType mime = new MimeType(contentType);
      boolean binaryFile = mime.getPrimaryType().equals(messages[38]);
      if ((binaryFile) && (this.protocolState == 2)) {
        setProtocolState(1);
        if (flowToken == 0)
          return;
      }
      if ((!binaryFile) && (this.protocolState != 2))
        setProtocolState(2);
    }
    catch (Exception ex)
    {
      throw new InetException(messages[39], ex);
    }
  }

  /**
   * Sends the quit and ignores any failure, so disconnect still closes the socket.
   */
  private void closeSslAndRestore()
  {
    try {
      this.connection.quit();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * The minimum may not exceed the current maximum; the pair is rebuilt because it is replaced,
   * not changed in place.
   */
  private synchronized void setMinTimeout(int minTimeout) {
    if (minTimeout > getMaxTimeout())
      throw new IllegalArgumentException(messages[30]);
    this.timeouts = new RoundRobinCounter(minTimeout, this.timeouts.max);
  }

  private synchronized void setMaxTimeout(int maxTimeout) {
    if (maxTimeout < getMinTimeout())
      throw new IllegalArgumentException(messages[47]);
    this.timeouts = new RoundRobinCounter(this.timeouts.min, maxTimeout);
  }

  /**
   * Both flags are needed: compressionEnabled is the user's request, compressionActive records
   * that enableUtf8 negotiated it with the server.
   */
  private boolean isCompressionActive()
  {
    return (this.compressionEnabled) && (this.compressionActive);
  }

  /**
   * True when a proxy is configured or the username contains the tested substring; applyTimeouts
   * passes the result to the session's pasv call.
   */
  private boolean needsEncoding()
  {
    return (this.proxyHost != null) || ((this.username != null) && (this.username.indexOf("") != -1));
  }

  /**
   * A null or empty charset uses the platform default; an unknown charset name becomes an
   * InetException.
   */
  private InputStreamReader openReader(InputStream in)
    throws InetException
  {
    try
    {
      return (this.charset == null) || (this.charset.length() <= 0) ? new InputStreamReader(in) : new InputStreamReader(in, this.charset);
    }
    catch (Exception ex) {
      throw new InetException(ex.getMessage(), ex);
    }
  }

  /**
   * Called before every data command. With options enabled the session's pasv call runs and
   * returns; otherwise the min and max timeout pair goes to useDataChannel.
   */
  private void applyTimeouts()
    throws InetException
  {
    if (this.optionsEnabled) {
      this.connection.pasv(needsEncoding());
      if (flowToken == 0)
      {
        return;
      }
    }
    this.connection.useDataChannel(this.timeouts);
  }

  /**
   * Reads the lines until end of stream. An SSLHandshakeException on the data channel yields an
   * empty list instead of an error; other I/O errors are wrapped. The finally block closes the
   * streams and consumes the completion reply.
   */
  private Vector readListing(Socket data)
    throws InetException
  {
    int f = flowToken;
    BufferedReader reader = null;
    try {
      InputStream in = openDataInput(data);
      reader = new BufferedReader(openReader(in));
      Vector r = new Vector();
      String line = reader.readLine();
      while (line != null) {
        r.addElement(line);
        line = reader.readLine();
        if (f != 0)
          break;
      }
      return r;
    } catch (IOException e) {
      if ((e instanceof SSLHandshakeException))
        return new Vector();
      throw new InetException(e.getMessage(), e);
    } finally {
      if ((isCompressionActive()) && (this.decompressIn != null)) {
        closeInflater();
      }
      IoUtils.closeQuietly(reader);
      IoUtils.closeQuietly(data);
      checkSocketPool();
    }
  }

  /**
   * A code below 200, such as 150, marks a preliminary reply, so the final reply for the transfer
   * is still pending and is read here; errors from that read are ignored.
   */
  private void checkSocketPool() {
    if (this.connection.getLastReply().getCode() < 200)
      try {
        this.connection.readReply();
      }
      catch (InetException e)
      {
      }
  }

  /**
   * Scans back to the character after the last '/': for "a/b/c.txt" the index stops at 4 and
   * "c.txt" is returned; a name without '/' is returned whole.
   */
  private synchronized String lastSegment(String match)
  {
    int f = flowToken;
    int i = match.length() - 1;

    while ((i > 0) && (match.charAt(i - 1) != '/')) {
      i--;
      if (f != 0)
        break;
    }
    return match.substring(i, match.length());
  }

  /**
   * Splits the reply on whitespace and takes the first token containing the file's last segment;
   * for name "dir/c.txt" and a reply with token "c.txt.1", that token is chosen before the
   * trailing-character step. With no match or no name, the last token of the reply is used.
   */
  private synchronized String findMatch(String listing, String filename)
  {
    int t = flowToken;
    String match = "";
    if ((filename != null) && (listing != null)) {
      filename = lastSegment(filename);

      StringTokenizer tokenizer = new StringTokenizer(listing);
      while (tokenizer.hasMoreElements()) {
        String cand = (String)tokenizer.nextElement();
        if (cand.indexOf(filename) != -1) {
          match = cand;
          if (t == 0) {
            break;
          }
        }
        if (t != 0)
        {
          break;
        }
      }
      if (match.equals("")) {
        tokenizer = new StringTokenizer(listing);
        while (tokenizer.hasMoreElements()) {
          match = (String)tokenizer.nextElement();
          if (t != 0)
            break;
        }
      }
    } else if ((filename == null) && (listing != null)) {
      StringTokenizer tokenizer = new StringTokenizer(listing);
      while (tokenizer.hasMoreElements()) {
        match = (String)tokenizer.nextElement();
        if (t != 0)
          break;
      }
    }
    if (match.endsWith(""))
      match = match.substring(0, match.length() - 1);
    return match;
  }

  /**
   * When the messages[45] feature is advertised, the command is sent, its reply read, and
   * compressionActive set, so later data streams are zlib-wrapped.
   */
  private void enableUtf8()
    throws InetException
  {
    if (supportsCommand(messages[45])) {
      this.connection.sendLine(messages[45]);
      readReplyText();
      this.compressionActive = true;
    }
  }

  /**
   * Skipped when a parser is already set. Otherwise the first token of the server info is compared
   * case-insensitively with three constants to pick a parser, with ListingParser3 used when none
   * matches or the query fails.
   */
  private void detectServerType()
  {
    int f = flowToken;
    if (this.listParser != null)
      return;
    try
    {
      String serverType = getServerInfo();
      StringTokenizer tokens = new StringTokenizer(serverType);
      String type = tokens.nextToken();
      if (type.equalsIgnoreCase(messages[14])) {
        setListParser(new MultiLineListParser());
        if (f == 0) {
          return;
        }
      }
      if (type.equalsIgnoreCase(messages[13])) {
        setListParser(new ListingParser4());
        if (f == 0) {
          return;
        }
      }
      if (type.equalsIgnoreCase(messages[15])) {
        setListParser(new DirectoryListingParser());
        if (f == 0) {
          return;
        }
      }
      setListParser(new ListingParser3());
    }
    catch (Exception ex) {
      setListParser(new ListingParser3());
    }
  }

  /**
   * Leaves the value unchanged when either encoding is null or empty, or both are equal ignoring
   * case. Otherwise the byte is decoded with one charset and re-encoded with the other, and the
   * first resulting byte is returned sign-extended, so a result byte 0xC4 comes back as -60.
   */
  private static int convertByte(int i, String inEncoding, String outEncoding)
    throws IOException
  {
    if ((inEncoding == null) || (outEncoding == null))
      return i;
    if ((inEncoding.length() == 0) || (outEncoding.length() == 0))
      return i;
    if (inEncoding.equalsIgnoreCase(outEncoding)) {
      return i;
    }
    byte[] in = new byte[1];
    in[0] = (byte)i;
    String inS = new String(in, inEncoding);
    byte[] out = inS.getBytes(outEncoding);
    return out[0];
  }

  /**
   * With read set, the data goes through storeUnique and the name picked from the reply is
   * returned; otherwise append or store is used and the reply text returned. The return value is
   * taken before the finally block reads a pending completion reply, so it can be the preliminary
   * reply.
   */
  private String transferString(InputStream in, String name, boolean append, long fileSize, long bytesRead, boolean read)
    throws InetException
  {
    Socket data = null;
    if ((this.transferStrategy instanceof ContentTypeRouter))
      setMimeMode(name);
    try {
      applyTimeouts();
      if (read) {
        data = this.connection.storeUnique(name);
      }
      else {
        data = append ? this.connection.append(name) : this.connection.store(name);
      }
      OutputStream outRaw = data.getOutputStream();

      if (read) {
        transferData(in, outRaw, findMatch(this.connection.getLastReply().toString(), name), fileSize, bytesRead);

        return findMatch(this.connection.getLastReply().toString(), name);
      }
      transferData(in, outRaw, name, fileSize, bytesRead);
      return this.connection.getLastReply().toString();
    }
    catch (InetException ex) {
      throw ex;
    } catch (IOException e) {
      throw new InetException(e.getMessage(), e);
    } finally {
      if ((isCompressionActive()) && (this.compressOut != null)) {
        closeDeflater();
      }
      IoUtils.closeQuietly(data);
      checkSocketPool();
    }
  }

  /**
   * With compression active the output is wrapped in a deflater kept in a field, which the
   * caller's finally block finishes and closes. Elapsed time covers the copy only, and listeners
   * get a TransferEvent with bytes written and milliseconds.
   */
  private void transferData(InputStream in, OutputStream out, String name, long fileSize, long bytesRead)
    throws InetException
  {
    long timeElapsed = 0L;
    long start = 0L;
    long bytesWritten;
    if (isCompressionActive()) {
      this.compressOut = new DeflaterOutputStream(out);
      start = System.currentTimeMillis();
      bytesWritten = this.transferStrategy.copyStream(in, this.compressOut, name, 0, fileSize, bytesRead);

      if (flowToken != 0) {
        start = System.currentTimeMillis();
        bytesWritten = this.transferStrategy.copyStream(in, out, name, 0, fileSize, bytesRead);
      }
    } else {
      start = System.currentTimeMillis();
      bytesWritten = this.transferStrategy.copyStream(in, out, name, 0, fileSize, bytesRead);
    }
    timeElapsed = System.currentTimeMillis() - start;
    String localFn = "";
    if (this.currentFile != null) {
      localFn = this.currentFile.getAbsolutePath();
    }
    notifyListeners(new TransferEvent(this, name, this.currentDirectory, localFn, bytesWritten, timeElapsed));
  }

  public synchronized String getAccount()
  {
    return this.account;
  }

  public void setAccount(String account)
  {
    this.account = account;
  }

  /**
   * Wraps any resolver failure, such as a malformed pattern, in InetException.
   */
  private StringPredicate createFilter(String patterns)
    throws InetException
  {
    try
    {
      return PathUtils.isNotEmpty(patterns) ? FILTER_FACTORY.resolve(patterns) : new AcceptAllPredicate();
    }
    catch (Exception e) {
      throw new InetException(e);
    }
  }

  /**
   * Package-level entry to convertByte for the copier classes.
   */
  static int mapByte(int x0, String x1, String x2)
    throws IOException
  {
    return convertByte(x0, x1, x2);
  }

  // Members under the names the worker, copier and stream classes call them.

  public synchronized String getHostname()
  {
    return getHost();
  }

  public synchronized boolean getDebug()
  {
    return isDebugEnabled();
  }

  public synchronized void setDebug(boolean debug)
  {
    setDebugEnabled(debug);
  }

  public synchronized PrintStream getDebugStream()
  {
    return getLogStream();
  }

  public synchronized void setDebugStream(PrintStream stream)
  {
    setLogStream(stream);
  }

  /**
   * Returns the cached directory without asking the server; getWorkingDir queries the server
   * instead.
   */
  public synchronized String getDir()
  {
    return this.currentDirectory;
  }

  /**
   * Updates the cache, then changes directory when connected; the InetException is turned into
   * IllegalStateException because this method declares no checked exception.
   */
  public synchronized void setDir(String dir)
  {
    this.currentDirectory = dir;
    if ((this.connection != null) && (!this.connection.isClosed())) {
      try {
        changeDirectory(dir);
      } catch (InetException e) {
        throw new IllegalStateException(e.getMessage(), e);
      }
    }
  }

  public synchronized String getWorkingDir()
    throws InetException
  {
    return getCurrentDirectory();
  }

  public synchronized void makeDir(String path)
    throws InetException
  {
    makeDirectory(path);
  }

  public synchronized Enumeration getDirListing()
    throws InetException
  {
    return listRemoteName(EMPTY);
  }

  /**
   * Performs the same server round trip as ensureConnected and may notify listeners when the
   * session turns out to be dead.
   */
  public synchronized boolean isConnected()
  {
    return ensureConnected();
  }

  public synchronized String issueCommand(String command)
    throws InetException
  {
    return retrieveFileText(command);
  }

  /**
   * Sends the line without reading a reply; the caller must read it with readReply before issuing
   * further commands.
   */
  public synchronized void sendCommand(String command)
    throws InetException
  {
    this.connection.sendLine(command);
  }

  public String readReply()
    throws InetException
  {
    return readReplyText();
  }

  public synchronized void setProtection(char level)
    throws InetException
  {
    checkConnected();
    this.connection.setProtectionLevel(level);
  }

  public synchronized boolean isAuto()
  {
    return this.transferStrategy instanceof ContentTypeRouter;
  }

  public synchronized void setAuto(boolean auto)
  {
    try {
      setZlibMode(auto);
    } catch (InetException e) {
      this.logger.fine(e.getMessage());
    }
  }

  /**
   * Auto mode reports 0 regardless of the protocol state it last switched to.
   */
  public synchronized int getMode()
  {
    return isAuto() ? 0 : this.protocolState;
  }

  public synchronized int getTransferModeType()
  {
    return getMode();
  }

  public synchronized void setAscii()
    throws InetException
  {
    useTextMode();
  }

  public synchronized void setBinary()
    throws InetException
  {
    useBinaryMode();
  }

  public synchronized String getWireEncoding()
  {
    return getCharset();
  }

  public synchronized void setWireEncoding(String encoding)
  {
    setCharset(encoding);
  }

  public synchronized void setProxyHost(String host, int port)
  {
    setProxy(host, port);
  }

  public synchronized String getProxyUsername()
  {
    return getProxyUser();
  }

  public synchronized void setProxyAuthentication(String user, String password)
  {
    setProxyCredentials(user, password);
  }

  public synchronized int getLinger()
  {
    return getResponseTimeout();
  }

  public synchronized void setLinger(int linger)
  {
    setResponseTimeout(linger);
  }

  public synchronized boolean isPassive()
  {
    return isPassiveEnabled();
  }

  public synchronized void setPassive(boolean passive)
  {
    setPassiveEnabled(passive);
  }

  public synchronized File getLocalDir()
  {
    return getLocalDirectory();
  }

  public synchronized void setLocalDir(File dir)
  {
    setLocalDirectory(dir);
  }

  public synchronized File resolveLocalDir(String path)
  {
    return getFile(path);
  }

  public synchronized boolean isConnectBeforeCommand()
  {
    return isOptionsEnabled();
  }

  public synchronized void setConnectBeforeCommand(boolean value)
  {
    setOptionsEnabled(value);
  }

  public synchronized String getPortAddress()
  {
    return getSocksUser();
  }

  public synchronized void setPortAddress(String address)
  {
    setSocksUser(address);
  }

  public synchronized int getPortRangeStart()
  {
    return this.portRangeStart;
  }

  public synchronized int getPortRangeEnd()
  {
    return this.portRangeEnd;
  }

  public synchronized void setPortRange(int start, int end)
  {
    setPortRangeStart(start);
    setPortRangeEnd(end);
  }

  public synchronized boolean getCompression()
  {
    return isCompressionEnabled();
  }

  public synchronized void setCompression(boolean compression)
  {
    setCompressionEnabled(compression);
  }

  public synchronized boolean isUseEpsv()
  {
    return isUtf8Enabled();
  }

  public synchronized void setUseEpsv(boolean epsv)
  {
    setUtf8Enabled(epsv);
  }

  public synchronized boolean isFeatureSupported(String feature)
  {
    return supportsCommand(feature);
  }

  public void reset()
  {
    resetAbort();
  }

  public void clearAbort()
  {
    resetAbort();
  }

  public synchronized void upload(String localFn)
    throws InetException
  {
    uploadNamedFile(localFn);
  }

  public synchronized void uploadToName(String remoteFn, File localFile)
    throws InetException
  {
    uploadFileTo(localFile, remoteFn);
  }

  public synchronized boolean verify(File localFile, String remoteFn)
    throws InetException
  {
    return computeChecksum(localFile).equalsIgnoreCase(getRemoteHash(remoteFn));
  }

  public synchronized InputStream getInputStream(String path, long offset)
    throws IOException
  {
    return openDownloadStream(path, offset);
  }

  /**
   * Lets the stream and worker classes consume the completion reply after they finish a data
   * stream.
   */
  void completeTransfer()
    throws InetException
  {
    checkSocketPool();
  }

  String remoteEncoding()
  {
    return getEncoding();
  }

  /**
   * Returns the JVM's default charset name.
   */
  String localEncoding()
  {
    return java.nio.charset.Charset.defaultCharset().name();
  }

  /**
   * True when at least one listener is registered; the copiers can skip building progress events
   * otherwise.
   */
  boolean progressEnabled()
  {
    return hasListeners();
  }

  void fireProgressEvent(DispatchableEvent e)
  {
    notifyListeners(e);
  }

  void fireProgress(DispatchableEvent e)
  {
    notifyListeners(e);
  }

  /**
   * Only single-character input is changed, by an extra XOR before decodeString runs; longer
   * arrays pass through unchanged.
   */
  private static char[] decodeChars(String str)
  {
    char[] chars = str.toCharArray();
    if (chars.length == 1)
      chars[0] = (char)(chars[0] ^ '\n');
    return chars;
  }

  /**
   * XORs each character with one of five key values chosen by its index modulo 5, so index 7 uses
   * the same key as index 2, then interns the resulting string.
   */
  private static String decodeString(char[] chars)
  {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
      case 0:
        key = 125;
        break;
      case 1:
        key = 37;
        break;
      case 2:
        key = 78;
        break;
      case 3:
        key = 81;
        break;
      default:
        key = 10;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
