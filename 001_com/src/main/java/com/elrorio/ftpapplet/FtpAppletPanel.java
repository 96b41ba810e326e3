package com.elrorio.ftpapplet;

import app.events.ActionPayload;
import app.events.ListView;
import com.elrorio.feed.parse.ErrorEvent;
import com.elrorio.feed.parse.ValueEvent;
import com.elrorio.feed.parse.StatusEvent;
import com.elrorio.feed.parse.DownloadEvent;
import com.elrorio.feed.parse.DebugSettings;
import com.elrorio.feed.parse.FileManager;
import com.elrorio.feed.parse.ConnectionException;
import com.elrorio.feed.parse.FtpIOException;
import com.elrorio.feed.parse.ProgressEvent;
import com.elrorio.feed.parse.UploadEvent;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Panel logic of the FtpApplet: connection handling, menu state and
 * local and remote file operations.
 */
public class FtpAppletPanel extends DebugSettings implements AppletTheme {

  FileManager client;
    private int timeoutMillis;
    private LocalBrowser localBrowser;
    private FileListPanel2 remoteBrowser;
    private ConnectItem connectMenuItem;
    private DisconnectItem disconnectMenuItem;
    private RefreshItem refreshMenuItem;
    private AbortItem abortMenuItem;
    private FolderItem newFolderMenuItem;
    private FolderItem deleteMenuItem;
    private FileItem renameMenuItem;
    private FileItem moveMenuItem;
    private TransferItem uploadMenuItem;
    private TransferItem downloadMenuItem;
    private StopItem cancelMenuItem;
    private StopItem stopMenuItem;
    private PauseItem pauseMenuItem;
    private ResumeItem resumeMenuItem;
    private PromptDialog remoteDirectoryListener;
    private TextInputDialog localDirectoryListener;
    private TextArea fileListListener;
    private LogWriter sessionThread;
    private Vector pendingMessages;
    private TextField localPathField;
    private TextField remotePathField;
    private ProgressDialog progressDialog;
    private ConnectDialog messageDialog;
    private ConfirmDialog transferStateListener;
    private CloseButton closeButton;
    private boolean connected;
    private boolean busy;
    private static final String NEWLINE = "\n";
    private static final String headerTag = decode("");
    private static final String statusTag = decode("");
    private String currentTransferName;
    private String currentTransferSize;
    private static final long KILO_BYTES = 1024;
    private static final long MEGA_BYTES = 1024 * 1024;
    private static final String sizeUnitKiloSuffix = decode("");
    private static final String sizeUnitMegaSuffix = decode("");
    private static final DecimalFormat sizeFormat = new DecimalFormat();
    private Properties messages;
    private Properties defaultParameters;
    private ConnectionSettings settings;
    FtpApplet applet;
    private Color tableBackground;
    private Color tableForeground;
    private Color tableSelection;
    private Color buttonBackground;
    private Color buttonForeground;
    private Color labelForeground;
    private Color labelBackground;
    private Color listBackground;
    private Color listForeground;
    private Color statusBackground;
    private Color statusForeground;
    private Color titleBackground;
    private Color titleForeground;
    private Color progressBackground;
    private Color progressForeground;
    private InputDialog transferDialog;
    private String appletTitle;
    private static final String labelTag = decode("");
    private static final String sharedTag = decode("");
    private boolean menuEnabledA;
    private boolean menuEnabledB;
    private boolean menuEnabledC;
    private boolean connectEnabled;
    private boolean menuEnabledD;
    private boolean menuEnabledE;
    private boolean menuEnabledF;
    private boolean menuEnabledG;
    private boolean menuEnabledH;
    private boolean menuEnabledI;
    private boolean menuEnabledJ;
    private boolean menuEnabledK;
    private boolean menuEnabledL;
    private String remoteDirectory;
    private boolean aborted;
    private String renameSource;
    private String moveTarget;
    private String helpUrl;
    private DirectoryScanThread refreshWorker;
    private Hashtable cachedEntries;
    private Hashtable selectedNames;
    public static boolean debugFlag;
    private static String[] strings = {
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode("")
    };

    /**
     * Reverses the XOR encoding of the string constants.
     */
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 1;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

    /**
     * Default constructor
     */
    public FtpAppletPanel() {
        menuEnabledA = true;
        menuEnabledB = true;
        menuEnabledC = true;
        connectEnabled = true;
        menuEnabledD = true;
        menuEnabledE = true;
        menuEnabledF = true;
        menuEnabledG = true;
        menuEnabledH = true;
            menuEnabledI = false;
        menuEnabledJ = true;
        menuEnabledK = true;
        menuEnabledL = true;
        aborted = false;
        cachedEntries = new Hashtable();
        selectedNames = new Hashtable();
        pendingMessages = new Vector(10);
        sizeFormat.setMaximumFractionDigits(1);

            sizeFormat.setMinimumFractionDigits(1);

        refreshWorker = new DirectoryScanThread(this);

            refreshWorker.start();
    }

    /**
     * Return a list of all available cached file names
     */
    public Enumeration getCachedKeys() {
        return cachedEntries.keys();
    }


    
    /**
     * Clear all cached file name/file size pairs
     */
    public void clearCache() {
        cachedEntries.clear();
    }


    

    public Hashtable getCache() {
        return cachedEntries;
    }

    /**
     * Replace the cache table
     */
    public void setCache(Hashtable cache) {
        cachedEntries = cache;
    }

    /**
     * Add an entry to the list of selected files.
     */
    public void addSelectedName(String name) {
        selectedNames.put(name, name);
    }


    /**
     * Return the list of all selected files
     */
    public Enumeration getSelectedNames() {
        return selectedNames.elements();
    }

    /**
     * Configure a proxy host and port. A port that cannot be parsed
     * falls back to 1080.
     */
    public void connect(String s, String s1) {
        int i;
        try {
            i = Integer.parseInt(s1);
        }
        catch(Exception _ex) {
            i = 1080;
        }
        settings.setProxyHost(s);
        settings.setProxyPort(i);
        settings.setProxyEnabled(true);
      FileManager.setProxy(s, i);
    }

    /**
     * Set the connection timeout value in seconds
     */
    public void setTimeout(int i) {
        timeoutMillis = i * 1000;
    }



    /**
     * Return the connection timeout in milliseconds
     */
    public int getTimeout() {
        return timeoutMillis;
    }

    /**
     * Start a connection attempt on a separate thread
     */
    public void openLoginDialog() {
        new ConnectThread(this).start();
    }

    /**
     * Create a new client from the current settings and connect it.
     * Return true if a connection was made.
     */
    public boolean runSession() {
        setMenuState(true);
        try {
            client = ClientFactory.createClient(settings);
            client.setBaseDirectory(localBrowser.getDirectory());
            client.setDebug(true);
            client.setLogStream(new ClientOutputStream(this, new ByteArrayOutputStream()));

            client.addListener(this);
            client.setHost(settings.getHost());
            client.setUser(settings.getUser());
            client.setPassword(settings.getPassword());
            client.setPassiveMode(settings.isPassive());
            client.setPort(settings.getPort());
            if (timeoutMillis != 0) {
              client.setTimeout(timeoutMillis);
            }
            if (settings.isProxyEnabled())
                FileManager.setProxy(settings.getProxyHost(), settings.getProxyPort());
            else
              FileManager.clearProxy();
            fileListListener.setText("");
            if (isMenuEnabledF()) {
              addLogLine(strings[25]);
            }
            client.connect();
            if (settings.isRestrictToStartDirectory()) {
                String s = client.getCurrentDirectory();
                settings.setRootDirectory(s);
                settings.setRestricted(true);
            }
        }
        catch(ConnectionException ftpexception) {
            resetState();
            if (ftpexception.getMessage().trim().startsWith(strings[31])) {
                if(helpUrl != null) {
                    try {
                        applet.getAppletContext().showDocument(new URL(helpUrl));
                    }
                    catch(MalformedURLException _ex) {
                        showMessage(messages.getProperty(strings[1]), new StringBuffer(strings[24]).append(helpUrl).toString());
                    }
                } else {
                    showMessage(messages.getProperty(strings[1]), messages.getProperty(strings[26]));
                }
            }
            else if (ftpexception.getMessage().trim().indexOf(strings[32]) != -1) {

                if (helpUrl != null) {

                        try {
                            applet.getAppletContext().showDocument(new URL(helpUrl));
                        }
                        catch (MalformedURLException _ex) {
                            showMessage(messages.getProperty(strings[1]), new StringBuffer(strings[24]).append(helpUrl).toString());
                        }


                } else {
                    showMessage(messages.getProperty(strings[1]), messages.getProperty(strings[30]));
                }
            }

            else if (ftpexception.getMessage().trim().startsWith(strings[27])) {
                showMessage(messages.getProperty(strings[1]), messages.getProperty(strings[23]));
            }

            else if (ftpexception.getMessage().indexOf(strings[29]) != -1) {
                showMessage(messages.getProperty(strings[1]), messages.getProperty(strings[28]));
            }
            else
              showAboutDialog();
        }
        catch(Exception exception) {
            // other failures leave the connection flag as it is
        }

        return connected;
    }

    /**
     * Remove the given entries from either the remote or the local
     * browser and clear its selected entry.
     */
    public void applySelection(Vector vector, boolean flag) {
        ListView fileBrowser;
          if (flag)
            fileBrowser = remoteBrowser;
          else
            fileBrowser = localBrowser;
        if (vector != null) {
              int i = 0;
              while(i<vector.size()) {
                  fileBrowser.removeEntry((ActionPayload)vector.elementAt(i));
                  i++;
              }
        }
        if (fileBrowser != null) {
            fileBrowser.setSelectedEntry((ActionPayload)null );
            fileBrowser.doLayout();
        }
    }

    /**
     * Update the state of the main menu after a connection is established.
     */
    public void updateMenusConnected() {
      setTransferEnabled(true);
      setRemoteEnabled(true);
      setCancelEnabled(true);
      setUploadEnabled(true);
      setDisconnectEnabled(false);
        setDeleteEnabled(false);
        setNewFolderEnabled(false);

    }

    /**
     * Show the dialog used when a connection attempt fails
     */
    public void showAboutDialog() {
        DialogFrame frame = new DialogFrame();
        messageDialog = new ConnectDialog(this, frame, messages.getProperty(strings[1]));
        centerWindow(messageDialog);
        messageDialog.show();
    }

    /**
     * Show the help dialog.
     */
    public void showHelpDialog() {
        DialogFrame frame = new DialogFrame();
        MessageDialog2 helpdialog = new MessageDialog2(this, frame, strings[16]);
        centerWindow(helpdialog);
        helpdialog.show();
    }

    /**
     * Clear the remote view, disconnect the client and reset the menus.
     */
    public void resetState() {
        try {
            FtpAppletPanel p = this;
            if (p.remoteBrowser != null)
                remoteBrowser.clear();
            p = this;
            if (p.remotePathField != null) {
                remotePathField.setText("");
            }
            p = this;
            if (p.client != null) {
                client.disconnect();
            }
            p = this;
            if (p.remoteBrowser != null) {
                remoteBrowser.clear();
            }
            Hashtable hashtable = p.selectedNames;
            if (hashtable != null ) {
              hashtable.clear();
            }
        }
        catch(Exception _ex) {
        } finally {
          setMenuState(false);
        }
    }

    /**
     * Disconnect and shut down the refresh worker
     */
    public void disconnectAndRefresh() {
        resetState();
        DirectoryScanThread w = refreshWorker;
        if (w != null )
            refreshWorker.stopScanning();
    }

    /**
     * Abort the current transfer and log it.
     */
    public void abortTransfer() {
        setBusy(true);
        client.quit();
        addLogLine(strings[12]);
    }

    public boolean isConnected() {
        return busy;
    }

    public void setBusy(boolean flag) {
        busy = flag;
    }

    /**
     * Set the connect and disconnect menu items and the connection flag.
     * Leaving the connected state also disables the remote menus.
     */
    public void setMenuState(boolean flag) {
        if (!flag) {
            connectMenuItem.setEnabled(true);
            disconnectMenuItem.setEnabled(false);
            disableAllMenus();
        }
        else {
            connectMenuItem.setEnabled(false);
            disconnectMenuItem.setEnabled(true);
        }
        connected = flag;
    }

    public void setColorEb(Color color) {
        titleBackground = color;
    }


    /**
     * Set the applet title
     */
    public void setAppletTitle(String s) {
        appletTitle = s;
    }


    /**
     * Return the applet title
     */
    public String getAppletTitle() {
        return appletTitle;
    }

    public Color getColorEb() {
        return titleBackground;
    }

    public void setColorGb(Color color) {
        progressBackground = color;
    }

    public Color getColorGb() {
        return progressBackground;
    }

    public void setColorHb(Color color) {
        progressForeground = color;
    }


    public Color getColorHb() {
        return progressForeground;
    }

    public void setTransferStateListener(ConfirmDialog rename) {
        transferStateListener = rename;
    }

    /**
     * Specify the Connection|Connect menu item
     */
    public void setConnectMenuItem(ConnectItem connect) {
      this.connectMenuItem = connect;
    }

    /**
     * Specify the Connection|Disconnect menu item
     */
    public void setDisconnectMenuItem(DisconnectItem disconnect) {
        disconnectMenuItem = disconnect;
    }

  public void setProgressDialog(ConnectDialog progressdialog) {
    this.messageDialog = progressdialog;
  }

    /**
     * Set the connection settings object associated with this applet panel.
     *
     * @param connectionsettings2 - updated connection settings
     */
    public void setSettings(ConnectionSettings connectionsettings2) {
        settings = connectionsettings2;
    }


    /**
     * Return the connection settings object
     */
    public ConnectionSettings getSettings() {
        return settings;
    }

    /**
     * Replace the connection settings object
     * @param connectionsettings2 - the new connection settings object
     */
    public void replaceSettings(ConnectionSettings connectionsettings2) {
        settings = connectionsettings2;
    }

    public void setColorFb(Color color) {
        titleForeground = color;
    }


    public Color getColorFb() {
        return titleForeground;
    }

    public void setColorDb(Color color) {
        statusForeground = color;
    }

    public Color getColorDb() {
        return statusForeground;
    }

    public void setColorCb(Color color) {
        statusBackground = color;
    }

    public Color getColorCb() {
        return statusBackground;
    }

    public void setColorBb(Color color) {
        listForeground = color;
    }

    public Color getColorBb() {
        return listForeground;
    }


    public void setColorAb(Color color) {
        listBackground = color;
    }

    public Color getColorAb() {
        return listBackground;
    }


    public void setColorZ(Color color) {
        labelBackground = color;
    }

    public Color getColorZ() {
        return labelBackground;
    }

    public void setColorW(Color color) {
        buttonBackground = color;
    }


    public Color getColorW() {
        return buttonBackground;
    }

    public void setColorX(Color color) {
        buttonForeground = color;
    }

    public Color getColorX() {
        return buttonForeground;
    }

    public void setColorY(Color color) {
        labelForeground = color;
    }

    public Color getColorY() {
        return labelForeground;
    }


    public void setColorT(Color color) {
        tableBackground = color;
    }

    public Color getColorT() {
        return tableBackground;
    }

    public void setColorU(Color color) {
        tableForeground = color;
    }

    public Color getColorU() {
        return tableForeground;
    }

    public void setColorV(Color color) {
        tableSelection = color;
    }


    public Color getColorV() {
        return tableSelection;
    }

    /**
     * Allow or forbid enabling the refresh menu item
     */
    public void setConnectButtonEnabled(boolean flag) {
        connectEnabled = flag;
    }

    /**
     * Allow or forbid enabling the abort menu item
     */
    public void setFlagQb(boolean flag) {
        menuEnabledD = flag;
    }

    public void setFlagRb(boolean flag) {
        menuEnabledE = flag;
    }

    /**
     * Allow or forbid enabling the new folder menu item
     */
    public void setFlagMb(boolean flag) {
        menuEnabledA = flag;
    }

    /**
     * Allow or forbid enabling the rename menu item
     */
    public void setFlagNb(boolean flag) {
        menuEnabledB = flag;
    }

    /**
     * Allow or forbid enabling the upload menu item
     */
    public void setFlagOb(boolean flag) {
        menuEnabledC = flag;
    }

    /**
     * Turn logging of session messages on or off
     */
    public void setFlagSb(boolean flag) {
        menuEnabledF = flag;
    }

    public void setFlagWb(boolean flag) {
        menuEnabledJ = flag;
    }

    public void setFlagTb(boolean flag) {
        menuEnabledG = flag;
    }

    public void setFlagVb(boolean flag) {
        menuEnabledI = flag;
    }

    public void setFlagUb(boolean flag) {
        menuEnabledH = flag;
    }

    public void setFlagXb(boolean flag) {
        menuEnabledK = flag;
    }

    public void setFlagYb(boolean flag) {
        menuEnabledL = flag;
    }


    /**
     * Set the applet
     */
    public void setApplet(FtpApplet applet) {
        this.applet = applet;
    }

    /**
     * Method setMessages
     *
     * @param properties
     */
    public void setMessages(Properties properties) {
        messages = properties;
    }


    /**
     * Set the default parameters consulted by getParameter()
     */
    public void setDefaultParameters(Properties defautParameters) {
        this.defaultParameters = defautParameters;
    }


    /**
     * Set the path field that shows the local directory
     */
    public void setRemoteListener(TextField remotepathfield) {
        this.remotePathField = remotepathfield;
    }

    /**
     * Set the path field that shows the remote directory
     */
    public void setLocalListener(TextField localpathfield) {
        this.localPathField = localpathfield;
    }

  public void setFileListListener(TextArea filelistlistener) {
     this.fileListListener = filelistlistener;
  }

    /**
     * Set the browser used for displaying local files
     */
  public void setLocalBrowser(LocalBrowser localBrowser) {
    this.localBrowser = localBrowser;
  }

    /**
     * Set the browser used for displaying remote files
     */
  public void setRemoteBrowser(FileListPanel2 remoteBrowser) {
        this.remoteBrowser = remoteBrowser;
    }

    /**
     * Set the Connection|Refresh menu item
     */

    public void setHandleM(RefreshItem handlem) {
        refreshMenuItem = handlem;
    }

    /**
     * Set the Connection|Abort menu item
     */
    public void setHandleH(AbortItem handleh) {
        abortMenuItem = handleh;
    }

    /**
     * Set the New Folder menu item
     */
    public void setNewFolderItem(FolderItem newfolderitem) {
        newFolderMenuItem = newfolderitem;
    }

    /**
     * Method setDeleteItem
     *
     * @param deleteitem
     */
    public void setDeleteItem(FolderItem deleteitem) {
        deleteMenuItem = deleteitem;
    }

    /**
     * Method setRenameItem
     *
     * @param renameitem
     */
    public void setRenameItem(FileItem renameitem) {
        renameMenuItem = renameitem;
    }

    /**
     * Method setMoveItem
     *
     * @param moveitem
     */
    public void setMoveItem(FileItem moveitem) {
        moveMenuItem = moveitem;
    }

    /**
     * Set the upload menu item
     */
  public void setUploadItem(TransferItem uploaditem) {
    uploadMenuItem = uploaditem;
  }

  public void setDownloadItem(TransferItem downloaditem) {
        downloadMenuItem = downloaditem;
    }

    /**
     * Set the cancel menu item
     */
    public void setCancelItem(StopItem stopitem) {
        cancelMenuItem = stopitem;
    }

    /**
     * Set the stop menu item
     */
  public void setStopItem(StopItem stopitem) {
      stopMenuItem = stopitem;
    }

  public void setResumeItem(ResumeItem resumeitem) {
    resumeMenuItem = resumeitem;
  }

    /**
     * Set the pause menu item
     */
  public void setPauseItem(PauseItem pauseitem) {
    pauseMenuItem = pauseitem;
  }

  public void setRenameItemDialog(InputDialog progressdialog) {
    transferDialog = progressdialog;
  }

  /**
   * Method setRemoteDirectoryListener
   *
   * @param remotedirectorylistener
   */
  public void setRemoteDirectoryListener(PromptDialog remotedirectorylistener) {
    remoteDirectoryListener = remotedirectorylistener;
  }

  public void setLocalDirectoryListener(TextInputDialog localdirectorylistener) {
    localDirectoryListener = localdirectorylistener;
  }

  /**
   * Method setProgressDialogBb
   *
   * @param progressdialog
   */
  public void setProgressDialogBb(ProgressDialog progressdialog) {
    progressDialog = progressdialog;
  }


  public void setHelpUrl(String helpurl) {

  	helpUrl = helpurl;

  }

  public void showMessage(String s, String s1) {

    DialogFrame frame = new DialogFrame();
    MessageDialog messagedialog = new MessageDialog(this, frame, s, s1);


    centerWindow(messagedialog);
    messagedialog.show();
    messagedialog.requestFocus();
  }

  /**
   * Collect the selected local files and hand them to an UploadThread.
   * Collecting stops early once the busy flag is set.
   */
  public void refreshRemoteNames() {

    stopClient();
    Vector vector = localBrowser.selectedEntries;
    Vector vector1 = new Vector(vector.size());
    int i = 0;
    while (true) {
      if (i<vector.size() && !busy) {
        ActionPayload sz = (ActionPayload)vector.elementAt(i);
        String s = sz.getName();
        File file = new File(localBrowser.getDirectory(), s);
        vector1.addElement(file);
        i++;
      }
      else {
        new FileTransferThread(client, this, vector1).start();
        break;
      }
    }

  }

  /**
   * Collect the selected remote entries and hand them to a FileListThread
   */
  public void refreshRemoteListing( ) {

    stopClient();
    Vector v1 = new Vector();
    Vector vector = remoteBrowser.selectedEntries;

    int i = 0;

    while (true) {
      if (i < vector.size()) {


        ActionPayload actionPayload = (ActionPayload) vector.elementAt(i);

        String name = actionPayload.getName();
        v1.addElement(new RemoteFile(name, actionPayload.getType() == 0, actionPayload.getType() == 2));
        i++;
      }

      else {
        FileListThread  filelistthread = new FileListThread(client, this, v1);
        filelistthread.start();
        break;
      }
    }
  }



  /**
   * Set the directory for local files. An invalid directory restores the
   * previous one, or the applet's default directory if there was none.
   */
  public void changeLocalDirectory(File file) {
    boolean flag = false;
    File file1 = localBrowser.getDirectory();
    try {
      boolean bl2 = file.exists();
      if (bl2 && file.isDirectory()) {
        localBrowser.setDirectory(file);
        localBrowser.refresh();
        localPathField.setText(file.getAbsolutePath());
        if (client != null ) {
          client.setBaseDirectory(file);
        }
      }
          else throw new RuntimeException(strings[33]);
    }
    catch(Exception _ex) {
      flag = true;
    }
    if (flag) {
      if (file1 != null) {
        localPathField.setText(file1.getAbsolutePath());

        showMessage(messages.getProperty(strings[1]), messages.getProperty(strings[2]));
      }
      else {
          file1 = FtpApplet.getDefaultDirectory();
              localBrowser.setDirectory(file1);
        localBrowser.refresh();
        localPathField.setText(file1.getAbsolutePath());
      }
    }
  }

  /**
   * Rename a remote file and continue with the next selected remote entry.
   */
  public void uploadEntry(String s, String s1,  ActionPayload actionpayload) {
    boolean flag = false;
    boolean flag1 = false;


    try {
      client.renameFile(s,s1);
      remoteBrowser.deselect(actionpayload);
      if (remoteBrowser.selectedEntries.size() > 0) {
        processNextUpload();
      }
      else {
          closeTransferDialog();
        refreshRemoteAsync();

      }

    }
    catch(FtpIOException ftpioexception) {
      flag = true;
      flag1 = true;
    }
    catch(ConnectionException _ex) {
      flag = true;
    }



      if (flag) {
          if (transferDialog != null) {
              closeTransferDialog();
          }
          if (flag1) {
              showTransferError();
          }
          else {

              refreshRemoteAsync();
            showMessage(messages.getProperty(strings[1]), messages.getProperty(strings[9]));
          }

      }
  }

  /**
   * Rename a local file and continue with the next selected local entry.
   */
  public void renameEntry( String s, String s1, ActionPayload actionpayload) {
    boolean flag = false;
    String flagFolderDialog = null;


    try {
      File file = localBrowser.getDirectory();
      File file1 = new File(file, s);
      File file2 = new File(file, s1);
      boolean flag1 = file1.renameTo(file2);
        if (flag1) {
          localBrowser.deselect(actionpayload);
        if (localBrowser.selectedEntries.size() > 0) {
          processNextRename();
        }
        else {
            closeTransferDialog();

          startRefreshWorker();
        }

      }
      else {

          throw new Exception(messages.getProperty(strings[9]));
      }
    }
    catch(Exception exception) {
      closeTransferDialog();
      flag = true;

      flagFolderDialog = exception.getMessage();
    }
    if (flag) {

        startRefreshWorker();
      showMessage(messages.getProperty(strings[1]), flagFolderDialog);
    }
  }


  /**
   * Close the current rename dialog
   */
  public void closeTransferDialog() {
    if (transferDialog != null ) {
        transferDialog.dispose();
        transferDialog = null;
    }

  }

  /**
   * Open the file transfer dialog for the local side
   */
  public void downloadSelected() {
    if (localPathField.isEnabled()) {
      DialogFrame frame = new DialogFrame();
      FileChooserDialog filetransferdialog = new FileChooserDialog(this, false, frame, getMessage(strings[15]));


      centerWindow(filetransferdialog);
      filetransferdialog.show();
    }
  }


  /**
   * Open the file transfer dialog for the remote side while connected
   */
  public void uploadSelected() {
    if (connected && remotePathField.isEnabled()) {
          DialogFrame frame = new DialogFrame();
          FileChooserDialog filetransferdialog = new FileChooserDialog(this, true, frame, getMessage(strings[11]));
          centerWindow(filetransferdialog);
          filetransferdialog.show();
    }
  }


  /**
   * Show the rename dialog for the first selected remote entry, skipping
   * entries named strings[3].
   */
  public void processNextUpload() {

    Vector vector = remoteBrowser.selectedEntries;
    if (vector.size() <= 0) {
      return;
    }
    ActionPayload actionpayload = (ActionPayload)vector.elementAt(0);
    String s = actionpayload.getName();
    if (s.equals(strings[3]) ) {

      remoteBrowser.deselect(actionpayload);
      if (remoteBrowser.selectedEntries.size() > 0) {
        processNextUpload();
      } else {
          refreshRemoteAsync();
      }

    }
    else {
        if (transferDialog == null) {
            DialogFrame frame = new DialogFrame();
            InputDialog progressdialog = transferDialog = new InputDialog(this, actionpayload , s, true,
                                                               frame, messages.getProperty(strings[5]));

            centerWindow(progressdialog);
            progressdialog.show();
            progressdialog.activate();
        }
        else {
          transferDialog.setFileName(s);
          transferDialog.setEntry(actionpayload);
          transferDialog.setRemote(true);
        }
    }
  }

  /**
   * Show the rename dialog for the first selected local entry
   */
  public void processNextRename ()  {
    ActionPayload remoteentry = (ActionPayload)localBrowser.selectedEntries.elementAt(0);
    String s = remoteentry.getName();
    if (transferDialog == null) {
      DialogFrame frame = new DialogFrame();
      InputDialog progressdialog = transferDialog = new InputDialog(this, remoteentry , s, false,
                                                         frame, messages.getProperty(strings[37]));

      centerWindow(progressdialog);
      progressdialog.show();
      progressdialog.activate();
    }
    else {
      transferDialog.setFileName(s);
      transferDialog.setEntry(remoteentry);
      transferDialog.setRemote(false);
    }
  }



  /**
   * Show the a window centered in the screen
   */
  public static void centerWindow(Window window) {
    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
    int i = window.getSize().width;
    int j = window.getSize().height;
    window.setLocation((dimension.width - i) / 2, (dimension.height - j) / 2);
  }

  /**
   * Change the remote directory and refresh the remote browser. When the
   * settings restrict browsing to a root directory, paths leaving it are
   * refused.
   */
  public synchronized void selectEntry(String s) {
      boolean flag = false;
      boolean filedialog = false;
      boolean denied = false;
      disableAllMenus();
      String folderdialog = remoteBrowser.getCurrentPath();
      if (settings.isRestricted()) {
          String s2 = settings.getRootDirectory();

          if (!s.equals(s2)) {
              if (s.startsWith(s2)) {
                  if (s.indexOf(strings[3]) != -1) {
                      flag = true;
                      denied = true;
                  }
              }
              else if (s.equals(strings[3])) {
                  if (folderdialog.equals(s2)) {
                      flag = true;
                      denied = true;
                  }
              }
              else if (s.startsWith(strings[3])) {
                  flag = true;
                  denied = true;
              }
              else if (s.startsWith("")) {
                  flag = true;
                  denied = true;
              }
          }
      }
      if (!denied) {

          try {

            if (s.equals(strings[3])) {
                try {

                    client.changeToParentDirectory();
                }
                catch(IllegalArgumentException _ex) {
                }

            } else {

              if (s.trim().equals("")) {
                client.changeDirectory(folderdialog);
              }


              else
              client.changeDirectory(s);
            }

            refreshRemoteAsync();
          }
          catch(FtpIOException ftpioexception) {
              filedialog = true;
              flag = true;
          }
          catch(ConnectionException _ex) {
              flag = true;
          }
      }

      if (!flag) {
          return;
      }
      remotePathField.setText(folderdialog);
      restoreRemoteMenus();
      if (filedialog) {
          showTransferError();
      }

      else if (denied) {

          showMessage(messages.getProperty(strings[1]), messages.getProperty(strings[4]));
      }
      else {
          showMessage(messages.getProperty(strings[1]), messages.getProperty(strings[2]));
      }
  }


  /**
   * Clear the remote browser and reload it on a separate thread
   */
  public synchronized void refreshRemoteAsync() {
    remoteBrowser.clear();
    RemoteRefreshThread remoterefreshthread = new RemoteRefreshThread(this, remoteBrowser);
    remoterefreshthread.start();
  }

  /**
   * Reload the local browser on a separate thread
   */
  public void startRefreshWorker() {
    LocalListLoader localrefreshthread = new LocalListLoader(this, localBrowser);
    localrefreshthread.start();
  }

  /**
   * Queue a string into the pendingMessages list and start a SessionThread
   * unless one is already marked as running.
   */
  public void addLogLine(String s) {
    if (isMenuEnabledF()) {
      pendingMessages.addElement(s);
      if (sessionThread == null || !aborted) {
        sessionThread = null;
        sessionThread = new LogWriter(this);
        sessionThread.start();
      }
    }
  }

  public void showParamDialog() {
    DialogFrame frame = new DialogFrame();
    TextInputDialog textinputdialog = new TextInputDialog(this, true, frame, messages.getProperty(strings[36]));
    centerWindow(textinputdialog);
    textinputdialog.show();
  }



  public void showPassphraseDialog() {
    DialogFrame frame = new DialogFrame();
    TextInputDialog textinputdialog = new TextInputDialog(this, false, frame, messages.getProperty(strings[34]));
    centerWindow(textinputdialog);
    textinputdialog.show();
  }

  /**
   * Clear the client's abort state and the busy flag before a transfer
   */
  public void stopClient() {
    client.reset();
    setBusy(false);
  }


  /**
   * Enable the refresh menu item only if allowed and connected
   */
  public void setHangupEnabled(boolean flag) {
      if (flag)
        if (isConnectEnabled()) {
            if (connected) {
                refreshMenuItem.setEnabled(true);
                return;
            }
        }
        else
              refreshMenuItem.setEnabled(false);
      else
          refreshMenuItem.setEnabled(false);
  }

  /**
   * Enable the abort menu item only if allowed and connected
   */
  public void setDisconnectEnabled(boolean flag) {
    if (flag)
    if (isMenuEnabledD()) {
        if (connected) {
          abortMenuItem.setEnabled(true);
          return;
        }
    }

    else
      abortMenuItem.setEnabled(false);
    else
      abortMenuItem.setEnabled(false);
  }

  public void showLocalDirectoryDialog() {
    DialogFrame frame = new DialogFrame();
    Dialog dialog = new PromptDialog(this, false, frame, messages.getProperty(strings[22]));
    centerWindow(dialog);
    dialog.show();
  }

  public void showRemoteDirectoryDialog() {
    DialogFrame frame = new DialogFrame();
    Dialog dialog = new PromptDialog(this, true, frame, messages.getProperty(strings[13]));
    centerWindow(dialog);
    dialog.show();
  }

  public void showInfoDialog() {
    DialogFrame frame = new DialogFrame();
    MessageDialog infodialog = new MessageDialog(this, frame, strings[14], applet.infoText);
    centerWindow(infodialog);
    infodialog.show();
  }

  /**
   * Delete the selected local files, skipping entries named strings[3],
   * and remove the deleted ones from the local browser.
   */
  public void deleteLocalFiles() {
    Vector vector = localBrowser.selectedEntries;
    Vector deleted = new Vector();
    boolean failed = false;
    for (int i = 0; i < vector.size(); i++) {
      ActionPayload entry = (ActionPayload) vector.elementAt(i);
      String s = entry.getName();
      if (!s.equals(strings[3])) {
        File file = new File(localBrowser.getDirectory(), s);
        try {
          if (!file.delete()) {
            failed = true;
          } else {
            deleted.addElement(entry);
          }
        } catch (Exception e) {
          failed = true;
        }
      }
    }
    applySelection(deleted, false);
    if (failed) {
      showMessage(messages.getProperty(strings[1]), messages.getProperty(strings[35]));
    }
  }

  /**
   * Sort a vector of strings in place, ignoring case
   */
  protected void sortNames(Vector vector, int lo, int hi) {
    try {
      int left = lo;
      int right = hi;
      if (lo >= hi) {
        return;
      }
      String pivot = ((String) vector.elementAt((lo + hi) / 2)).toLowerCase();
      while (true) {
        while (((String) vector.elementAt(left)).toLowerCase().compareTo(pivot) < 0) {
          left++;
        }
        while (((String) vector.elementAt(right)).toLowerCase().compareTo(pivot) > 0) {
          right--;
        }
        if (left <= right) {
          String s = (String) vector.elementAt(left);
          vector.setElementAt((String) vector.elementAt(right), left++);
          vector.setElementAt(s, right--);
        }
        if (left > right) {
          sortNames(vector, lo, right);
          sortNames(vector, left, hi);
          return;
        }
      }
    } catch (Exception e) {
      e.printStackTrace(System.out);
    }
  }

  public void deleteRemoteFiles() {
    new QueueWorkerThread(this, remoteBrowser.selectedEntries).start();
  }

  public void makeRemoteDirectory(String s) {
    boolean failed = false;
    boolean ioFailed = false;
    try {
      client.createDirectory(s);
    } catch (FtpIOException e) {
      failed = true;
      ioFailed = true;
    } catch (ConnectionException e) {
      failed = true;
    }
    if (!failed) {
      refreshRemoteAsync();
      return;
    }
    if (ioFailed) {
      showTransferError();
      return;
    }
    showMessage(messages.getProperty(strings[1]), messages.getProperty(strings[0]));
  }

  /**
   * Create a local folder. An exception while creating it is not reported.
   */
  public void makeLocalDirectory(String s) {
    boolean failed;
    try {
      File file = localBrowser.getDirectory();
      failed = !new File(file, s).mkdir();
    } catch (Exception e) {
      failed = false;
    }
    if (failed) {
      showMessage(messages.getProperty(strings[1]), messages.getProperty(strings[0]));
      return;
    }
    startRefreshWorker();
  }

  public void selectBinaryMode() {
    boolean failed = false;
    boolean ioFailed = false;
    String s = null;
    try {
      client.useBinaryMode();
      pauseMenuItem.setState(true);
    } catch (FtpIOException e) {
      failed = true;
      ioFailed = true;
    } catch (ConnectionException e) {
      failed = true;
      s = e.getMessage();
    }
    if (!failed) {
      return;
    }
    if (ioFailed) {
      showTransferError();
      return;
    }
    showMessage(messages.getProperty(strings[1]), s);
  }

  public void selectAsciiMode() {
    boolean failed = false;
    boolean ioFailed = false;
    String s = null;
    try {
      client.useAsciiMode();
      resumeMenuItem.setState(true);
    } catch (FtpIOException e) {
      failed = true;
      ioFailed = true;
    } catch (ConnectionException e) {
      failed = true;
      s = e.getMessage();
    }
    if (!failed) {
      return;
    }
    if (ioFailed) {
      showTransferError();
      return;
    }
    showMessage(messages.getProperty(strings[1]), s);
  }

  /**
   * Enable/disable the cancel menu item
   */
  public void setCancelEnabled(boolean flag) {
    cancelMenuItem.setEnabled(flag);
  }

  /**
   * Enable the upload menu item only if allowed
   */
  public void setRemoteEnabled(boolean flag) {

    if (flag) {
      if (isMenuEnabledC()) {
        uploadMenuItem.setEnabled(true);
        return;
      }

    }

    uploadMenuItem.setEnabled(false);

  }

  /**
   * Enable/disable the stop menu item
   */
  public void setStopEnabled(boolean flag) {

    stopMenuItem.setEnabled(flag);
  }

  /**
   * Enable/disable the download menu item
   */
  public void setPauseEnabled(boolean flag) {
    downloadMenuItem.setEnabled(flag);
  }

  public void restoreRemoteMenus() {
    setRemoteEnabled(true);
    setCancelEnabled(true);
    setUploadEnabled(true);
    setTransferEnabled(true);
    setDisconnectEnabled(false);
    setDeleteEnabled(false);
    setNewFolderEnabled(false);
  }

  /**
   * Enable/disable the remote path field and the remote browser
   */
  public void setTransferEnabled(boolean flag) {
    remotePathField.setEnabled(flag);
    remoteBrowser.setEnabled(flag);
  }


  /**
   * Enable/disable the local path field and the local browser
   */
  public void setBrowsersEnabled(boolean flag) {
    localPathField.setEnabled(flag);
    localBrowser.setEnabled(flag);
  }


  public void resetAllMenus() {
    setRenameEnabled(false);
    setMoveEnabled(false);
    setHangupEnabled(false);
    setBrowsersEnabled(true);
    setPauseEnabled(true);
    setStopEnabled(true);
  }

  /**
   * Enable the rename menu item only if allowed
   */
  public void setNewFolderEnabled(boolean flag) {

    if (flag) {
      if (isMenuEnabledB()) {
        renameMenuItem.setEnabled(true);
        return;
      }
    }
    renameMenuItem.setEnabled(false);
  }

  /**
   * Enable/disable the move menu item
   */
  public void setRenameEnabled( boolean flag) {
    moveMenuItem.setEnabled(flag);
  }

  /**
   * Enable the new folder menu item only if allowed
   */
  public void setDeleteEnabled(boolean flag) {

    if (flag) {
      if (isMenuEnabledA()) {
        newFolderMenuItem.setEnabled(true);
        return;
      }
    }
    newFolderMenuItem.setEnabled(false);
  }

  /**
   * Enable/disable the delete menu item
   */
  public void setMoveEnabled( boolean flag) {
    deleteMenuItem.setEnabled(flag);
  }

  /**
   * Enable/disable the pause and resume menu items; both stay disabled
   * when the settings lock the transfer mode.
   */
  public void setUploadEnabled(boolean flag) {
    if (settings.isTransferModeLocked()) {
      resumeMenuItem.setEnabled(false);
      pauseMenuItem.setEnabled(false);
      return;
    }
    resumeMenuItem.setEnabled(flag);
    pauseMenuItem.setEnabled(flag);
  }


  /**
   * Method setRemoteDirectoryPlaceholder
   *
   * @param s
   */
  public void setRemoteDirectoryPlaceholder(String s) {
    remotePathField.setText( s);
  }

  public void onStatus(ErrorEvent event) {
    connected = true;
  }

  public void onDisconnect(StatusEvent event) {
    addLogLine(new StringBuffer(strings[10]).append(event.getValue()).toString());
    connected = false;
  }

  public void hideProgressDialog() {
    if (progressDialog != null) {
      progressDialog.hide();
    }
  }

  public void closeProgressDialog() {
    if (progressDialog != null) {
      progressDialog.dispose();
      progressDialog = null;
    }
  }

  /**
   * Format a byte count with one fraction digit as bytes, kilobytes or megabytes
   */
  public static String formatSize(long size) {
    if (size > MEGA_BYTES) {
      String s = String.valueOf(sizeFormat.format(size / 1.048576E06));
      return new StringBuffer(s).append(sizeUnitMegaSuffix).toString();
    }
    if (size <= KILO_BYTES) {
      return new StringBuffer(String.valueOf(size)).append(strings[6]).toString();
    }
    String s = String.valueOf(sizeFormat.format(size / 1024.0));
    return new StringBuffer(s).append(sizeUnitKiloSuffix).toString();
  }

  /**
   * Show the transfer progress, resetting the dialog when a new file starts
   */
  public void onTransferProgress(ProgressEvent event) {
    if (progressDialog == null) {
      DialogFrame frame = new DialogFrame();
      progressDialog = new ProgressDialog(this, frame, messages.getProperty(strings[7]));
      centerWindow(progressDialog);
    }
    if (currentTransferName == null) {
      currentTransferName = event.getSource();
      currentTransferSize = formatSize(event.getEnd());
      progressDialog.setFileName(currentTransferName);
    } else if (!currentTransferName.equals(event.getSource())) {
      currentTransferName = event.getSource();
      currentTransferSize = formatSize(event.getEnd());
      progressDialog.setPercent(0.0);
      progressDialog.setFileName(currentTransferName);
    }
    double percent = (double) event.getStart() / event.getEnd() * 100.0;
    progressDialog.setStatusText(new StringBuffer(String.valueOf(formatSize(event.getStart()))).append(strings[8]).append(currentTransferSize).toString());
    progressDialog.setPercent(percent);
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
    progressDialog.requestFocus();
  }

  public void onDirectory(DownloadEvent event) {
    long seconds = event.getEnd() / 1000L;
    addLogLine(new StringBuffer(strings[20]).append(event.getLabel()).append(strings[19]).append(seconds).append(strings[18]).toString());
    currentTransferName = null;
  }

  public void onFileTransfer(UploadEvent event) {
    long seconds = event.getEnd() / 1000L;
    addLogLine(new StringBuffer(strings[21]).append(event.getLabel()).append(strings[19]).append(seconds).append(strings[18]).toString());
    currentTransferName = null;
  }

  public void onConnect(ValueEvent event) {
    System.out.println(strings[17]);
  }

  public void showTransferError() {
    DialogFrame frame = new DialogFrame();
    Dialog dialog = new ConfirmDialog(this, frame, messages.getProperty(strings[1]));
    centerWindow(dialog);
    dialog.show();
  }

  /**
   * Look up a text in the message properties
   */
  public String getMessage(String s) {
    return messages.getProperty(s);
  }

  // Written for AppletTheme: the colours the dialogs and buttons take.
  public Color getBackgroundColor() {
    return labelBackground;
  }

  public Color getTextColor() {
    return labelForeground;
  }

  public Color getButtonBackground() {
    return buttonBackground;
  }

  public Color getButtonForeground() {
    return buttonForeground;
  }

  public void registerCancellable(CloseButton closebutton) {
    closeButton = closebutton;
  }

  public void disableAllMenus() {
    setUploadEnabled(false);
    setDisconnectEnabled(false);
    setNewFolderEnabled(false);
    setDeleteEnabled(false);
    setTransferEnabled(false);
    setRemoteEnabled(false);
    setCancelEnabled(false);
  }

  public void disableLocalMenus() {
    setHangupEnabled(false);
    setRenameEnabled(false);
    setMoveEnabled(false);
    setBrowsersEnabled(false);
    setPauseEnabled(false);
    setStopEnabled(false);
  }

  public boolean isMenuEnabledC() {
    return menuEnabledC;
  }

  public boolean isMenuEnabledB() {
    return menuEnabledB;
  }

  public boolean isMenuEnabledA() {
    return menuEnabledA;
  }

  public boolean isMenuEnabledD() {
    return menuEnabledD;
  }

  public boolean isConnectEnabled() {
    return connectEnabled;
  }

  public boolean isMenuEnabledF() {
    return menuEnabledF;
  }

  public boolean isMenuEnabledJ() {
    return menuEnabledJ;
  }

  public boolean isMenuEnabledG() {
    return menuEnabledG;
  }

  public boolean isMenuEnabledH() {
    return menuEnabledH;
  }

  public boolean isMenuEnabledI() {
    return menuEnabledI;
  }

  public boolean isMenuEnabledK() {
    return menuEnabledK;
  }

  public boolean isMenuEnabledL() {
    return menuEnabledL;
  }

  public boolean isMenuEnabledE() {
    return menuEnabledE;
  }

  public String getRemoteDirectory() {
    return remoteDirectory;
  }

  /**
   * Method setRemoteDirectory
   *
   * @param s
   */
    public void setRemoteDirectory(String s) {
        remoteDirectory = s;
    }

    /**
     * Method setRenameSource
     *
     * @param s
     */
    public void setRenameSource(String s)  {
        renameSource = s;
    }

    /**
     * Method getRenameSource
     *
     * @return
     */
    public String getRenameSource() {
        return renameSource;
    }

    /**
     * Method setMoveTarget
     *
     * @param s
     */
    public void setMoveTarget(String s)  {
        moveTarget = s;
    }

    /**
     * Method getMoveTarget
     *
     * @return
     */
    public String getMoveTarget() {
        return moveTarget;
    }


  /**
   * Read an applet parameter; a missing or blank value falls back to the
   * default parameters. The result is trimmed.
   */
  public String getParameter(String s) {
    String defaultParams = null;
    String s1 = applet.getParameter(s);

    if (s1 != null  && s1.trim().length() != 0) {
          defaultParams = s1; }
          else {
            try {
                defaultParams = defaultParameters.getProperty(s);
          }       
          catch(Exception _ex) {
            defaultParams = s1;
          }
    }

    if (defaultParams != null)
      defaultParams = defaultParams.trim();

    return defaultParams;
  }


    static boolean isAborted(FtpAppletPanel p) {
        return p.aborted;
    }

    static void setAborted(FtpAppletPanel p, boolean b) {
        p.aborted = b;
      }

      static Vector getCachedVector(FtpAppletPanel p) {
      	return p.pendingMessages;
      	}

    static String getSharedTag() {
      return sharedTag;
    }

    static String getStatusTag() {
      return statusTag;
    }

  static String getLabelTag() {
    return labelTag;
  }

  static String getHeaderTag() {
    return headerTag;
  }

  static String getNewline() {
    return NEWLINE;
  }


    static TextArea getRefreshWorker(FtpAppletPanel p)  {
        return p.fileListListener;
    }

}
