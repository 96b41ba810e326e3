/*
 * A worker thread that uploads a list of local paths over its own Connection2, built in the
 * constructor from the source connection's host, credentials and settings. run connects and
 * selects the transfer mode. For each path it returns to the remote directory, creates the
 * subdirectories given by the path relative to the base directory, uploads, and optionally
 * verifies a checksum. cancel sets a flag checked between files and aborts the current transfer.
 * Upload failures are stored in failed and errorMessage and reported to the owner's
 * MessageHandler3 listeners. Each exit path of run disconnects before clearing running.
 */
package com.elrorio.inet;

import com.elrorio.FileUtil;

import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

class FileTransferThread2
  extends Thread
{
  private Connection2 source = null;
  private Connection2 connection = null;
  private String targetName = null;
  private Vector files = null;
  private String remoteDirectory = null;
  /**
   * Starts as true, so isRunning reports true even before start() is called; only the end of run
   * clears it.
   */
  private boolean running = true;
  private File currentFile = null;
  private File baseDirectory = null;
  private boolean verifyChecksum = false;
  private boolean cancelled = false;
  private boolean failed = false;
  private String errorMessage = null;
  /**
   * The listeners of this connection receive failure events. source, by contrast, supplies the
   * copied settings and answers the checksum-support check.
   */
  final Connection2 owner;
  
  private FileTransferThread2(Connection2 owner, Connection2 source, String targetName, Vector files, String remoteDirectory, File baseDirectory, boolean verifyChecksum)
  {
    this.owner = owner;
    this.source = source;
    this.targetName = targetName;
    this.files = files;
    this.remoteDirectory = remoteDirectory;
    this.baseDirectory = baseDirectory;
    this.verifyChecksum = verifyChecksum;
    // A separate connection is used so uploads do not run on the source's session. Each setting
    // below is copied so the worker behaves like the source.
    this.connection = new Connection2(source.getHost(), source.getUsername(), source.getPassword());
    this.connection.setTimeZone(source.getTimeZone());
    this.connection.setDebugEnabled(source.isDebugEnabled());
    this.connection.setAuditEnabled(source.isAuditEnabled());
    this.connection.setOptionsEnabled(source.isOptionsEnabled());
    this.connection.setPort(source.getPort());
    this.connection.setBufferSize(source.getBufferSize());
    this.connection.setCompressionEnabled(source.isCompressionEnabled());
    this.connection.setTransferMode(source.getTransferMode());
    this.connection.setTimeouts(source.getMinTimeout(), source.getMaxTimeout());
    this.connection.setStrictErrors(source.isStrictErrors());
    this.connection.setListParser(source.getListParser());
    this.connection.setLocalDirectory(source.getLocalDirectory());
    this.connection.setMaxConnections(source.getMaxConnections());
    this.connection.setSocksUser(source.getSocksUser());
    this.connection.setProxyCredentials(source.getProxyUser(), source.getProxyPassword());
    this.connection.setProxy(source.getProxyHost(), source.getProxyPort());
    this.connection.setProxyType(source.getProxyType());
    this.connection.setResponseTimeout(source.getResponseTimeout());
    this.connection.setListeners(source.getListeners());
  }
  
  public boolean isRunning()
  {
    return this.running;
  }
  
  /**
   * Aborts only the current upload and leaves cancelled false. The resulting InetException sees
   * isAborted and continues with the next file, and clearAbort resets the state at the top of the
   * loop.
   */
  public void abortTransfer()
  {
    try
    {
      this.connection.abort();
    }
    catch (Exception ignored) {}
  }
  
  /**
   * cancelled is set before abort so that, when the aborted upload returns, the loop condition
   * ends the run instead of moving on.
   */
  public void cancel()
  {
    try
    {
      this.cancelled = true;
      this.connection.abort();
    }
    catch (Exception ignored) {}
  }
  
  public void stopTransfer()
  {
    cancel();
  }

  public boolean hasFailed()
  {
    return this.failed;
  }
  
  public String getErrorMessage()
  {
    return this.errorMessage;
  }
  
  @Override
  public void run()
  {
    // Read once per run. With 0, only the first matching mode is applied and the loop visits every
    // file. When it is nonzero, the mode checks fall through and the loop ends after the first
    // path.
    int flow = Connection2.flowToken;
    try
    {
      this.connection.connect();
      // Mode type 1 selects text mode, type 2 binary mode, and type 0 turns on zlib mode.
      modeSelected:
      {
        if (this.connection.getTransferModeType() == 1)
        {
          this.connection.useTextMode();
          if (flow == 0) {
            break modeSelected;
          }
        }
        if (this.connection.getTransferModeType() == 2)
        {
          this.connection.useBinaryMode();
          if (flow == 0) {
            break modeSelected;
          }
        }
        if (this.connection.getTransferModeType() == 0) {
          this.connection.setZlibMode(true);
        }
      }
      this.running = true;
      Enumeration fileNames = this.files.elements();
      while (true)
      {
        if ((!fileNames.hasMoreElements()) || (this.cancelled)) {
          break;
        }
        // Clears abort state left by abortTransfer on the previous file, so the next upload is not
        // taken as aborted.
        this.connection.clearAbort();
        // Resets to remoteDirectory so every file's relative path is created from the same
        // starting directory.
        this.connection.changeDirectory(this.remoteDirectory);
        String path = (String)fileNames.nextElement();
        this.currentFile = new File(path);
        String relativePath = "";
        // A null or empty relative path, such as for a file directly in baseDirectory, creates no
        // subdirectories.
        relativePath = FileUtil.relativePath(this.baseDirectory, this.currentFile);
        if ((relativePath != null) && (!relativePath.equals("")))
        {
          this.connection.createDirectories(relativePath);
          if (flow != 0) {
            String directory = this.remoteDirectory;
          }
        }
        else
        {
          String directory = this.remoteDirectory;
        }
        // Paths that are not regular files, such as directories or missing paths, get their
        // directories made but no upload.
        if (this.currentFile.isFile())
        {
          try
          {
            this.connection.uploadToName(this.targetName, this.currentFile);
            // Verification runs only for non-empty files, only when verifyChecksum is set, and
            // only if source, not the worker connection, reports support for the command named by
            // strings[0].
            if ((this.currentFile.length() > 0L) && (this.verifyChecksum) && (this.source.supportsCommand(strings[0])))
            {
              String directory = this.connection.getCurrentDirectory();
              // Joins the current remote directory and the file name, adding the separator text
              // only when the directory ends with neither of the two checked endings.
              if ((!directory.endsWith("")) && (!directory.endsWith(""))) {
                directory = directory + "";
              }
              // A mismatch is turned into InetException so that it takes the same failure path as
              // an upload error.
              if (!this.connection.verifyFileChecksum(this.currentFile, directory + this.currentFile.getName())) {
                throw new InetException(strings[1]);
              }
            }
          }
          catch (InetException exception)
          {
            // An aborted upload is not counted as a failure. The loop goes on to the next path, or
            // stops if cancelled is set.
            if (this.connection.isAborted()) {
              continue;
            }
            // Only the latest failure's message is kept, and processing continues with the
            // remaining files.
            this.failed = true;
            this.errorMessage = exception.getMessage();
            // Only listeners that implement MessageHandler3 get a FileEvent carrying the file
            // name, the remote directory, the local path and 0.
            Iterator iterator = this.owner.listeners.iterator();
            while (true)
            {
              if (iterator.hasNext())
              {
                TransferListener listener = (TransferListener)iterator.next();
                if (listener instanceof MessageHandler3) {
                  ((MessageHandler3)listener).handle(new FileEvent(this, this.currentFile.getName(), this.connection.getCurrentDirectory(), this.currentFile.getPath(), 0));
                }
                // With flow 0 every listener is visited. Once the iterator is exhausted, the stack
                // trace is printed once and the loop ends.
                if (flow == 0) {
                  continue;
                }
              }
              exception.printStackTrace();
              break;
            }
          }
        }
        if (flow != 0) {
          break;
        }
      }
    }
    catch (Exception exception)
    {
      // Reached by exceptions outside the per-file catch, such as from connect or changeDirectory.
      // The whole run ends here without setting failed or errorMessage.
      this.connection.disconnect();
      this.running = false;
      return;
    }
    catch (Throwable throwable)
    {
      this.connection.disconnect();
      this.running = false;
      // Since Exception is caught above, only Errors and other non-Exception throwables reach
      // here. They are rethrown after cleanup.
      throw throwable;
    }
    this.connection.disconnect();
    this.running = false;
  }
  
  /**
   * The extra parameter is unused. This constructor only gives package code access to the private
   * one.
   */
  FileTransferThread2(Connection2 owner, Connection2 source, String targetName, Vector files, String remoteDirectory, File baseDirectory, boolean verifyChecksum, EmptyMarker marker)
  {
    this(owner, source, targetName, files, remoteDirectory, baseDirectory, verifyChecksum);
  }
  
  private static final String[] strings = {
    decode(toChars("")), 
    decode(toChars("")) };
  
  /**
   * A single-character input is XORed with 0x17; other inputs are returned unchanged.
   */
  private static char[] toChars(String value) {
    char[] chars = value.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 0x17));
    }
    return chars;
  }
  
  /**
   * Each character is XORed in place with a key selected by its index modulo 5, and the result is
   * interned.
   */
  private static String decode(char[] input) {
    char[] chars = input;
    int length = chars.length;
    for (int i = 0; length > i; i++) {
      int key;
      switch (i % 5) {
      case 0: 
        key = 33;
        break;
      case 1: 
        key = 32;
        break;
      case 2: 
        key = 114;
        break;
      case 3: 
        key = 123;
        break;
      default: 
        key = 23;
      }
      chars[i] = ((char)(chars[i] ^ key));
    }
    return new String(chars).intern();
  }
}
