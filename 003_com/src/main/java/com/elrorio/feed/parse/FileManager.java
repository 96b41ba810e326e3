package com.elrorio.feed.parse;

import com.elrorio.files.DirectoryEnumerator;
import com.elrorio.files.TrialChecker;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * File manager that passes transfer and directory commands to a
 * {@link ClientBase} backend and keeps transferred files in a local base directory.
 */
@SuppressWarnings("all")
public class FileManager {
    public final static int MODE_NONE = 0;
    public final static int MODE_ASCII = 1;
    public final static int MODE_BINARY = 2;

    private ClientBase backend;
    private File baseDirectory;
    private ListingParser listener;

    /**
     * Constructs a file manager that uses the given backend.
     */
    public FileManager(ClientBase backend) {
	TrialChecker tc = new TrialChecker();
        if (tc.isTrialValid()) {
            this.backend=backend;
            this.backend.setConnection(this);
            return;
        }
        throw new RuntimeException(tc.getLog());

    }

    /**
     * Constructs a file manager that uses a new FtpClient backend.
     */
    public FileManager() {
        this(new FtpClient());
    }

    /**
     * Constructs a file manager and sets hostname, user name and password.
     *
     * @param host name of host to connect
     */
    public FileManager(String host, String user, String pass, ClientBase backend) {
        this(backend);
	this.backend.setHost(host);
	this.backend.setUsername(user);
	this.backend.setPassword(pass);
    }

    /**
     * Constructs a file manager and sets hostname, user name, password and the given number.
     *
     * @param host name of host to connect
     */
    public FileManager(String host, String user, String pass, int timeout, ClientBase backend) {
        this(host, user, pass, backend);
        this.backend.setRetries(timeout);
    }

    /**
     * Constructs a file manager, sets hostname, user name and password and uses the given base directory.
     *
     * @param host name of host to connect
     */
    public FileManager(String host, String user, String pass, File cache, ClientBase backend) {
        this(host, user, pass, backend);
	baseDirectory = cache;
    }

    /**
     * Constructs a file manager and sets hostname, user name and password.
     *
     * @param host name of host to connect
     */
    public FileManager(String host, String user, String pass) {
        this(host,user,pass,new FtpClient());
    }

    /**
     * Constructs a file manager and sets hostname, user name, password and the given number.
     *
     * @param host name of host to connect
     */
    public FileManager(String host, String user, String pass, int timeout) {
        this(host,user,pass,timeout, new FtpClient());
    }

    /**
     * Constructs a file manager, sets hostname, user name and password and uses the given base directory.
     *
     * @param host name of host to connect
     */
    public FileManager(String host, String user, String pass, File cache) {
        this(host,user,pass,cache,new FtpClient());
    }

    /**
     * Connects to the server.
     */
    public synchronized void connect() throws ConnectionException{
        backend.connect();
    }

    /**
     * Disconnects from the server.
     */
    public synchronized void disconnect() throws ConnectionException{
        backend.disconnect();
    }

    /**
     * Returns whether the backend is connected.
     *
     * @return <code>true</code> if connected, <code>false</code> if not
     */
    public synchronized boolean isConnected() {
        return backend.isConnected();
    }

    public synchronized String getResponse(String cmd) throws ConnectionException {
	return backend.resolvePath(cmd);
    }

    public synchronized String getMessage(String cmd) throws ConnectionException {
	return backend.readFile(cmd);
    }

    /**
     * Uploads a local file under the given remote name. When the local file
     * is not a regular file, it is handled as a directory by {@link #deleteTree(File)}.
     *
     * @param local local file to upload
     * @param remote remote name
     * @param binary transfer flag passed to the backend
     * @exception ConnectionException when the transfer fails
     */
    public synchronized void uploadFile(File local, String remote, boolean binary) throws ConnectionException {
        if (!local.isFile()) {
            this.deleteTree(local);
            return;
        }
        InputStream stream=this.openInput(local);
        backend.setProxyUser(local.getAbsolutePath());
	backend.setProxyHost(remote);
        try { backend.upload(stream,remote,binary,0,local.length()); } finally {
	    backend.setProxyUser(null);
	    backend.setProxyHost(null);
	    this.closeQuietly(stream);
        }
    }

    public synchronized void uploadFile(File local, boolean binary) throws ConnectionException {
        this.uploadFile(local,local.getName(),binary);
    }

    public synchronized void uploadFile(File local, String remote) throws ConnectionException {
        this.uploadFile(local,remote,false);
    }

    public synchronized void uploadFile(File local) throws ConnectionException {
        this.uploadFile(local,false);
    }

    public synchronized void uploadFile(String local, String remote, boolean binary) throws ConnectionException {
        this.uploadFile(new File(this.getBaseDirectory(),local),remote,binary);
    }

    public synchronized void uploadFile(String local, String remote) throws ConnectionException {
        this.uploadFile(local,remote,false);
    }

    public synchronized void uploadFile(String local, boolean binary) throws ConnectionException {
        this.uploadFile(local,local,binary);
    }

    public synchronized void uploadFile(String local) throws ConnectionException {
        this.uploadFile(local,false);
    }

    public synchronized void uploadBytes(byte[] data, String remote, boolean binary) throws ConnectionException {
        ByteArrayInputStream stream=new ByteArrayInputStream(data);
	backend.setProxyHost(remote);
        try { backend.upload(stream,remote,binary,0,data.length); } finally {
	    backend.setProxyHost(null);
	    this.closeQuietly(stream);
        }
    }

    public synchronized void uploadBytes(byte[] data, String remote) throws ConnectionException {
        this.uploadBytes(data,remote,false);
    }

    public synchronized void resumeUpload(File local, long offset) throws ConnectionException {
        InputStream stream=this.openInput(local);
        backend.setProxyUser(local.getAbsolutePath());
	backend.setProxyHost(local.getName());
        try { backend.upload(stream,local.getName(),false,offset,local.length()); } finally {
	    backend.setProxyUser(null);
	    backend.setProxyHost(null);
	    this.closeQuietly(stream);
        }
    }

    public synchronized void resumeUpload(String local, long offset) throws ConnectionException {
        this.resumeUpload(new File(this.getBaseDirectory(),local),offset);
    }

    /**
     * Uploads each named file (relative to base directory) until the
     * enumeration ends or the backend is aborted.
     *
     * @param entries names of local files
     * @exception ConnectionException when an upload fails
     */
    public synchronized void uploadAll(Enumeration entries) throws ConnectionException {
        String filename=null;
        do {
            if (entries.hasMoreElements()
		&& (!backend.isAborted())) filename=(String)entries.nextElement();
            else return;
            if (filename!=null) this.uploadFile(filename);
        } while (true);
    }

    public synchronized void uploadDirectory(String dir) throws ConnectionException {
        Enumeration files=new DirectoryEnumerator(this.getBaseDirectory().toString(),dir,false,false,false);
        do
	    if (files.hasMoreElements()
		&& (!backend.isAborted())) this.uploadFile((File)files.nextElement());
	    else return;
	while (true);
    }

    /**
     * Changes into the remote directory named like the local directory and
     * uploads the local directory's files, recursing into subdirectories.
     *
     * @param local local directory
     * @exception ConnectionException when the local directory does not exist or an operation fails
     */
  public synchronized void deleteTree(File local) throws ConnectionException {
    ConnectionException ex=null;
    String current=this.getCurrentDirectory();
    if (!local.exists()) throw new ConnectionException(EXCEPTION02+local.getAbsolutePath()+EXCEPTION03);
    try { this.createDirectory(local.getName()); } catch (ConnectionException e) {/* failure is ignored */}
    this.changeDirectory(local.getName());
    File base=this.getBaseDirectory();
    this.setBaseDirectory(local); try {
      File entry;
      Enumeration entries=this.listLocalFiles();
      do {
	if (entries.hasMoreElements()
	    && (!backend.isAborted())) entry=(File)entries.nextElement();
	else break;
        if (entry.isFile()) {this.uploadFile(entry); continue;}
        if (!isDotFile(entry)) this.deleteTree(entry);
      } while (true);
    } catch (ConnectionException e) { ex=e; } finally {
      this.changeDirectory(current);
      this.setBaseDirectory(base);
    }
    if (ex!=null) throw ex;
  }

    public synchronized void downloadTo(OutputStream stream, String remote) throws ConnectionException {
      backend.setProxyHost(remote); try {
        backend.download(stream,remote,0);
      } finally {
	backend.setProxyHost(null);
      }
    }

    public synchronized File downloadToFile(String local, String remote) throws ConnectionException {
        File cachefile=new File(this.getBaseDirectory(),local);
        ConnectionException ex =null;
        this.ensureParentDirectory(cachefile);
        OutputStream stream=this.openOutput(cachefile);
        backend.setProxyUser(cachefile.getAbsolutePath()); try {
            this.downloadTo(stream,remote);
        } catch (ConnectionException e) { ex = e; }
        finally {
	    backend.setProxyUser(null);
	    this.closeQuietly(stream);
	}

	if (ex!=null) {
	    // an empty local file left by a failed download is removed
	    long size=cachefile.length();
	    if ((size< 0) || (size>0)) throw ex;
	    cachefile.delete(); throw ex;
	}
        return cachefile;
    }

    private void ensureParentDirectory(File cachefile) {
        String path=cachefile.getParent();
        File filedir=new File(path);
        if (!filedir.exists()) {
            this.ensureParentDirectory(filedir);
            filedir.mkdir();
        }
    }

    public synchronized File downloadFile(String filename) throws ConnectionException{
        return this.downloadToFile(filename,filename);
    }

    public synchronized File resumeDownload(String filename, long offset) throws ConnectionException{
	return this.resumeDownload(filename,filename,offset);
    }

    public synchronized File resumeDownload(String remote, String local, long offset) throws ConnectionException{
        if (offset==0) return downloadToFile(remote,local);
        File cachefile=new File(this.getBaseDirectory(),remote);
        File tempFile=new File(System.currentTimeMillis()+strCACHE);
        FileOutputStream fstream=null;
        RandomAccessFile rndfile=null;
        FilterInputStream stream=null;
        try {
            fstream=new FileOutputStream(tempFile);
            backend.setProxyUser(cachefile.getAbsolutePath());
	    backend.setProxyHost(local);
            backend.download(fstream,local,offset);

            // the downloaded remainder is written into the local file at the offset
            rndfile=new RandomAccessFile(cachefile,RW); rndfile.seek(offset);
            stream=new BufferedInputStream(new FileInputStream(tempFile));
            byte[] data=new byte[8096];
            int count=-1;
            do {
                if ((count=stream.read(data))==-1) break;
                rndfile.write(data,0,count);
            } while (true);
            return cachefile;
        } catch (IOException e) { throw new ConnectionException(e.getMessage());
        } finally {
            backend.setProxyUser(null);
	    backend.setProxyHost(null);
	    closeQuietly(fstream);
            closeQuietly(stream);
            closeQuietly(rndfile);
            tempFile.delete();
        }
    }

    /**
     * Downloads each named file into the base directory until the
     * enumeration ends or the backend is aborted.
     */
    public synchronized void deleteAll(Enumeration entries) throws ConnectionException {
      String filename;
      do {
	if (entries.hasMoreElements()
	    && (!backend.isAborted())) filename=entries.nextElement().toString();
	else break;

	if (filename!=null) this.downloadFile(filename);
      } while (true);
    }

    public synchronized void deleteMatching(String pattern) throws ConnectionException {
        String filename;
        ListingEntry entry;
        Enumeration entries=this.listDirectories();
        do {
            if (entries.hasMoreElements()
		&& (!backend.isAborted())) entry=(ListingEntry)entries.nextElement();
            else return;

            filename=entry.getName();
            if (entry.isDirectory()) continue;
            if (matchesName(filename, pattern) && isWithinBaseDirectory(filename)) this.downloadFile(filename);
        } while (true);
    }

    public synchronized void deleteDirectory(String directory) throws ConnectionException{
        File cache=null;
        String working=this.getCurrentDirectory();
        this.changeDirectory(directory);
        File base=this.getBaseDirectory();
        try {
            String last=lastSegment(directory);
            if (!last.equals(CURRENT_DIR)) {
                cache=this.makeLocalDirectory(last);
                this.setBaseDirectory(cache);
            }

            ListingEntry entry;
            Enumeration entries=this.listDirectories();
            do {
                if (entries.hasMoreElements()
		    && (!backend.isAborted())) entry=(ListingEntry)entries.nextElement();
		else break;

                if (!entry.isDirectory()) {
                    if (isWithinBaseDirectory(entry.getName())) this.downloadFile(entry.getName());
                    continue;
                }
                if (!isDotEntry(entry) && isWithinBaseDirectory(entry.getName())) {this.deleteDirectory(entry.getName());}
            } while (true);
        } finally {
            this.changeDirectory(working);
            this.setBaseDirectory(base);
        }
    }

    private boolean isWithinBaseDirectory(String name) {
        try {
            File base=this.getBaseDirectory().getCanonicalFile();
            File target=new File(base,name).getCanonicalFile();
            for (File f=target.getParentFile(); f!=null; f=f.getParentFile()) {
                if (f.equals(base)) return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean isDotFile(File entry) {
        String filename=entry.getName();
        if ((filename.equals(EMPTY))||(filename.equals(CURRENT_DIR))) return true;
        return false;
    }
    private static boolean isDotEntry(ListingEntry entry) {
        String filename=entry.getName();
        if ((filename.equals(EMPTY))||(filename.equals(CURRENT_DIR))) return true;
        return false;
    }
    private static boolean matchesName(String filename, String pattern) {
        if (pattern.equals(EMPTY))     return true;
        if (filename.equals(pattern)) return true;
        if ((pattern.startsWith(EMPTY)) && (filename.endsWith(pattern.substring(1)))) return true;
        if ((pattern.endsWith(EMPTY))   && (filename.startsWith(pattern.substring(0,pattern.lastIndexOf(EMPTY))))) return true;
        return false;
    }

    public static final String EMPTY      = "";
    public static final String CURRENT_DIR = decode("");
    private static final String strCACHE = decode("");
    private static final String RW = decode("");
    private static final String EXCEPTION01 = decode("");
    private static final String strPROXY_HOST = decode("");
    private static final String strPROXY_PORT = decode("");
    private static final String strPROXY_PASS = decode("");
    private static final String strPROXY_USER = decode("");
    private static final String EXCEPTION03 = decode("");
    private static final String EXCEPTION02 = decode("");

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars=encoded.toCharArray();
        for (int i=0; i<chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key=7; break;
                case 1: key=119; break;
                case 2: key=110; break;
                case 3: key=47; break;
                default: key=123; break;
            }
            chars[i]=(char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static String lastSegment(String name) {
        name=name.trim();
        if (!name.equals(EMPTY)) {
          if (name.equals(EMPTY)) return name;
          if (name.endsWith(EMPTY)) name=name.substring(0,name.length()-1);
          else if (name.endsWith(EMPTY)) name=name.substring(0,name.length()-1);
          if (name.indexOf(EMPTY)!=-1) return name.substring(name.lastIndexOf(EMPTY)+1);
          if (name.indexOf(EMPTY)!=-1) return name.substring(name.lastIndexOf(EMPTY)+1);
        }
        return name;
    }

    private static InputStream openInput(File path) throws ConnectionException {
	try { return new FileInputStream(path); }
        catch (FileNotFoundException e) { throw new ConnectionException(e.getMessage(),e); }
    }

    private static OutputStream openOutput(File path) throws ConnectionException {
	try { return new FileOutputStream(path); }
        catch (IOException e) { throw new ConnectionException(e.getMessage(),e); }
    }

  private static void closeQuietly(InputStream closable) {
      if (closable == null) {
          return;
      }
      try {
          closable.close();
      } catch (IOException ioe) {
          // ignore
      }
  }

  private static void closeQuietly(OutputStream closable) {
      if (closable == null) {
          return;
      }
      try {
          closable.close();
      } catch (IOException ioe) {
          // ignore
      }
  }

  private static void closeQuietly(RandomAccessFile closable) {
      if (closable == null) {
          return;
      }
      try {
          closable.close();
      } catch (Exception ioe) {
          // ignore
      }
  }

      /**
     * Stores proxy host and port in the system properties.
     *
     *
     * @param host proxy host
     * @param port proxy port
     */
  public static void setProxy(String host, int port) {
    Properties props=System.getProperties();
    props.put(strPROXY_HOST,host);
    props.put(strPROXY_PORT,Integer.toString(port));
    System.setProperties(props);
  }

  /**
     * Stores proxy user credentials in the system properties.
     *
     *
     * @param user proxy user
     * @param pass proxy password
     */
  public static void setProxyCredentials(String user, String pass) {
    Properties props=System.getProperties();
    props.put(strPROXY_USER,user);
    props.put(strPROXY_PASS,pass);
    System.setProperties(props);
  }

  /**
     * Removes proxy host, port and credentials from the system properties.
     */
  public static void clearProxy() {
    Properties props=System.getProperties();
    props.remove(strPROXY_HOST);
    props.remove(strPROXY_PORT);
    props.remove(strPROXY_USER);
    props.remove(strPROXY_PASS);
    System.setProperties(props);
  }

    /**
     * Returns whether the backend has been aborted.
     */
    public boolean isLoggedIn() {
        return backend.isAborted();
    }


    /**
     * Aborts the backend.
     */
    public void quit() {
	backend.abort();
    }

    /**
     * Clears the backend's abort state.
     */
    public void reset() {
	backend.clearAbort();
    }

    /**
     * Returns directory listing parser
     */
    public ListingParser getListingParser() {
        return listener;
    }

    /**
     * Sets directory listing parser
     */
    public synchronized void setListingParser(ListingParser listener) {
        this.listener=listener;
    }

    /**
     * Returns whether the backend's debug output is enabled.
     */
    public synchronized boolean isVerbose() {
        return backend.isDebug();
    }
    public synchronized void setDebug(boolean debug) {
        backend.setDebug(debug);
    }

    /**
     * Returns the backend's log stream.
     */
    public synchronized PrintStream getLogStream() {
        return backend.getLogStream();
    }

    /**
     * Sets the backend's log stream.
     */
    public synchronized void setLogStream(PrintStream stream) {
        backend.setLogStream(stream);
    }

    /**
    * Returns current directory on server.
    *
    * @return current server directory path
    * @exception ConnectionException when the command fails
    */
    public synchronized String getCurrentDirectory() throws ConnectionException {
        return backend.getCurrentDirectory();
    }
    
    /**
     * Changes current directory to what is provided in parameter.
     *
     * @param directory The directory.
     */
    public synchronized void changeDirectory(String directory) throws ConnectionException {
      backend.changeDirectory(directory);
    }

    /**
     * Changes current directory to parent directory
     */
    public synchronized void changeToParentDirectory() throws ConnectionException {
        backend.changeToParentDirectory();
    }

    /**
     * Deletes the named file on server
     */
    public synchronized void deleteFile(String filename) throws ConnectionException {
        backend.deleteFile(filename);
    }

    /**
     * Creates directory with specified name on server
     */
    public synchronized void createDirectory(String dirname) throws ConnectionException {
      backend.makeDirectory(dirname);
    }

    /**
     * Sets the file mode flag of the named file.
     */
    public synchronized void setPermissions(String filename, boolean mode) throws ConnectionException {
        backend.setFileMode(filename,mode);
    }

    /**
     * Sets the file mode flag of the named file to <code>false</code>.
     */
    public synchronized void clearPermissions(String filename) throws ConnectionException {
        this.setPermissions(filename,false);
    }

    /**
     * Renames file on server from oldname to newname.
     * @param oldname The old name.
     * @param newname The new name.
     */
    public synchronized void renameFile(String oldname, String newname) throws ConnectionException {
        backend.rename(oldname,newname);
    }

    /**
     * Returns size of the named file.
     */
    public synchronized long getFileSize(String filename) throws ConnectionException {
        return backend.getFileSize(filename);
    }

    /**
     * Returns last modification date of the named file.
     */
    public synchronized Date getModifiedDate(String filename) throws ConnectionException {
      return backend.getFileDate(filename);
    }

    /**
    * Returns file names listed under the given directory.
    *
    * @exception ConnectionException when the command fails
    */
    public synchronized Enumeration listFiles(String root) throws ConnectionException {
	return backend.listNames(root).elements();
    }
    public synchronized Enumeration listFiles() throws ConnectionException {
	return listFiles(EMPTY);
    }

    /**
    * Returns directory listing as a string.
    *
    * @exception ConnectionException when the command fails
    */
    public synchronized String getFileDescription(String root) throws ConnectionException {
	return backend.listAsString(root);
    }
    public synchronized String getFileDescription() throws ConnectionException {
        return getFileDescription(EMPTY);
    }
    /**
    * Returns listing entries of the given directory.
    *
    * @exception ConnectionException when the command fails
    */
    public synchronized Enumeration listDirectories(String root) throws ConnectionException {
	return backend.listFiles(root).elements();
    }
    public synchronized Enumeration listDirectories() throws ConnectionException {
        return listDirectories("");
    }
    public synchronized String getSystemType() throws ConnectionException {
        return backend.getLastReply();

    }
    public synchronized String getServerName() throws ConnectionException{
	return backend.getHomeDirectory();
    }
    
    /**
     * Returns base directory used for local files; defaults to the working directory.
     */
    public synchronized File getBaseDirectory() {
        if (baseDirectory==null) initBaseDirectory();
        return baseDirectory;
    }

    /**
     * Sets base directory that will be used.
     *
     * @param dir existing directory
     */
    public synchronized void setBaseDirectory(File dir) {
        if ((!dir.exists())||(!dir.isDirectory()))
	    throw new IllegalArgumentException(EXCEPTION01+dir.toString());
        this.baseDirectory=dir;
    }

  private void initBaseDirectory() {
    synchronized (this) {
	File dir = new File(EMPTY);
    String path=EMPTY;
	try { path=dir.getCanonicalPath().replace('\\','/'); } catch (IOException e) {};
	this.baseDirectory=new File(path);
    }
  }

  /**
     * Makes directory locally in base directory.
     *
     *
     * @param name path name of directory relative to base directory
     */
    public synchronized File makeLocalDirectory(String name) {
        File dir=new File(this.getBaseDirectory(),name);
        this.ensureParentDirectory(dir);
        if (!dir.exists()) dir.mkdir();
        return dir;
    }

    public synchronized Enumeration listLocalFiles() {
        return new DirectoryEnumerator(this.getBaseDirectory().toString(),"",false,true,false);
    }

    /**
    * Sets binary transfer mode
    */
    public synchronized void useBinaryMode() throws ConnectionException {
        backend.setDataType(MODE_BINARY);
    }

    /**
     * Sets ASCII transfer mode
     */
    public synchronized void useAsciiMode() throws ConnectionException {
        backend.setDataType(MODE_ASCII);
    }

    /**
     * Sets passive mode for data transfer.
     */
    public synchronized void setPassiveMode(boolean passiveMode) {
        backend.setPassive(passiveMode);
    }
    public synchronized int getTimeout() {
      return backend.getTimeout();
    }
    public synchronized int getBufferSize() {
        return backend.getBufferSize();
    }
    /**
     * Gets the hostname.
     */
  public synchronized String getHost(){
    return backend.getHost();
  }
  /**
  * Sets the hostname of the server.
  */
  public synchronized void setHost(String host){
    backend.setHost(host);
  }
  public synchronized int getPort(){
    return backend.getPort();
  }
  public synchronized void setPort(int port) {
    backend.setPort(port);
  }
  /**
   * Gets the user name.
   */
  public synchronized String getUser(){
    return backend.getUsername();
  }
  /**
   * Set user used to log into server.
   */
  public synchronized void setUser(String user){
    backend.setUsername(user);
  }
  /**
   * Gets the password used to log into server.
   */
  public synchronized String getPassword(){
    return backend.getPassword();
  }
  /**
   * Set password used to log into server.
   */
  public synchronized void setPassword(String password){
    backend.setPassword(password);
  }

    public synchronized int getRetryCount() {
        return backend.getTimeout();
    }

    public synchronized void setEncoding(String encoding) {
        backend.setSystemName(encoding);
    }

    public synchronized void setTimeout(int duration) {
        backend.setTimeout(duration);
    }

    public synchronized void setBufferSize(int size) {
        backend.setBufferSize(size);
    }

    public synchronized int getMaxRetries() {
        return backend.getPort();
    }

    public synchronized void addListener(Listener listener) {
        backend.addListener(listener);
    }

    public synchronized void removeListener(Listener listener) {
        backend.removeListener(listener);
    }

    public synchronized int getTransferType() {
        return backend.getTransferType();
    }

    public synchronized void setTransferType(int type) {
        backend.setBufferSize(type);
    }

    public synchronized String getEncoding() {
        return backend.getSystemName();
    }

    public synchronized void setSecure(boolean option) {
        backend.setBinary(option);
    }

    public synchronized boolean isSecure() {
        return backend.isBinary();
    }
}
