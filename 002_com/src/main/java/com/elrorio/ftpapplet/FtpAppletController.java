package com.elrorio.ftpapplet;

import com.amazonaws.services.s3.model.Region;
import com.elrorio.BusyIndicator;
import com.elrorio.Callback2;
import com.elrorio.Configurable;
import com.elrorio.FileUtil;
import com.elrorio.PathUtils;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.S3FileTransfer;
import com.elrorio.filetransfer.FileTransferChangeDirEvent;
import com.elrorio.filetransfer.FileTransferCommandEvent;
import com.elrorio.filetransfer.FileTransferConnectedEvent;
import com.elrorio.filetransfer.FileTransferCreateDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteFileEvent;
import com.elrorio.filetransfer.FileTransferDisconnectedEvent;
import com.elrorio.filetransfer.FileTransferDownloadEvent;
import com.elrorio.filetransfer.FileTransferListener;
import com.elrorio.filetransfer.FileTransferRenameFileEvent;
import com.elrorio.filetransfer.FileTransferResponseEvent;
import com.elrorio.filetransfer.FileTransferUploadEvent;
import com.elrorio.filetransfer.FtpTransfer;
import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.filetransfer.RemoteEntry;
import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.filetransfer.TransferDefaults;
import com.elrorio.filetransfer.TransferException;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;
import java.util.Vector;

import java.security.cert.X509Certificate;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class FtpAppletController implements Callback2 {
    public static int flag, flags, controlFlag, controlState, debugMode, flowControl, flowFlag, flowState, guard, loopFlag, modeFlag, stopRequested, branchFlag, branchGuard, enableExportByRoot;
    public static final String encodedLabel;
    private static final long KILOBYTE = 1024L;
    private static final long MEGABYTE = 1048576L;
    private static final String kiloSuffix;
    private static final String megaSuffix;
    FileLoader consolePanel;
    FileLoader transferView;
    int certificateStatus;
    boolean certificateHandled;
    FileTransfer fileTransfer;
    private FtpApplet applet;
    private RadioOption asciiButton;
    private GroupRadioButton binaryButton;
    private ButtonGroup modeGroup;
    private Color backgroundColor;
    private Color foregroundColor;
    private Color panelColor;
    private Color buttonBackgroundColor;
    private Color buttonForegroundColor;
    private Color labelBackgroundColor;
    private Color labelForegroundColor;
    private Color textBackgroundColor;
    private Color textForegroundColor;
    private Color tableBackgroundColor;
    private Color tableForegroundColor;
    private Color headerBackgroundColor;
    private Color headerForegroundColor;
    private Color selectionBackgroundColor;
    private Color selectionForegroundColor;
    private Color statusBackgroundColor;
    private Color statusForegroundColor;
    private Color borderColor;
    private PaneActions localToolbar;
    private PaneActions remoteToolbar;
    private ActionBarButton connectButton;
    private ConfirmDialog connectionErrorDialog;
    private ConnectionSettings settings;
    private ConnectionDialog makeDirDialog;
    private PathTextField localDirectoryField;
    private PathTextField remoteDirectoryField;
    private MessageDialog deleteDialog;
    private NotifyingMenuItem disconnectButton;
    private StatusBar statusBar;
    private FileTablePanel localPanel;
    private FileListPanel remotePanel;
    private Hashtable history;
    private Hashtable siteTable;
    private Properties properties;
    private JPanel buttonPanel;
    private ResourceMessages messages;
    private PromptDialog2 renameDialog;
    private String currentFile;
    private String description;
    private String title;
    private String message;
    private String listenerClassName;
    private String helpUrl;
    private String errorUrl;
    private String homeUrl;
    private String webBaseUrl;
    private String webTarget;
    private String autoUploadPath;
    private String autoDownloadPath;
    private Queue<String> messageQueue;
    private SessionMonitor sessionMonitor;
    private boolean connected;
    private boolean localPanelVisible;
    private boolean remotePanelVisible;
    private boolean downloadAllowed;
    private boolean toolbarVisible;
    private boolean statusBarVisible;
    private boolean uploadAllowed;
    private boolean menuVisible;
    private boolean expanded;
    private boolean interrupted;
    private boolean localDeleteAllowed;
    private boolean remoteMakeDirAllowed;
    private boolean localMakeDirAllowed;
    private boolean remoteDeleteAllowed;
    private boolean remoteRenameAllowed;
    private boolean localRenameAllowed;
    private boolean verifyCertificates;
    private boolean promptsEnabled;
    private boolean showHiddenFiles;
    private boolean showFileSizes;
    private boolean showFileDates;
    private boolean buttonsEnabled;
    private boolean verbose;
    private boolean showFileTypes;
    private boolean sortDescending;
    private boolean sortByDate;
    private boolean showStatusMessages;
    private boolean singleSelection;
    private boolean showProgressDialog;
    private int timeout;
    private int maxVisibleRows;
    private String privateKeyPath;
    private String uploadSuffix;
    private boolean ignoreTransferErrors;
    private int uploadDepth;
    private String loginCommand;
    private boolean passiveMode;
    private ContextMenu localPopupMenu;
    private ContextMenu remotePopupMenu;
    private ConnectionSettings connection;
    private boolean confirmDelete;
    private boolean confirmRename;
    private long sourceSize;
    private long targetSize;
    private boolean preserveTimestamps;
    private boolean resumeTransfers;
    private boolean showLogonMessages;
    private boolean followSymlinks;
    private boolean useCache;
    private boolean compressionEnabled;
    private boolean detailedLogging;
    private String encoding;
    Container container;
    private RemoteFileManager settingsStore;
    private boolean silentFailure;
    X509Certificate[] serverCertificates;
    private Set<String> suppressedPrompts;
    private CertificateInfo trustedCertificate;
    private Hashtable directoryCache;
    private boolean allowMultipleSelection;
    private boolean showDirectoryTree;
    private boolean localDirEditable;
    private boolean remoteDirEditable;
    private int maxReconnectAttempts;
    private int reconnectAttempts;
    private long reconnectDelay;
    private int transferThreads;
    private int progressBarWidth;
    private Color progressColor;
    private int progressDialogWidth;
    private int localNameColumnWidth;
    private int localSizeColumnWidth;
    private int localDateColumnWidth;
    private int localTypeColumnWidth;
    private int remoteNameColumnWidth;
    private int remoteSizeColumnWidth;
    private int remoteDateColumnWidth;
    private int remoteTypeColumnWidth;
    private String dateFormat;
    private long maxUploadSize;
    private long maxDownloadSize;
    private boolean limitTransferSize;
    private String sizeAlignment;
    private String sizeFormat;
    private int dialogWidth;
    private boolean dialogWidthSet;
    private int siteManagerHeight;
    private boolean siteManagerHeightSet;
    private String nameAlignment;
    private String fontName;
    private boolean confirmOverwrite;
    private boolean showLocalSizeColumn;
    private boolean showLocalDateColumn;
    private boolean showLocalTypeColumn;
    private boolean showLocalAttributesColumn;
    private boolean showRemoteSizeColumn;
    private boolean showRemoteDateColumn;
    private boolean showRemoteTypeColumn;
    private boolean showRemoteAttributesColumn;
    private String languageCode;
    private boolean keepLocalDirectoryOnConnect;
    private boolean siteManagerEnabled;
    private boolean saveSites;
    private boolean savePasswords;
    private boolean resetConsoleOnDisconnect;
    private boolean statusLabelEnabled;
    private boolean showConnectionDetails;
    private boolean anonymousLogin;
    private boolean allowSiteEditing;
    private boolean readOnly;
    private String timestampFormat;
    private boolean disableLocalBrowsing;
    private boolean hideLocalPanel;
    private boolean useUploadSuffix;
    private boolean overwriteByDefault;
    private boolean showOverwritePrompt;
    private boolean showDownloadPrompt;
    private boolean showUploadPrompt;
    private boolean showDeletePrompt;
    private boolean bucketListing;
    private boolean enableDragAndDrop;
    private String uploadCallback;
    private String downloadCallback;
    private String deleteCallback;
    private String renameCallback;
    private String configurationName;
    private boolean logToFile;
    private boolean logTransfers;
    private boolean logCommands;
    private String[] asciiExtensions;
    private Long sizeLimit;
    private boolean sizeLimitEnabled;
    private JLabel statusLabel;
    private TransferDialog siteManagerDialog;
    BusyIndicator busyIndicator;
    private boolean busyShown;
    private final Object busyLock;
    private boolean showSplash;
    private boolean preferIpv4;
    private boolean showAbout;
    private boolean showOptions;
    private boolean showHelp;
    private boolean uploadQueueEnabled;
    private boolean useSingleSignOn;
    private String defaultUsername;
    private String defaultPassword;
    private Object cancelRequester;
    static final String[] STRINGS;

    static {
        String[] ss = new String[86];
        encodedLabel = decode(prepare(""));
        kiloSuffix = decode(prepare(""));
        megaSuffix = decode(prepare(""));
        ss[0] = decode(prepare(""));
        ss[1] = decode(prepare(""));
        ss[2] = decode(prepare(""));
        ss[3] = decode(prepare(""));
        ss[4] = decode(prepare(""));
        ss[5] = decode(prepare(""));
        ss[6] = decode(prepare(""));
        ss[7] = decode(prepare(""));
        ss[8] = decode(prepare(""));
        ss[9] = decode(prepare(""));
        ss[10] = decode(prepare(""));
        ss[11] = decode(prepare(""));
        ss[12] = decode(prepare(""));
        ss[13] = decode(prepare(""));
        ss[14] = decode(prepare(""));
        ss[15] = decode(prepare(""));
        ss[16] = decode(prepare(""));
        ss[17] = decode(prepare(""));
        ss[18] = decode(prepare(""));
        ss[19] = decode(prepare(""));
        ss[20] = decode(prepare(""));
        ss[21] = decode(prepare(""));
        ss[22] = decode(prepare(""));
        ss[23] = decode(prepare(""));
        ss[24] = decode(prepare(""));
        ss[25] = decode(prepare(""));
        ss[26] = decode(prepare(""));
        ss[27] = decode(prepare(""));
        ss[28] = decode(prepare(""));
        ss[29] = decode(prepare(""));
        ss[30] = decode(prepare(""));
        ss[31] = decode(prepare(""));
        ss[32] = decode(prepare(""));
        ss[33] = decode(prepare(""));
        ss[34] = decode(prepare(""));
        ss[35] = decode(prepare(""));
        ss[36] = decode(prepare(""));
        ss[37] = decode(prepare(""));
        ss[38] = decode(prepare(""));
        ss[39] = decode(prepare(""));
        ss[40] = decode(prepare(""));
        ss[41] = decode(prepare(""));
        ss[42] = decode(prepare(""));
        ss[43] = decode(prepare(""));
        ss[44] = decode(prepare(""));
        ss[45] = decode(prepare(""));
        ss[46] = decode(prepare(""));
        ss[47] = decode(prepare(""));
        ss[48] = decode(prepare(""));
        ss[49] = decode(prepare(""));
        ss[50] = decode(prepare(""));
        ss[51] = decode(prepare(""));
        ss[52] = decode(prepare(""));
        ss[53] = decode(prepare(""));
        ss[54] = decode(prepare(""));
        ss[55] = decode(prepare(""));
        ss[56] = decode(prepare(""));
        ss[57] = decode(prepare(""));
        ss[58] = decode(prepare(""));
        ss[59] = decode(prepare(""));
        ss[60] = decode(prepare(""));
        ss[61] = decode(prepare(""));
        ss[62] = decode(prepare(""));
        ss[63] = decode(prepare(""));
        ss[64] = decode(prepare(""));
        ss[65] = decode(prepare(""));
        ss[66] = decode(prepare(""));
        ss[67] = decode(prepare(""));
        ss[68] = decode(prepare(""));
        ss[69] = decode(prepare(""));
        ss[70] = decode(prepare(""));
        ss[71] = decode(prepare(""));
        ss[72] = decode(prepare(""));
        ss[73] = decode(prepare(""));
        ss[74] = decode(prepare(""));
        ss[75] = decode(prepare(""));
        ss[76] = decode(prepare(""));
        ss[77] = decode(prepare(""));
        ss[78] = decode(prepare(""));
        ss[79] = decode(prepare(""));
        ss[80] = decode(prepare(""));
        ss[81] = decode(prepare(""));
        ss[82] = decode(prepare(""));
        ss[83] = decode(prepare(""));
        ss[84] = decode(prepare(""));
        ss[85] = decode(prepare(""));
        STRINGS = ss;
    }

    public FtpAppletController() {
        consolePanel = null;
        certificateStatus = 0;
        certificateHandled = false;
        backgroundColor = Color.WHITE;
        tableBackgroundColor = Color.WHITE;
        tableForegroundColor = Color.BLACK;
        history = new Hashtable<>();
        siteTable = new Hashtable<>();
        autoUploadPath = null;
        autoDownloadPath = null;
        localPanelVisible = true;
        remotePanelVisible = true;
        downloadAllowed = true;
        toolbarVisible = true;
        statusBarVisible = true;
        uploadAllowed = true;
        menuVisible = true;
        expanded = true;
        localDeleteAllowed = true;
        remoteMakeDirAllowed = true;
        localMakeDirAllowed = true;
        remoteDeleteAllowed = true;
        remoteRenameAllowed = true;
        localRenameAllowed = true;
        verifyCertificates = true;
        promptsEnabled = true;
        showHiddenFiles = true;
        showFileSizes = true;
        showFileDates = true;
        buttonsEnabled = true;
        verbose = true;
        showFileTypes = true;
        sortDescending = false;
        sortByDate = false;
        showStatusMessages = false;
        singleSelection = false;
        showProgressDialog = true;
        maxVisibleRows = 200;
        privateKeyPath = "";
        uploadSuffix = "";
        ignoreTransferErrors = false;
        uploadDepth = 0;
        loginCommand = "";
        passiveMode = false;
        confirmDelete = true;
        confirmRename = true;
        sourceSize = 0L;
        targetSize = 0L;
        preserveTimestamps = true;
        resumeTransfers = true;
        showLogonMessages = true;
        followSymlinks = false;
        useCache = false;
        compressionEnabled = false;
        detailedLogging = false;
        encoding = STRINGS[37];
        silentFailure = false;
        suppressedPrompts = null;
        trustedCertificate = null;
        directoryCache = null;
        allowMultipleSelection = true;
        showDirectoryTree = true;
        localDirEditable = true;
        remoteDirEditable = true;
        reconnectAttempts = 0;
        dateFormat = STRINGS[36];
        sizeAlignment = null;
        sizeFormat = STRINGS[35];
        dialogWidthSet = false;
        siteManagerHeightSet = false;
        nameAlignment = null;
        confirmOverwrite = true;
        showLocalSizeColumn = true;
        showLocalDateColumn = true;
        showLocalTypeColumn = true;
        showLocalAttributesColumn = true;
        showRemoteSizeColumn = true;
        showRemoteDateColumn = true;
        showRemoteTypeColumn = true;
        showRemoteAttributesColumn = true;
        languageCode = null;
        keepLocalDirectoryOnConnect = true;
        siteManagerEnabled = false;
        saveSites = false;
        savePasswords = true;
        resetConsoleOnDisconnect = true;
        statusLabelEnabled = false;
        showConnectionDetails = false;
        anonymousLogin = false;
        allowSiteEditing = true;
        readOnly = false;
        disableLocalBrowsing = false;
        hideLocalPanel = false;
        useUploadSuffix = true;
        overwriteByDefault = false;
        showOverwritePrompt = true;
        showDownloadPrompt = true;
        showUploadPrompt = true;
        showDeletePrompt = true;
        bucketListing = false;
        enableDragAndDrop = false;
        uploadCallback = null;
        downloadCallback = null;
        deleteCallback = null;
        renameCallback = null;
        configurationName = null;
        logToFile = false;
        logTransfers = false;
        logCommands = false;
        asciiExtensions = TransferDefaults.ASCII_EXTENSIONS;
        sizeLimit = TransferDefaults.SIZE_LIMIT;
        sizeLimitEnabled = false;
        statusLabel = null;
        siteManagerDialog = null;
        busyIndicator = null;
        busyShown = false;
        busyLock = new Object();
        showSplash = true;
        preferIpv4 = true;
        showAbout = true;
        showOptions = true;
        showHelp = true;
        uploadQueueEnabled = false;
        useSingleSignOn = false;
        defaultUsername = null;
        defaultPassword = null;
        cancelRequester = null;
        messageQueue = new LinkedList<>();
        sessionMonitor = new SessionMonitor(this);
        sessionMonitor.activate();
        maxReconnectAttempts = 10;
        reconnectDelay = 1000L;
        transferThreads = 3;
        progressBarWidth = 166;
        progressColor = FtpApplet.DEFAULT_PROGRESS_COLOR;
        progressDialogWidth = 600;
        localNameColumnWidth = FtpApplet.DEFAULT_LOCAL_NAME_COLUMN_WIDTH;
        localSizeColumnWidth = FtpApplet.DEFAULT_LOCAL_SIZE_COLUMN_WIDTH;
        localDateColumnWidth = FtpApplet.DEFAULT_LOCAL_DATE_COLUMN_WIDTH;
        localTypeColumnWidth = FtpApplet.DEFAULT_LOCAL_TYPE_COLUMN_WIDTH;
        remoteNameColumnWidth = FtpApplet.DEFAULT_REMOTE_NAME_COLUMN_WIDTH;
        remoteSizeColumnWidth = FtpApplet.DEFAULT_REMOTE_SIZE_COLUMN_WIDTH;
        remoteDateColumnWidth = FtpApplet.DEFAULT_REMOTE_DATE_COLUMN_WIDTH;
        remoteTypeColumnWidth = FtpApplet.DEFAULT_REMOTE_TYPE_COLUMN_WIDTH;
        maxUploadSize = FtpApplet.DEFAULT_MAX_UPLOAD_SIZE;
        maxDownloadSize = FtpApplet.DEFAULT_MAX_DOWNLOAD_SIZE;
        limitTransferSize = FtpApplet.DEFAULT_LIMIT_TRANSFER_SIZE;
        dialogWidth = 500;
        siteManagerHeight = 390;
        fontName = STRINGS[67];
        timestampFormat = STRINGS[66];
    }

    public FtpAppletController(boolean minimal) {
        consolePanel = null;
        certificateStatus = 0;
        certificateHandled = false;
        backgroundColor = Color.WHITE;
        tableBackgroundColor = Color.WHITE;
        tableForegroundColor = Color.BLACK;
        history = new Hashtable<>();
        siteTable = new Hashtable<>();
        autoUploadPath = null;
        autoDownloadPath = null;
        localPanelVisible = true;
        remotePanelVisible = true;
        downloadAllowed = true;
        toolbarVisible = true;
        statusBarVisible = true;
        uploadAllowed = true;
        menuVisible = true;
        expanded = true;
        localDeleteAllowed = true;
        remoteMakeDirAllowed = true;
        localMakeDirAllowed = true;
        remoteDeleteAllowed = true;
        remoteRenameAllowed = true;
        localRenameAllowed = true;
        verifyCertificates = true;
        promptsEnabled = true;
        showHiddenFiles = true;
        showFileSizes = true;
        showFileDates = true;
        buttonsEnabled = true;
        verbose = true;
        showFileTypes = true;
        sortDescending = false;
        sortByDate = false;
        showStatusMessages = false;
        singleSelection = false;
        showProgressDialog = true;
        maxVisibleRows = 200;
        privateKeyPath = "";
        uploadSuffix = "";
        ignoreTransferErrors = false;
        uploadDepth = 0;
        loginCommand = "";
        passiveMode = false;
        confirmDelete = true;
        confirmRename = true;
        sourceSize = 0L;
        targetSize = 0L;
        preserveTimestamps = true;
        resumeTransfers = true;
        showLogonMessages = true;
        followSymlinks = false;
        useCache = false;
        compressionEnabled = false;
        detailedLogging = false;
        encoding = STRINGS[37];
        silentFailure = false;
        suppressedPrompts = null;
        trustedCertificate = null;
        directoryCache = null;
        allowMultipleSelection = true;
        showDirectoryTree = true;
        localDirEditable = true;
        remoteDirEditable = true;
        reconnectAttempts = 0;
        dateFormat = STRINGS[36];
        sizeAlignment = null;
        sizeFormat = STRINGS[35];
        dialogWidthSet = false;
        siteManagerHeightSet = false;
        nameAlignment = null;
        confirmOverwrite = true;
        showLocalSizeColumn = true;
        showLocalDateColumn = true;
        showLocalTypeColumn = true;
        showLocalAttributesColumn = true;
        showRemoteSizeColumn = true;
        showRemoteDateColumn = true;
        showRemoteTypeColumn = true;
        showRemoteAttributesColumn = true;
        languageCode = null;
        keepLocalDirectoryOnConnect = true;
        siteManagerEnabled = false;
        saveSites = false;
        savePasswords = true;
        resetConsoleOnDisconnect = true;
        statusLabelEnabled = false;
        showConnectionDetails = false;
        anonymousLogin = false;
        allowSiteEditing = true;
        readOnly = false;
        disableLocalBrowsing = false;
        hideLocalPanel = false;
        useUploadSuffix = true;
        overwriteByDefault = false;
        showOverwritePrompt = true;
        showDownloadPrompt = true;
        showUploadPrompt = true;
        showDeletePrompt = true;
        bucketListing = false;
        enableDragAndDrop = false;
        uploadCallback = null;
        downloadCallback = null;
        deleteCallback = null;
        renameCallback = null;
        configurationName = null;
        logToFile = false;
        logTransfers = false;
        logCommands = false;
        asciiExtensions = TransferDefaults.ASCII_EXTENSIONS;
        sizeLimit = TransferDefaults.SIZE_LIMIT;
        sizeLimitEnabled = false;
        statusLabel = null;
        siteManagerDialog = null;
        busyIndicator = null;
        busyShown = false;
        busyLock = new Object();
        showSplash = true;
        preferIpv4 = true;
        showAbout = true;
        showOptions = true;
        showHelp = true;
        uploadQueueEnabled = false;
        useSingleSignOn = false;
        defaultUsername = null;
        defaultPassword = null;
        cancelRequester = null;
    }

    public boolean isCloudStorage() {
        return getConnection().getProtocol().equals(STRINGS[72]) || getConnection().getProtocol().equals(STRINGS[71]);
    }

    public FileListPanel getRemotePanel() {
        return remotePanel;
    }

    public void setBucketListing(boolean bucketListing) {
        this.bucketListing = bucketListing;
    }

    public boolean isBucketListing() {
        return bucketListing;
    }

    public void setCertificateStatus(int certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public FileTransfer getFileTransfer() {
        return fileTransfer;
    }

    public void createDirectoryCache() {
        directoryCache = new Hashtable<>();
    }

    public int getReconnectAttempts() {
        return reconnectAttempts;
    }

    public void incrementReconnectAttempts() {
        reconnectAttempts++;
    }

    public void resetReconnectAttempts() {
        reconnectAttempts = 0;
    }

    public Hashtable getDirectoryCache() {
        return directoryCache;
    }

    public void clearDirectoryCache() {
        if (directoryCache != null) {
            directoryCache.clear();
        }
    }

    private void loadStoredSettings() throws Exception {
        RemoteFileManager store = getSettingsStore();
        if (store == null) {
            setSettingsStore(new TransferListModel(getConfigSettings()));
        } else {
            TransferListModel localStore = (TransferListModel) store;
            setSettingsStore(new TransferListModel(getConfigSettings(), localStore.getFile()));
        }
        TransferListModel localStore = (TransferListModel) getSettingsStore();
        String siteKey = connection.getSiteKey();
        suppressedPrompts = localStore.getEntryKeys(siteKey);
        trustedCertificate = localStore.findProxy(siteKey);
    }

    public void loadSettings(boolean showDialog) throws Exception {
        TransferListModel store = new TransferListModel(getConfigSettings());
        setSettingsStore(store);
        String siteKey = connection.getSiteKey();
        suppressedPrompts = store.getEntryKeys(siteKey);
        trustedCertificate = store.findProxy(siteKey);
        createSiteManager(store);
        if (showDialog) {
            siteManagerDialog.display();
        }
    }

    public void loadSettings(File file, boolean showDialog) throws Exception {
        TransferListModel store = new TransferListModel(getConfigSettings(), file);
        setSettingsStore(store);
        String siteKey = connection.getSiteKey();
        suppressedPrompts = store.getEntryKeys(siteKey);
        trustedCertificate = store.findProxy(siteKey);
        createSiteManager(store);
        if (showDialog) {
            siteManagerDialog.display();
        }
    }

    public void loadSettings(TransferListModel store, boolean showDialog) throws Exception {
        setSettingsStore(store);
        String siteKey = connection.getSiteKey();
        suppressedPrompts = store.getEntryKeys(siteKey);
        trustedCertificate = store.findProxy(siteKey);
        createSiteManager(store);
        if (showDialog) {
            siteManagerDialog.display();
        }
    }

    public void startKeepAlive() {
        if (fileTransfer != null && fileTransfer.isConnected()) {
            fileTransfer.startKeepAlive();
        }
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void stopKeepAlive() {
        if (fileTransfer != null && fileTransfer.isConnected()) {
            fileTransfer.stopKeepAlive();
        }
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }

    public Color getPanelColor() {
        return panelColor;
    }

    public void setConnected(boolean connected) {
        if (!connected) {
            connectButton.setEnabled(true);
            disconnectButton.setEnabled(false);
            setUploadIntoEnabled(false);
            disableRemoteControls();
        } else {
            connectButton.setEnabled(false);
            disconnectButton.setEnabled(true);
        }
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setSettings(ConnectionSettings settings) {
        this.settings = settings;
    }

    public ConnectionSettings getSettings() {
        return settings;
    }

    public void setPrivateKeyPath(String privateKeyPath) {
        this.privateKeyPath = privateKeyPath;
    }

    private void applyPassiveMode() {
        String protocol = connection.getProtocol();
        boolean ftp = protocol != null && protocol.toLowerCase().startsWith(STRINGS[50]);
        if (passiveMode && ftp) {
            if (fileTransfer instanceof FtpTransfer) {
                ((FtpTransfer) fileTransfer).setPassive(true);
                return;
            }
            if (fileTransfer instanceof FtpsTransfer) {
                ((FtpsTransfer) fileTransfer).setPassive(true);
            }
        }
    }

    public boolean isPassiveMode() {
        return passiveMode;
    }

    private void sendLoginCommand() throws TransferException {
        if (settings.getProtocol().equalsIgnoreCase(STRINGS[76])) {
            ((FtpsTransfer) fileTransfer).sendCommand(loginCommand);
            return;
        }
        if (settings.getProtocol().equalsIgnoreCase(STRINGS[50])) {
            ((FtpTransfer) fileTransfer).sendCommand(loginCommand);
        }
    }

    public String getLoginCommand() {
        return loginCommand;
    }

    public String getPrivateKeyPath() {
        return privateKeyPath;
    }

    private void loadPrivateKey() {}

    public Color getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public Color getButtonForegroundColor() {
        return buttonForegroundColor;
    }

    public Color getLabelBackgroundColor() {
        return labelBackgroundColor;
    }

    public Color getLabelForegroundColor() {
        return labelForegroundColor;
    }

    public Color getTextBackgroundColor() {
        return textBackgroundColor;
    }

    public Color getTextForegroundColor() {
        return textForegroundColor;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void changeLocalDirectory(File file, boolean skip) {
        if (skip) {
            return;
        }
        boolean failed = false;
        File previous = localPanel.getDirectory();
        if (settings.isLocalRestricted()) {
            String root = settings.getLocalRoot();
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(root)) {
                if (absolutePath.startsWith(root.endsWith(File.separator) ? root : root + File.separator)) {
                    if (absolutePath.indexOf(STRINGS[6]) != -1) {
                        failed = true;
                    }
                } else {
                    failed = true;
                }
            }
        }
        if (!failed) {
            try {
                if (file.exists() && file.isDirectory()) {
                    localPanel.setDirectory(file);
                    localPanel.refresh();
                    localDirectoryField.setText(file.getAbsolutePath());
                    if (fileTransfer != null) {
                        fileTransfer.setLocalDir(file);
                    }
                } else {
                    throw new RuntimeException(STRINGS[8]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
        }
        if (failed) {
            if (previous != null) {
                localDirectoryField.setText(previous.getAbsolutePath());
                showError(messages.getString(STRINGS[4]), messages.getString(STRINGS[7]));
                return;
            }
            File home = FtpApplet.getHomeDirectory();
            localPanel.setDirectory(home);
            localPanel.refresh();
            localDirectoryField.setText(home.getAbsolutePath());
        }
    }

    public String getLocalDirectoryText() {
        return localDirectoryField.getText();
    }

    public void changeLocalDirectory(File file) {
        boolean failed = false;
        File previous = localPanel.getDirectory();
        if (settings.isLocalRestricted()) {
            String root = settings.getLocalRoot();
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(root)) {
                if (absolutePath.startsWith(root.endsWith(File.separator) ? root : root + File.separator)) {
                    if (absolutePath.indexOf(STRINGS[6]) != -1) {
                        failed = true;
                    }
                } else {
                    failed = true;
                }
            }
        }
        if (!failed) {
            try {
                if (file.exists() && file.isDirectory()) {
                    localPanel.setDirectory(file);
                    localPanel.refresh();
                    localDirectoryField.setText(file.getAbsolutePath());
                    if (fileTransfer != null) {
                        fileTransfer.setLocalDir(file);
                    }
                } else {
                    throw new RuntimeException(STRINGS[8]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
        }
        if (failed) {
            if (previous != null) {
                localDirectoryField.setText(previous.getAbsolutePath());
                showError(messages.getString(STRINGS[4]), messages.getString(STRINGS[7]));
                return;
            }
            File home = FtpApplet.getHomeDirectory();
            localPanel.setDirectory(home);
            localPanel.refresh();
            localDirectoryField.setText(home.getAbsolutePath());
        }
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public Color getTableBackgroundColor() {
        return tableBackgroundColor;
    }

    public Color getTableForegroundColor() {
        return tableForegroundColor;
    }

    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(1);
        format.setMinimumFractionDigits(1);
        if (size > 1048576L) {
            return format.format(size / 1.048576E06) + megaSuffix;
        }
        if (size > 1024L) {
            return format.format(size / 1024.0) + kiloSuffix;
        }
        return size + STRINGS[0];
    }

    // Applet parameters take precedence; the properties are the fallback.
    public String getParameter(String name) {
        String value = null;
        if (applet != null) {
            value = applet.getParameter(name);
            if (value == null || value.trim().length() == 0) {
                try {
                    value = properties.getProperty(name);
                } catch (Exception e) {}
            }
            if (value != null) {
                value = value.trim();
            }
        }
        return value;
    }

    public boolean getBooleanParameter(String name, boolean defaultValue) {
        String value = getParameter(name);
        return value != null ? Boolean.valueOf(value).booleanValue() : defaultValue;
    }

    public boolean isLocalPanelVisible() {
        return localPanelVisible;
    }

    public boolean isRemotePanelVisible() {
        return remotePanelVisible;
    }

    public boolean isAutoLoginRequested() {
        boolean booleanValue;
        try {
            booleanValue = new Boolean(getParameter(STRINGS[32]));
        } catch (Exception e) {
            booleanValue = false;
        }
        return booleanValue;
    }

    public boolean isDownloadAllowed() {
        return downloadAllowed;
    }

    public boolean isToolbarVisible() {
        return toolbarVisible;
    }

    public boolean isStatusBarVisible() {
        return statusBarVisible;
    }

    public boolean isUploadAllowed() {
        return uploadAllowed;
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLocalDeleteAllowed() {
        return localDeleteAllowed;
    }

    public boolean isLocalRenameAllowed() {
        return localRenameAllowed;
    }

    public boolean isLocalMakeDirAllowed() {
        return localMakeDirAllowed;
    }

    public Color getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public Color getHeaderForegroundColor() {
        return headerForegroundColor;
    }

    public void setSocksProxy(String host, String portText) {
        int port;
        try {
            port = Integer.parseInt(portText);
        } catch (Exception e) {
            port = 1080;
        }
        settings.setSocksHost(host);
        settings.setSocksPort(port);
    }

    public RemoteFileManager getSettingsStore() {
        return settingsStore;
    }

    public void setSettingsStore(RemoteFileManager settingsStore) {
        this.settingsStore = settingsStore;
    }

    public void setSilentFailure(boolean silentFailure) {
        this.silentFailure = silentFailure;
    }

    public Enumeration getHistory() {
        return history.elements();
    }

    public boolean isRemoteMakeDirAllowed() {
        return remoteMakeDirAllowed;
    }

    public void resetRemoteControls() {
        setRemoteNavigationEnabled(true);
        setRemoteMakeDirEnabled(true);
        setRemoteRefreshEnabled(true);
        setDownloadEnabled(false);
        setRemoteRenameEnabled(false);
        setRemoteDeleteEnabled(false);
    }

    public boolean isRemoteDeleteAllowed() {
        return remoteDeleteAllowed;
    }

    // Resolves parent references in a path.
    private String normalizePath(String path) {
        if (path == null) {
            return path;
        }
        String trimmed = path.replace("", "").trim();
        StringBuilder builder = new StringBuilder();
        Vector<String> parts = new Vector<>();
        Vector<String> result = new Vector<>();
        try {
            String[] tokens = trimmed.split("");
            for (int i = 0; i < tokens.length; i++) {
                if (tokens[i].length() > 0) {
                    parts.add(tokens[i]);
                }
            }
            for (int i = 0; i < parts.size(); i++) {
                String part = parts.get(i).toString().trim();
                if (part.equals(STRINGS[6])) {
                    if (result.size() - 1 >= 0) {
                        result.remove(result.size() - 1);
                    }
                } else {
                    result.add(part);
                }
            }
            builder.append("");
            for (int i = 0; i < result.size(); i++) {
                builder.append(result.elementAt(i));
                builder.append("");
            }
            builder.deleteCharAt(builder.length() - 1);
        } catch (Exception e) {}
        return builder.length() > 0 ? builder.toString() : trimmed;
    }

    public synchronized void changeRemoteDirectory(String path) {
        showBusy();
        if (isCloudStorage() && isBucketListing()) {
            if (path.equals(STRINGS[6])) {
                refreshRemote();
                return;
            }
            disableRemoteControls();
            S3FileTransfer cloudTransfer = (S3FileTransfer) getFileTransfer();
            try {
                cloudTransfer.setDir(path);
                refreshRemote();
            } catch (TransferException e) {
                e.printStackTrace();
            }
            enableRemoteNavigation();
            setBucketListing(false);
            hideBusy();
            return;
        }
        boolean failed = false;
        boolean restricted = false;
        disableRemoteControls();
        String current = normalizePath(remotePanel.getDirectory());
        if (settings.isRemoteRestricted()) {
            String root = settings.getRemoteRoot();
            if (!path.equals(root)) {
                if (path.startsWith(root.endsWith(PathConstants.SEPARATOR) ? root : root + PathConstants.SEPARATOR)) {
                    if (path.contains(STRINGS[6])) {
                        failed = true;
                        restricted = true;
                    }
                } else if (path.equals(STRINGS[6])) {
                    if (current.equals(root)) {
                        failed = true;
                        restricted = true;
                    }
                } else if (path.startsWith(STRINGS[6])) {
                    failed = true;
                    restricted = true;
                } else if (path.startsWith("")) {
                    failed = true;
                    restricted = true;
                }
            }
        }
        if (!restricted) {
            try {
                if (path.equals(STRINGS[6])) {
                    try {
                        if (fileTransfer instanceof FileTransfer) {
                            fileTransfer.setDir(STRINGS[10]);
                        } else {
                            fileTransfer.setDirUp();
                        }
                        if (isCloudStorage()) {
                            S3FileTransfer cloudTransfer = (S3FileTransfer) getFileTransfer();
                            if (cloudTransfer.getDir() == null || cloudTransfer.getDir().trim().isEmpty() || cloudTransfer.getDir().equals("")) {
                                remoteDirectoryField.setText("");
                                setBucketListing(true);
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else if (path.trim().equals("")) {
                    fileTransfer.setDir(current);
                } else {
                    fileTransfer.setDir(path);
                }
                refreshRemote();
            } catch (TransferException e) {
                failed = true;
            }
        }
        if (failed) {
            remoteDirectoryField.setText(current);
            enableRemoteNavigation();
            if (restricted) {
                showError(messages.getString(STRINGS[4]), messages.getString(STRINGS[11]));
            } else {
                showError(messages.getString(STRINGS[4]), messages.getString(STRINGS[7]));
            }
        }
        hideBusy();
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public boolean isRemoteRenameAllowed() {
        return remoteRenameAllowed;
    }

    public void setRemoteDirectoryText(String text) {
        remoteDirectoryField.setText(text);
    }

    public String getRemoteDirectoryText() {
        return remoteDirectoryField.getText();
    }

    public void setAsciiSelected(boolean selected) {
        modeGroup.setSelected(asciiButton.getModel(), selected);
    }

    public void setBinarySelected(boolean selected) {
        modeGroup.setSelected(binaryButton.getModel(), selected);
    }

    public void setConnection(ConnectionSettings connection) {
        this.connection = connection;
    }

    public ConnectionSettings getConnection() {
        return connection;
    }

    public Color getSelectionBackgroundColor() {
        return selectionBackgroundColor;
    }

    public Color getSelectionForegroundColor() {
        return selectionForegroundColor;
    }

    public boolean isVerifyCertificates() {
        return verifyCertificates;
    }

    public boolean isShowHiddenFiles() {
        return showHiddenFiles;
    }

    public boolean isPromptEnabled(String prompt) {
        return promptsEnabled && (suppressedPrompts == null || !suppressedPrompts.contains(prompt));
    }

    public boolean isShowFileSizes() {
        return showFileSizes;
    }

    public boolean isShowFileDates() {
        return showFileDates;
    }

    public boolean isButtonsEnabled() {
        return buttonsEnabled;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isSortDescending() {
        return sortDescending;
    }

    public boolean isSortByDate() {
        return sortByDate;
    }

    public boolean isShowFileTypes() {
        return showFileTypes;
    }

    public boolean isShowStatusMessages() {
        return showStatusMessages;
    }

    public boolean isSingleSelection() {
        return singleSelection;
    }

    public boolean isResumeEnabled() {
        return resumeTransfers;
    }

    public boolean isConfirmDelete() {
        return confirmDelete;
    }

    public boolean isConfirmRename() {
        return confirmRename;
    }

    public String getString(String key) {
        return key != null ? messages.getString(key) : "";
    }

    public String formatString(String key, Object[] arguments) {
        return MessageFormat.format(getString(key), arguments);
    }

    public int getMaxVisibleRows() {
        return maxVisibleRows;
    }

    public Color getStatusBackgroundColor() {
        return statusBackgroundColor;
    }

    public Color getStatusForegroundColor() {
        return statusForegroundColor;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public Enumeration getSiteNames() {
        return siteTable.keys();
    }

    public void setSiteTable(Hashtable siteTable) {
        this.siteTable = siteTable;
    }

    public Hashtable getSiteTable() {
        return siteTable;
    }

    public String getUploadSuffix() {
        return uploadSuffix;
    }

    public int getUploadDepth() {
        return uploadDepth;
    }

    public boolean isIgnoreTransferErrors() {
        return ignoreTransferErrors;
    }

    public void showOptionsDialog() {
        JFrame dialogSettings = new JFrame();
        new SettingsDialog(this, dialogSettings, getString(STRINGS[69])).setVisible(true);
    }

    public void addToHistory(String entry) {
        history.put(entry, entry);
    }

    public void showLocalChangeDirectoryDialog() {
        if (localDirectoryField.isEnabled()) {
            JFrame dialogSettings = new JFrame();
            new DirectoryChooserDialog(this, false, dialogSettings, getString(STRINGS[84])).setVisible(true);
        }
    }

    public void showRemoteChangeDirectoryDialog() {
        if (connected && remoteDirectoryField.isEnabled()) {
            JFrame dialogSettings = new JFrame();
            new DirectoryChooserDialog(this, true, dialogSettings, getString(STRINGS[78])).setVisible(true);
        }
    }

    public static void centerWindow(Window window) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = window.getSize().width;
        int height = window.getSize().height;
        window.setLocation((screenSize.width - width) / 2, (screenSize.height - height) / 2);
    }

    public void onChangeDir(FileTransferChangeDirEvent event) {
        log(STRINGS[85] + event.getDirectory());
    }

    public void clearSiteTable() {
        siteTable.clear();
    }

    public void onCommand(FileTransferCommandEvent event) {}

    public FileTransfer getTransfer() {
        return fileTransfer;
    }

    public boolean isPreserveTimestamps() {
        return preserveTimestamps;
    }

    public boolean isResumeTransfers() {
        return resumeTransfers;
    }

    public void setButtonPanelEnabled(boolean enabled) {
        int componentCount = getButtonPanel().getComponentCount();
        for (int i = 0; i < componentCount; i++) {
            getButtonPanel().getComponent(i).setEnabled(enabled && isButtonsEnabled());
        }
        getButtonPanel().repaint();
    }

    public LabeledFlag connect(boolean keepLocalDirectory, String password) {
        try {
            showBusy();
            System.setProperty(STRINGS[75], new Boolean(isPreferIpv4()).toString());
            consolePanel.setBusy(true);
            loadStoredSettings();
            if (!preserveTimestamps) {
                TransferFactory.preserveTimestamps = preserveTimestamps;
            }
            if (resumeTransfers) {
                TransferFactory.resumeTransfers = true;
            }
            TransferFactory.session = this;
            fileTransfer = TransferFactory.create(connection);
            try {
                if (listenerClassName != null && listenerClassName.trim().length() > 0) {
                    FileTransferListener listener = (FileTransferListener) Class.forName(listenerClassName.trim()).newInstance();
                    fileTransfer.addListener(listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection.getLocalDirectory() == null || connection.getLocalDirectory().equals("")) {
                fileTransfer.setLocalDir(localPanel.getDirectory());
            } else if (new File(connection.getLocalDirectory()).exists()) {
                changeLocalDirectory(new File(connection.getLocalDirectory()), keepLocalDirectory);
            }
            fileTransfer.setDebug(connection.isDebug());
            if (connection.isDebug()) {
                String debugPath = connection.getDebugFile();
                if (debugPath != null && debugPath.length() > 0) {
                    try {
                        File file = new File(debugPath);
                        fileTransfer.setDebugStream(new PrintStream(new FileOutputStream(file)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        fileTransfer.setDebugStream(consolePanel.getPrintStream());
                    }
                } else {
                    fileTransfer.setDebugStream(consolePanel.getPrintStream());
                }
            }
            fileTransfer.setHostname(connection.getHostname());
            fileTransfer.setUser(connection.getUsername());
            fileTransfer.setPassword(password);
            fileTransfer.setPort(connection.getPort());
            fileTransfer.setConnectionMode(connection.getConnectionMode());
            if (connection.getProtocol().startsWith(STRINGS[76])) {
                if (isVerifyCertificates()) {
                    installCertificateVerifier(trustedCertificate);
                }
                ((FtpsTransfer) fileTransfer).setCompression(compressionEnabled);
            } else if (connection.getProtocol().startsWith(STRINGS[50])) {
                ((FtpTransfer) fileTransfer).setCompression(compressionEnabled);
            }
            if (connection.getProtocol().startsWith(STRINGS[74]) && !privateKeyPath.equals("")) {
                loadPrivateKey();
            }
            if (timeout != 0) {
                fileTransfer.setTimeout((long) timeout);
            }
            if (connection.isProxyEnabled()) {
                fileTransfer.setProxyHost(connection.getProxyHost(), connection.getProxyPort());
                fileTransfer.setProxyAuthentication(connection.getProxyUser(), connection.getProxyPassword());
                fileTransfer.setProxyType(connection.getProxyType());
            }
            if (isVerbose()) {
                log(STRINGS[77]);
            }
            applyPassiveMode();
            if (encoding != null) {
                fileTransfer.setEncoding(encoding);
            }
            fileTransfer.connect();
            if (PathUtils.isNotEmpty(loginCommand)) {
                sendLoginCommand();
            }
            if (settings.getProtocol().equalsIgnoreCase(STRINGS[76]) && settings.isDataProtectionSet()) {
                ((FtpsTransfer) fileTransfer).setDataProtection(settings.getDataProtection());
                ((FtpsTransfer) fileTransfer).applyDataProtection();
            }
            if (settings.isRootAtLogin()) {
                String dir = fileTransfer.getDir();
                settings.setRemoteRoot(dir);
                settings.setRemoteRestricted(true);
            }
            enableRemoteTable();
            remotePanel.setConnected(true);
            setStatus(messages.getString(STRINGS[33]) + " " + messages.getString(STRINGS[73]));
            getConsolePanel().setConnected(true);
            getConsolePanel().refresh();
            setMaxReconnectAttempts(getMaxReconnectAttempts());
            resetReconnectAttempts();
            setConnected(true);
        } catch (TransferException e) {
            disconnect();
            e.printStackTrace();
            handleConnectError(e);
            setConnected(false);
        } catch (Exception e) {
            disconnect();
            e.printStackTrace();
            showConnectionError();
            setConnected(false);
            log(STRINGS[58]);
        } finally {
            hideBusy();
        }
        return new LabeledFlag(password, isConnected());
    }

    private void setStatus(String text) {
        JLabel label = getStatusLabel();
        if (label != null && isStatusLabelEnabled()) {
            label.setText(text);
            label.setBackground(Color.RED);
            label.repaint();
        }
    }

    // Logging is disabled.
    public void log(String text) {}

    public void showSiteManager() {
        if (siteManagerDialog == null) {
            if (container instanceof JApplet) {
                siteManagerDialog = new TransferDialog(this, JOptionPane.getFrameForComponent(applet), getString(STRINGS[9]), isModalDialogs(), getSiteManagerHeight());
                siteManagerDialog.display();
                return;
            }
            siteManagerDialog = new TransferDialog(this, (JFrame) container, getString(STRINGS[9]), isModalDialogs(), 415);
            return;
        }
        siteManagerDialog.display();
    }

    public void createSiteManager(RemoteFileManager store) {
        if (container instanceof JApplet) {
            siteManagerDialog = new TransferDialog(this, store, JOptionPane.getFrameForComponent(applet), getString(STRINGS[9]), isModalDialogs(), getSiteManagerHeight());
            return;
        }
        siteManagerDialog = new TransferDialog(this, store, (JFrame) container, getString(STRINGS[9]), isModalDialogs(), 415);
    }

    private int getSiteManagerHeight() {
        int height = 390;
        if (isSiteManagerHeightSet()) {
            height = siteManagerHeight;
        }
        return height;
    }

    public void startConnectionThread() {
        new ConnectionThread(this).start();
    }

    public void onConnected(FileTransferConnectedEvent event) {
        connected = true;
        consolePanel.refresh();
        log(STRINGS[24] + event.getHostname());
    }

    public void showConnectionError() {
        connectionErrorDialog = new ConfirmDialog(this, new JFrame(), messages.getString(STRINGS[4]));
        centerWindow((Window) connectionErrorDialog);
        connectionErrorDialog.setVisible(true);
    }

    public void onCreateDir(FileTransferCreateDirEvent event) {
        log(STRINGS[13] + event.getDirectory() + STRINGS[12] + event.getPath());
    }

    public void makeLocalDirectory(String name) {
        boolean failed = false;
        try {
            File dir = localPanel.getDirectory();
            if (!new File(dir, name).mkdir()) {
                failed = true;
            }
        } catch (Exception e) {
            failed = false;
        }
        if (failed) {
            showError(messages.getString(STRINGS[4]), messages.getString(STRINGS[5]));
            return;
        }
        refreshLocal();
    }

    public void showLocalMakeDirDialog() {
        new ConnectionDialog(this, false, new JFrame(), messages.getString(STRINGS[27])).setVisible(true);
    }

    public void createBucket(String name, Region region) {
        try {
            S3FileTransfer cloudTransfer = (S3FileTransfer) getFileTransfer();
            if (!isBucketListing()) {
                cloudTransfer.makeDir(name);
            } else {
                cloudTransfer.makeDir(name);
            }
        } catch (FileTransferException e) {
            e.printStackTrace();
            AuthorizationHandler.handle(this);
        } catch (TransferException e) {
            e.printStackTrace();
        }
        if (directoryCache != null) {
            directoryCache.remove(remoteDirectoryField.getText().trim());
        }
        refreshRemote();
    }

    public void makeRemoteDirectory(String name) {
        try {
            if (!isCloudStorage()) {
                fileTransfer.makeDir(name);
            } else if (!isBucketListing()) {
                fileTransfer.makeDir(name);
            } else {
                ((S3FileTransfer) fileTransfer).makeDir(name);
            }
        } catch (FileTransferException e) {
            e.printStackTrace();
            AuthorizationHandler.handle(this);
        } catch (TransferException e) {
            e.printStackTrace();
        }
        if (directoryCache != null) {
            directoryCache.remove(remoteDirectoryField.getText().trim());
        }
        refreshRemote();
    }

    public void showRemoteMakeDirDialog() {
        String dialogTitle = null;
        String label = null;
        if (!isCloudStorage()) {
            dialogTitle = messages.getString(STRINGS[40]);
            label = messages.getString(STRINGS[39]);
        } else if (isCloudStorage() && isBucketListing()) {
            dialogTitle = messages.getString(STRINGS[38]);
            label = messages.getString(STRINGS[41]);
        } else if (isCloudStorage() && !isBucketListing()) {
            dialogTitle = messages.getString(STRINGS[40]);
            label = messages.getString(STRINGS[39]);
        }
        new ConnectionDialog(this, true, new JFrame(), dialogTitle, label).setVisible(true);
    }

    public void showLocalDeleteDialog() {
        JFrame dialogSettings = new JFrame();
        new MessageDialog(this, false, dialogSettings, messages.getString(STRINGS[68])).setVisible(true);
    }

    public void showRemoteDeleteDialog() {
        String dialogTitle = null;
        String label = null;
        if (!isCloudStorage()) {
            dialogTitle = messages.getString(STRINGS[43]);
            label = messages.getString(STRINGS[44]);
        } else if (isCloudStorage() && isBucketListing()) {
            dialogTitle = messages.getString(STRINGS[42]);
            label = messages.getString(STRINGS[45]);
        } else if (isCloudStorage() && !isBucketListing()) {
            dialogTitle = messages.getString(STRINGS[43]);
            label = messages.getString(STRINGS[44]);
        }
        new MessageDialog(this, true, new JFrame(), dialogTitle, label).setVisible(true);
    }

    public void onDeleteDir(FileTransferDeleteDirEvent event) {
        log(STRINGS[14] + event.getDirectory() + STRINGS[12] + event.getPath());
    }

    public void onDeleteFile(FileTransferDeleteFileEvent event) {
        log(STRINGS[79] + event.getFile() + STRINGS[12] + event.getPath());
    }

    public void deleteLocalFiles() {
        int[] selectedRows = localPanel.getTable().getSelectedRows();
        FileTableModel2 model = localPanel.getTableModel();
        boolean failed = false;
        for (int i = 0; i < selectedRows.length && !failed; i++) {
            FileListItem entry = (FileListItem) model.getValueAt(selectedRows[i], 1);
            if (!entry.getName().equals(STRINGS[6]) && !FileUtil.deleteTree(new File(localPanel.getDirectory(), entry.getName()), true)) {
                failed = true;
            }
        }
        refreshLocal();
        if (failed) {
            showError(messages.getString(STRINGS[4]), messages.getString(STRINGS[34]));
        }
    }

    public PathTextField getRemoteDirectoryField() {
        return remoteDirectoryField;
    }

    public void deleteRemoteFiles() {
        JTable table = remotePanel.getTable();
        new FileDeleteTask(this, remotePanel.getTableModel(), table.getSelectedRows()).start();
    }

    public void shutdown() {
        disconnect();
        if (sessionMonitor != null) {
            sessionMonitor = null;
        }
    }

    public void disableDisconnectButton() {
        disconnectButton.setEnabled(false);
    }

    public void disableConnectButton() {
        connectButton.setEnabled(false);
    }

    public void disableLocalControls() {
        setUploadEnabled(false);
        setLocalDeleteEnabled(false);
        setLocalRenameEnabled(false);
        setLocalNavigationEnabled(false);
        setLocalMakeDirEnabled(false);
        setLocalRefreshEnabled(false);
        setUploadIntoEnabled(false);
    }

    public void disableLocalTable() {
        localPanel.getTable().setEnabled(false);
        localPopupMenu.disableMenu();
    }

    public void disableRemoteControls() {
        setDownloadEnabled(false);
        setRemoteDeleteEnabled(false);
        setRemoteRenameEnabled(false);
        setRemoteNavigationEnabled(false);
        setRemoteMakeDirEnabled(false);
        setRemoteRefreshEnabled(false);
        setDownloadIntoEnabled(false);
        setOpenInBrowserEnabled(false);
    }

    public void disableRemoteTable() {
        remotePanel.getTable().setEnabled(false);
    }

    public void disconnect() {
        try {
            consolePanel.setConnected(false);
            if (remotePanel != null) {
                remotePanel.clear();
            }
            if (remoteDirectoryField != null) {
                remoteDirectoryField.setText("");
            }
            if (fileTransfer != null) {
                fileTransfer.disconnect();
            }
            if (remotePanel != null) {
                remotePanel.clear();
            }
            if (history != null) {
                history.clear();
            }
            disableRemoteTable();
            setUploadEnabled(false);
            setDownloadEnabled(false);
            remotePanel.setConnected(false);
            consolePanel.refresh();
            setStatus(messages.getString(STRINGS[33]));
            clearDirectoryCache();
            ListingCache.clear();
            IconCache.clear();
            TransferState.setActive(false);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            setConnected(false);
            if (isResetConsoleOnDisconnect()) {
                consolePanel.setBusy(false);
            }
        }
    }

    public void onDisconnected(FileTransferDisconnectedEvent event) {
        log(STRINGS[31] + event.getHostname());
        connected = false;
    }

    public void openInBrowser() {
        if (!hasWebBaseUrl()) {
            return;
        }
        Vector items = getSelectedRemoteItems();
        if (!items.isEmpty()) {
            String dir = getRemoteDirectoryText();
            FileEntry item = (FileEntry) items.firstElement();
            String path = dir + (!dir.endsWith("") ? "" : "") + item.getName();
            try {
                URL url = new URL(webBaseUrl + path);
                String target = webTarget != null ? webTarget : STRINGS[25];
                applet.getAppletContext().showDocument(url, target);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                showError(messages.getString(STRINGS[4]), STRINGS[26]);
            }
        }
    }

    public void downloadSelected() {
        if (downloadAllowed && connected) {
            prepareTransfer();
            Vector items = getSelectedRemoteItems();
            if (!items.isEmpty()) {
                sourceSize = 0L;
                targetSize = 0L;
                new ListFilesWorker(this, items).execute();
            }
        }
    }

    public void onDownload(FileTransferDownloadEvent event) {
        long seconds = event.getTime() / 1000L;
        if (!event.isInterrupted()) {
            log(STRINGS[19] + event.getFilename() + STRINGS[21] + event.getPath());
            log(STRINGS[20] + event.getSize() + STRINGS[22] + seconds + STRINGS[23]);
        } else {
            log(STRINGS[18]);
        }
        currentFile = null;
    }

    public void downloadIntoSelected() {
        JTable table = localPanel.getTable();
        new Vector<>();
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length > 0) {
            prepareTransfer();
            FileListItem entry = (FileListItem) localPanel.getTableModel().getValueAt(selectedRows[0], 1);
            if (entry.getType() == 1 && !entry.getName().equals(STRINGS[6])) {
                File localDir = fileTransfer.getLocalDir();
                String name = entry.getName();
                File target = new File(localDir.getAbsolutePath() + "" + name);
                Vector items = getSelectedRemoteItems();
                if (!items.isEmpty()) {
                    sourceSize = 0L;
                    TransferDispatcher thread = new TransferDispatcher(fileTransfer, this, items);
                    thread.setTarget(target, localDir);
                    thread.start();
                }
                return;
            }
        }
        downloadSelected();
    }

    public void enableDisconnectButton() {
        disconnectButton.setEnabled(true);
    }

    public void enableConnectButton() {
        connectButton.setEnabled(true);
    }

    public void setDownloadEnabled(boolean enabled) {
        if (enabled && isDownloadAllowed()) {
            if (!connected) {
                return;
            }
            remoteToolbar.setDownloadEnabled(true);
            remotePopupMenu.setDownloadEnabled(true);
            return;
        }
        remoteToolbar.setDownloadEnabled(false);
        remotePopupMenu.setDownloadEnabled(false);
        if (!isDownloadAllowed()) {
            remoteToolbar.setTransferIntoEnabled(false);
            remotePopupMenu.setTransferIntoEnabled(false);
        }
    }

    public void enableLocalNavigation() {
        setLocalDeleteEnabled(false);
        setLocalRenameEnabled(false);
        setUploadEnabled(false);
        setUploadIntoEnabled(false);
        setLocalNavigationEnabled(true);
        setLocalMakeDirEnabled(true);
        setLocalRefreshEnabled(true);
    }

    public void setLocalMakeDirEnabled(boolean enabled) {
        if (enabled && isLocalMakeDirAllowed()) {
            localToolbar.setMakeDirEnabled(enabled);
            localPopupMenu.setMakeDirEnabled(enabled);
            return;
        }
        localToolbar.setMakeDirEnabled(false);
        localPopupMenu.setMakeDirEnabled(false);
    }

    public void setLocalDeleteEnabled(boolean enabled) {
        if (enabled && isLocalDeleteAllowed()) {
            localToolbar.setDeleteEnabled(enabled);
            localPopupMenu.setDeleteEnabled(enabled);
            return;
        }
        localToolbar.setDeleteEnabled(false);
        localPopupMenu.setDeleteEnabled(false);
    }

    public void enableLocalTable() {
        localPanel.getTable().setEnabled(true);
        localPopupMenu.enableMenu();
    }

    public void setLocalRefreshEnabled(boolean enabled) {
        localToolbar.setRefreshEnabled(enabled);
        localPopupMenu.setRefreshEnabled(enabled);
    }

    public void setLocalRenameEnabled(boolean enabled) {
        if (enabled && isLocalRenameAllowed()) {
            localToolbar.setRenameEnabled(enabled);
            localPopupMenu.setRenameEnabled(enabled);
            return;
        }
        localToolbar.setRenameEnabled(false);
        localPopupMenu.setRenameEnabled(false);
    }

    public void setUploadIntoEnabled(boolean enabled) {
        if (enabled && remotePanel.getTable().isEnabled() && isUploadAllowed()) {
            localToolbar.setTransferIntoEnabled(enabled);
            localPopupMenu.setTransferIntoEnabled(enabled);
            return;
        }
        localToolbar.setTransferIntoEnabled(false);
        localPopupMenu.setTransferIntoEnabled(false);
    }

    public void setLocalNavigationEnabled(boolean enabled) {
        localDirectoryField.setEnabled(enabled && localDirEditable);
        localPanel.setEnabled(enabled);
        localPopupMenu.refreshMenu();
    }

    public void enableRemoteNavigation() {
        setRemoteMakeDirEnabled(true);
        setRemoteRefreshEnabled(true);
        setRemoteNavigationEnabled(true);
        setDownloadEnabled(false);
        setRemoteRenameEnabled(false);
        setRemoteDeleteEnabled(false);
        setDownloadIntoEnabled(false);
        setOpenInBrowserEnabled(false);
    }

    public void setRemoteMakeDirEnabled(boolean enabled) {
        if (enabled && isRemoteMakeDirAllowed()) {
            remoteToolbar.setMakeDirEnabled(true);
            remotePopupMenu.setMakeDirEnabled(true);
            return;
        }
        remoteToolbar.setMakeDirEnabled(false);
        remotePopupMenu.setMakeDirEnabled(false);
    }

    public void setRemoteDeleteEnabled(boolean enabled) {
        if (enabled && isRemoteDeleteAllowed()) {
            remoteToolbar.setDeleteEnabled(true);
            remotePopupMenu.setDeleteEnabled(true);
            return;
        }
        remoteToolbar.setDeleteEnabled(false);
        remotePopupMenu.setDeleteEnabled(false);
    }

    public void enableRemoteTable() {
        remotePanel.getTable().setEnabled(true);
    }

    public void setRemoteRefreshEnabled(boolean enabled) {
        remoteToolbar.setRefreshEnabled(enabled);
        remotePopupMenu.setRefreshEnabled(enabled);
    }

    public void setRemoteRenameEnabled(boolean enabled) {
        if (enabled && isRemoteRenameAllowed()) {
            remoteToolbar.setRenameEnabled(true);
            remotePopupMenu.setRenameEnabled(true);
            return;
        }
        remoteToolbar.setRenameEnabled(false);
        remotePopupMenu.setRenameEnabled(false);
    }

    public void setDownloadIntoEnabled(boolean enabled) {
        if (isDownloadAllowed()) {
            remoteToolbar.setTransferIntoEnabled(enabled);
            remotePopupMenu.setTransferIntoEnabled(enabled);
            return;
        }
        remoteToolbar.setTransferIntoEnabled(false);
        remotePopupMenu.setTransferIntoEnabled(false);
    }

    public void setRemoteNavigationEnabled(boolean enabled) {
        remoteDirectoryField.setEnabled(enabled && remoteDirEditable);
        remotePanel.setEnabled(enabled);
    }

    public void setUploadEnabled(boolean enabled) {
        if (enabled && isUploadAllowed()) {
            if (!connected) {
                return;
            }
            localToolbar.setUploadEnabled(true);
            localToolbar.setUploadArchiveEnabled(true);
            localPopupMenu.setUploadEnabled(true);
            localPopupMenu.setUploadArchiveEnabled(true);
            return;
        }
        localToolbar.setUploadEnabled(false);
        localPopupMenu.setUploadEnabled(false);
        localToolbar.setUploadArchiveEnabled(false);
        localPopupMenu.setUploadArchiveEnabled(false);
        if (!isUploadAllowed()) {
            localToolbar.setTransferIntoEnabled(false);
            localPopupMenu.setTransferIntoEnabled(false);
        }
    }

    public void setOpenInBrowserEnabled(boolean enabled) {
        if (hasWebBaseUrl()) {
            remotePopupMenu.setOpenInBrowserEnabled(enabled);
        }
    }

    public void showError(String dialogTitle, String text) {
        JFrame dialogSettings = new JFrame();
        InfoDialog dialog = new InfoDialog(this, dialogSettings, dialogTitle, text);
        centerWindow((Window) dialog);
        dialog.setVisible(true);
        dialog.requestFocus();
    }

    public void cancelTransfer() {
        setInterrupted(true);
        fileTransfer.interrupt();
        log(STRINGS[28]);
    }

    public Object getCancelRequester() {
        return cancelRequester;
    }

    public void cancelTransfer(Object cancelRequester) {
        setInterrupted(true);
        fileTransfer.interrupt();
        log(STRINGS[28]);
        this.cancelRequester = cancelRequester;
    }

    public void updateLocalView() {
        localPanel.updateView();
    }

    public boolean isConfirmOverwrite() {
        return confirmOverwrite;
    }

    public void setConfirmOverwrite(boolean confirmOverwrite) {
        this.confirmOverwrite = confirmOverwrite;
    }

    public void refreshLocal() {
        new DirectoryListingThread(this, localPanel).start();
    }

    public synchronized DirectoryListThread refreshRemote() {
        DirectoryListThread thread = new DirectoryListThread(this, remotePanel);
        thread.start();
        return thread;
    }

    public void setApplet(FtpApplet applet) {
        this.applet = applet;
        setContainer((Container) applet);
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public void setAsciiButton(RadioOption asciiButton) {
        this.asciiButton = asciiButton;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBinaryButton(GroupRadioButton binaryButton) {
        this.binaryButton = binaryButton;
    }

    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public void setPanelColor(Color panelColor) {
        this.panelColor = panelColor;
    }

    public void setConnectButton(ActionBarButton connectButton) {
        this.connectButton = connectButton;
    }

    public void setConnectionErrorDialog(ConfirmDialog connectionErrorDialog) {
        this.connectionErrorDialog = connectionErrorDialog;
    }

    public void applySettings(ConnectionSettings settings) {
        this.settings = settings;
        connection = new ConnectionSettings(this.settings);
    }

    public void setMakeDirDialog(ConnectionDialog makeDirDialog) {
        this.makeDirDialog = makeDirDialog;
    }

    public void setLocalDirectoryField(PathTextField localDirectoryField) {
        this.localDirectoryField = localDirectoryField;
    }

    public void setRemoteDirectoryField(PathTextField remoteDirectoryField) {
        this.remoteDirectoryField = remoteDirectoryField;
    }

    public void setConsolePanel(FileLoader consolePanel) {
        this.consolePanel = consolePanel;
    }

    public FileLoader getConsolePanel() {
        return consolePanel;
    }

    public void setDeleteDialog(MessageDialog deleteDialog) {
        this.deleteDialog = deleteDialog;
    }

    public void setButtonBackgroundColor(Color buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public void setDetailedLogging(boolean detailedLogging) {
        this.detailedLogging = detailedLogging;
    }

    public void setButtonForegroundColor(Color buttonForegroundColor) {
        this.buttonForegroundColor = buttonForegroundColor;
    }

    public void setLabelBackgroundColor(Color labelBackgroundColor) {
        this.labelBackgroundColor = labelBackgroundColor;
    }

    public void setLabelForegroundColor(Color labelForegroundColor) {
        this.labelForegroundColor = labelForegroundColor;
    }

    public void setDisconnectButton(NotifyingMenuItem disconnectButton) {
        this.disconnectButton = disconnectButton;
    }

    public void setStatusBar(StatusBar statusBar) {
        this.statusBar = statusBar;
    }

    public void setLocalPanelVisible(boolean localPanelVisible) {
        this.localPanelVisible = localPanelVisible;
    }

    public void setRemotePanelVisible(boolean remotePanelVisible) {
        this.remotePanelVisible = remotePanelVisible;
    }

    public void setDownloadAllowed(boolean downloadAllowed) {
        this.downloadAllowed = downloadAllowed;
    }

    public void setToolbarVisible(boolean toolbarVisible) {
        this.toolbarVisible = toolbarVisible;
    }

    public void setStatusBarVisible(boolean statusBarVisible) {
        this.statusBarVisible = statusBarVisible;
    }

    public void setUploadAllowed(boolean uploadAllowed) {
        this.uploadAllowed = uploadAllowed;
    }

    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setAutoUploadPath(String autoUploadPath) {
        this.autoUploadPath = autoUploadPath;
    }

    public void setAutoDownloadPath(String autoDownloadPath) {
        this.autoDownloadPath = autoDownloadPath;
    }

    public void setPassiveMode(boolean passiveMode) {
        this.passiveMode = passiveMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTextBackgroundColor(Color textBackgroundColor) {
        this.textBackgroundColor = textBackgroundColor;
    }

    public void setTextForegroundColor(Color textForegroundColor) {
        this.textForegroundColor = textForegroundColor;
    }

    public void setListenerClassName(String listenerClassName) {
        this.listenerClassName = listenerClassName;
    }

    public void setLocalDeleteAllowed(boolean localDeleteAllowed) {
        this.localDeleteAllowed = localDeleteAllowed;
    }

    public void setLocalPanel(FileTablePanel localPanel, PaneActions localToolbar) {
        this.localPanel = localPanel;
        this.localToolbar = localToolbar;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public void setDetailedLoggingEnabled(boolean detailedLogging) {
        this.detailedLogging = detailedLogging;
    }

    public void setTableBackgroundColor(Color tableBackgroundColor) {
        this.tableBackgroundColor = tableBackgroundColor;
    }

    public void setTableForegroundColor(Color tableForegroundColor) {
        this.tableForegroundColor = tableForegroundColor;
    }

    public void setModeGroup(ButtonGroup modeGroup) {
        this.modeGroup = modeGroup;
    }

    public void setLoginCommand(String loginCommand) {
        this.loginCommand = loginCommand;
    }

    public void setHeaderBackgroundColor(Color headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    public void setHeaderForegroundColor(Color color) {
        headerForegroundColor = color;
    }

    public void setMessages(ResourceMessages messages) {
        this.messages = messages;
    }

    public ResourceMessages getMessages() {
        return messages;
    }

    public void setRemoteMakeDirAllowed(boolean remoteMakeDirAllowed) {
        this.remoteMakeDirAllowed = remoteMakeDirAllowed;
    }

    public void setLocalMakeDirAllowed(boolean localMakeDirAllowed) {
        this.localMakeDirAllowed = localMakeDirAllowed;
    }

    public void setRemoteDeleteAllowed(boolean remoteDeleteAllowed) {
        this.remoteDeleteAllowed = remoteDeleteAllowed;
    }

    public void setRemotePanel(FileListPanel remotePanel, PaneActions remoteToolbar) {
        this.remotePanel = remotePanel;
        this.remoteToolbar = remoteToolbar;
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public boolean isAllowMultipleSelection() {
        return allowMultipleSelection;
    }

    public void setLocalNameColumnWidth(int width) {
        localNameColumnWidth = width;
    }

    public int getLocalNameColumnWidth() {
        return localNameColumnWidth;
    }

    public void setLocalSizeColumnWidth(int width) {
        localSizeColumnWidth = width;
    }

    public int getLocalSizeColumnWidth() {
        return localSizeColumnWidth;
    }

    public void setLocalDateColumnWidth(int width) {
        localDateColumnWidth = width;
    }

    public int getLocalDateColumnWidth() {
        return localDateColumnWidth;
    }

    public void setRemoteSizeColumnWidth(int width) {
        remoteSizeColumnWidth = width;
    }

    public int getRemoteSizeColumnWidth() {
        return remoteSizeColumnWidth;
    }

    public void setRemoteDateColumnWidth(int width) {
        remoteDateColumnWidth = width;
    }

    public int getRemoteDateColumnWidth() {
        return remoteDateColumnWidth;
    }

    public void setRemoteTypeColumnWidth(int width) {
        remoteTypeColumnWidth = width;
    }

    public int getRemoteTypeColumnWidth() {
        return remoteTypeColumnWidth;
    }

    public void setLocalTypeColumnWidth(int width) {
        localTypeColumnWidth = width;
    }

    public int getLocalTypeColumnWidth() {
        return localTypeColumnWidth;
    }

    public void setRemoteNameColumnWidth(int width) {
        remoteNameColumnWidth = width;
    }

    public int getRemoteNameColumnWidth() {
        return remoteNameColumnWidth;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setMaxUploadSize(long maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    public long getMaxUploadSize() {
        return maxUploadSize;
    }

    public void setMaxDownloadSize(long maxDownloadSize) {
        this.maxDownloadSize = maxDownloadSize;
    }

    public long getMaxDownloadSize() {
        return maxDownloadSize;
    }

    public void setLimitTransferSize(boolean limitTransferSize) {
        this.limitTransferSize = limitTransferSize;
    }

    public boolean isLimitTransferSize() {
        return limitTransferSize;
    }

    public void setReconnectDelay(long reconnectDelay) {
        this.reconnectDelay = reconnectDelay;
    }

    public long getReconnectDelay() {
        return reconnectDelay;
    }

    public void setMaxReconnectAttempts(int maxReconnectAttempts) {
        this.maxReconnectAttempts = Math.max(0, maxReconnectAttempts);
    }

    public boolean reconnect() throws Exception {
        boolean reconnected = false;
        while (getReconnectAttempts() < getMaxReconnectAttempts()) {
            incrementReconnectAttempts();
            try {
                fileTransfer.disconnect();
                fileTransfer.connect();
                fileTransfer.setDir(getRemoteDirectoryText());
                fileTransfer.resetInterrupt();
                reconnected = true;
            } catch (Exception e) {
                reconnected = false;
                try {
                    Thread.sleep(getReconnectDelay());
                } catch (Exception e1) {}
                continue;
            }
            break;
        }
        return reconnected;
    }

    public int getMaxReconnectAttempts() {
        return maxReconnectAttempts;
    }

    public boolean isLocalDirectoryEditable() {
        return localDirEditable;
    }

    public void setLocalDirectoryEditable(boolean localDirEditable) {
        this.localDirEditable = localDirEditable;
    }

    public boolean isRemoteDirectoryEditable() {
        return remoteDirEditable;
    }

    public void setRemoteDirectoryEditable(boolean remoteDirEditable) {
        this.remoteDirEditable = remoteDirEditable;
    }

    public void setAllowMultipleSelection(boolean allowMultipleSelection) {
        this.allowMultipleSelection = allowMultipleSelection;
    }

    public boolean isShowDirectoryTree() {
        return showDirectoryTree;
    }

    public void setShowDirectoryTree(boolean showDirectoryTree) {
        this.showDirectoryTree = showDirectoryTree;
    }

    public void setRemoteRenameAllowed(boolean remoteRenameAllowed) {
        this.remoteRenameAllowed = remoteRenameAllowed;
    }

    public void setLocalRenameAllowed(boolean localRenameAllowed) {
        this.localRenameAllowed = localRenameAllowed;
    }

    public void setRenameDialog(PromptDialog2 renameDialog) {
        this.renameDialog = renameDialog;
    }

    public void setSelectionBackgroundColor(Color color) {
        selectionBackgroundColor = color;
    }

    public void setSelectionForegroundColor(Color color) {
        selectionForegroundColor = color;
    }

    public void setVerifyCertificates(boolean verifyCertificates) {
        this.verifyCertificates = verifyCertificates;
    }

    public void setStatusLabel(JLabel label) {
        statusLabel = label;
    }

    public JLabel getStatusLabel() {
        return statusLabel;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void printMessage(String text) {
        consolePanel.appendLog(text);
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    public void setPreferIpv4(boolean preferIpv4) {
        this.preferIpv4 = preferIpv4;
    }

    public void setShowAbout(boolean showAbout) {
        this.showAbout = showAbout;
    }

    public boolean isShowAbout() {
        return showAbout;
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    public boolean isShowHelp() {
        return showHelp;
    }

    public void setShowOptions(boolean showOptions) {
        this.showOptions = showOptions;
    }

    public boolean isShowOptions() {
        return showOptions;
    }

    public boolean isPreferIpv4() {
        return preferIpv4;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setSiteManagerEnabled(boolean siteManagerEnabled) {
        this.siteManagerEnabled = siteManagerEnabled;
    }

    public boolean isSiteManagerEnabled() {
        return siteManagerEnabled;
    }

    public boolean isAnonymousLogin() {
        return anonymousLogin;
    }

    public void setAnonymousLogin(boolean anonymousLogin) {
        this.anonymousLogin = anonymousLogin;
    }

    public void setUseSingleSignOn(boolean useSingleSignOn) {
        this.useSingleSignOn = useSingleSignOn;
    }

    public boolean isUseSingleSignOn() {
        return useSingleSignOn;
    }

    public void setDefaultUsername(String defaultUsername) {
        this.defaultUsername = defaultUsername;
    }

    public String getDefaultUsername() {
        return defaultUsername;
    }

    public void setDefaultPassword(String defaultPassword) {
        this.defaultPassword = defaultPassword;
    }

    public String getDefaultPassword() {
        return defaultPassword;
    }

    public boolean isShowConnectionDetails() {
        return showConnectionDetails;
    }

    public void setShowConnectionDetails(boolean showConnectionDetails) {
        this.showConnectionDetails = showConnectionDetails;
    }

    public boolean isStatusLabelEnabled() {
        return statusLabelEnabled;
    }

    public void setStatusLabelEnabled(boolean statusLabelEnabled) {
        this.statusLabelEnabled = statusLabelEnabled;
    }

    public void setResetConsoleOnDisconnect(boolean resetConsoleOnDisconnect) {
        this.resetConsoleOnDisconnect = resetConsoleOnDisconnect;
    }

    public boolean isResetConsoleOnDisconnect() {
        return resetConsoleOnDisconnect;
    }

    public void setSavePasswords(boolean savePasswords) {
        this.savePasswords = savePasswords;
    }

    public boolean isSavePasswords() {
        return savePasswords;
    }

    public void setSaveSites(boolean saveSites) {
        this.saveSites = saveSites;
    }

    public boolean isSaveSites() {
        return saveSites;
    }

    public void setNameAlignment(String alignment) {
        nameAlignment = alignment;
    }

    // Maps the configured alignment to a SwingConstants value.
    public int getNameAlignment() {
        if (nameAlignment == null) {
            return 2;
        }
        if (nameAlignment.equals(STRINGS[1])) {
            return 0;
        }
        if (nameAlignment.equals(STRINGS[2])) {
            return 4;
        }
        if (nameAlignment.equals(STRINGS[3])) {
            return 2;
        }
        return 2;
    }

    public void setSizeAlignment(String alignment) {
        sizeAlignment = alignment;
    }

    // Maps the configured alignment to a SwingConstants value.
    public int getSizeAlignment() {
        if (sizeAlignment == null) {
            return 2;
        }
        if (sizeAlignment.equals(STRINGS[1])) {
            return 0;
        }
        if (sizeAlignment.equals(STRINGS[2])) {
            return 4;
        }
        if (sizeAlignment.equals(STRINGS[3])) {
            return 2;
        }
        return 2;
    }

    public void setSizeFormat(String sizeFormat) {
        this.sizeFormat = sizeFormat;
    }

    public String getSizeFormat() {
        return sizeFormat;
    }

    public boolean isSiteManagerHeightSet() {
        return siteManagerHeightSet;
    }

    public boolean isDialogWidthSet() {
        return dialogWidthSet;
    }

    public void setAllowSiteEditing(boolean allowSiteEditing) {
        this.allowSiteEditing = allowSiteEditing;
    }

    public boolean isOverwriteByDefault() {
        return overwriteByDefault;
    }

    public boolean isShowOverwritePrompt() {
        return showOverwritePrompt;
    }

    public boolean isEnableDragAndDrop() {
        return enableDragAndDrop;
    }

    public String getUploadCallback() {
        return uploadCallback;
    }

    public void setUploadCallback(String callback) {
        uploadCallback = callback;
    }

    public String getDeleteCallback() {
        return deleteCallback;
    }

    public void setDeleteCallback(String callback) {
        deleteCallback = callback;
    }

    public String getDownloadCallback() {
        return downloadCallback;
    }

    public void setDownloadCallback(String callback) {
        downloadCallback = callback;
    }

    public String getRenameCallback() {
        return renameCallback;
    }

    public void setRenameCallback(String callback) {
        renameCallback = callback;
    }

    public void setEnableDragAndDrop(boolean enableDragAndDrop) {
        this.enableDragAndDrop = enableDragAndDrop;
    }

    public boolean isShowDownloadPrompt() {
        return showDownloadPrompt;
    }

    public void setShowDownloadPrompt(boolean showDownloadPrompt) {
        this.showDownloadPrompt = showDownloadPrompt;
    }

    public boolean isShowUploadPrompt() {
        return showUploadPrompt;
    }

    public void setShowUploadPrompt(boolean showUploadPrompt) {
        this.showUploadPrompt = showUploadPrompt;
    }

    public boolean isShowDeletePrompt() {
        return showDeletePrompt;
    }

    public void setShowDeletePrompt(boolean showDeletePrompt) {
        this.showDeletePrompt = showDeletePrompt;
    }

    public void setShowOverwritePrompt(boolean showOverwritePrompt) {
        this.showOverwritePrompt = showOverwritePrompt;
    }

    public void setOverwriteByDefault(boolean overwriteByDefault) {
        this.overwriteByDefault = overwriteByDefault;
    }

    public void setUseUploadSuffix(boolean useUploadSuffix) {
        this.useUploadSuffix = useUploadSuffix;
    }

    public boolean isUseUploadSuffix() {
        return useUploadSuffix;
    }

    public boolean isHideLocalPanel() {
        return hideLocalPanel;
    }

    public void setHideLocalPanel(boolean hideLocalPanel) {
        this.hideLocalPanel = hideLocalPanel;
    }

    public boolean isDisableLocalBrowsing() {
        return disableLocalBrowsing;
    }

    public void setDisableLocalBrowsing(boolean disableLocalBrowsing) {
        this.disableLocalBrowsing = disableLocalBrowsing;
    }

    public void setTimestampFormat(String timestampFormat) {
        this.timestampFormat = timestampFormat;
    }

    public String getTimestampFormat() {
        return timestampFormat;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isAllowSiteEditing() {
        return allowSiteEditing;
    }

    public void setDialogWidth(int width) {
        dialogWidthSet = true;
        dialogWidth = width;
    }

    public void setSiteManagerHeight(int height) {
        siteManagerHeightSet = true;
        siteManagerHeight = height;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getProgressBarWidth() {
        return progressBarWidth;
    }

    public void setProgressBarWidth(int width) {
        progressBarWidth = width;
    }

    public void setProgressColor(Color color) {
        progressColor = color;
    }

    public void setProgressDialogWidth(int width) {
        progressDialogWidth = width;
    }

    public void setKeepLocalDirectoryOnConnect(boolean keepLocalDirectoryOnConnect) {
        this.keepLocalDirectoryOnConnect = keepLocalDirectoryOnConnect;
    }

    public boolean isKeepLocalDirectoryOnConnect() {
        return keepLocalDirectoryOnConnect;
    }

    public int getProgressDialogWidth() {
        return progressDialogWidth;
    }

    public Color getProgressColor() {
        return progressColor;
    }

    public void setShowLocalAttributesColumn(boolean show) {
        this.showLocalAttributesColumn = show;
    }

    public boolean isShowLocalAttributesColumn() {
        return showLocalAttributesColumn;
    }

    public void setShowProgressDialog(boolean show) {
        showProgressDialog = show;
    }

    public boolean isShowProgressDialog() {
        return showProgressDialog;
    }

    public void setShowLocalSizeColumn(boolean show) {
        this.showLocalSizeColumn = show;
    }

    public boolean isShowLocalSizeColumn() {
        return showLocalSizeColumn;
    }

    public void setShowLocalDateColumn(boolean show) {
        this.showLocalDateColumn = show;
    }

    public boolean isShowLocalDateColumn() {
        return showLocalDateColumn;
    }

    public void setShowLocalTypeColumn(boolean show) {
        this.showLocalTypeColumn = show;
    }

    public boolean isShowLocalTypeColumn() {
        return showLocalTypeColumn;
    }

    public void setShowRemoteSizeColumn(boolean show) {
        this.showRemoteSizeColumn = show;
    }

    public boolean isShowRemoteSizeColumn() {
        return showRemoteSizeColumn;
    }

    public void setShowRemoteDateColumn(boolean show) {
        this.showRemoteDateColumn = show;
    }

    public boolean isShowRemoteDateColumn() {
        return showRemoteDateColumn;
    }

    public void setShowRemoteTypeColumn(boolean show) {
        this.showRemoteTypeColumn = show;
    }

    public boolean isShowRemoteTypeColumn() {
        return showRemoteTypeColumn;
    }

    public void setShowRemoteAttributesColumn(boolean show) {
        this.showRemoteAttributesColumn = show;
    }

    public boolean isShowRemoteAttributesColumn() {
        return showRemoteAttributesColumn;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName.trim();
    }

    public void setTransferThreads(int transferThreads) {
        this.transferThreads = transferThreads;
    }

    public void setUploadQueueEnabled(boolean enabled) {
        uploadQueueEnabled = enabled;
    }

    public boolean isUploadQueueEnabled() {
        return uploadQueueEnabled;
    }

    public int getTransferThreads() {
        return transferThreads;
    }

    public void setPromptsEnabled(boolean enabled) {
        promptsEnabled = enabled;
    }

    public void setShowHiddenFiles(boolean show) {
        showHiddenFiles = show;
    }

    public void setShowFileSizes(boolean show) {
        showFileSizes = show;
    }

    public void setShowFileDates(boolean show) {
        showFileDates = show;
    }

    public void setButtonsEnabled(boolean enabled) {
        buttonsEnabled = enabled;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setShowFileTypes(boolean show) {
        showFileTypes = show;
    }

    public void setSortDescending(boolean descending) {
        sortDescending = descending;
    }

    public void setSortByDate(boolean byDate) {
        sortByDate = byDate;
    }

    public void setShowStatusMessages(boolean show) {
        showStatusMessages = show;
    }

    public void setSingleSelection(boolean single) {
        singleSelection = single;
    }

    public void setResumeTransfers(boolean resumeTransfers) {
        this.resumeTransfers = resumeTransfers;
    }

    public void setShowLogonMessages(boolean showLogonMessages) {
        this.showLogonMessages = showLogonMessages;
    }

    public boolean isShowLogonMessages() {
        return showLogonMessages;
    }

    public boolean isFollowSymlinks() {
        return followSymlinks;
    }

    public void setFollowSymlinks(boolean followSymlinks) {
        this.followSymlinks = followSymlinks;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setConfirmDelete(boolean confirm) {
        confirmDelete = confirm;
    }

    public void setAsciiExtensions(String[] extensions) {
        asciiExtensions = extensions;
    }

    public String[] getAsciiExtensions() {
        return asciiExtensions;
    }

    public void setSizeLimit(Long limit) {
        sizeLimit = limit;
    }

    public boolean isSizeLimitEnabled() {
        return sizeLimitEnabled;
    }

    public void setSizeLimitEnabled(boolean enabled) {
        sizeLimitEnabled = enabled;
    }

    public Long getSizeLimit() {
        return sizeLimit;
    }

    public void setLogTransfers(boolean enabled) {
        logTransfers = enabled;
    }

    public boolean isLogTransfers() {
        return logTransfers;
    }

    public void setLogToFile(boolean enabled) {
        logToFile = enabled;
    }

    public boolean isLogCommands() {
        return logCommands;
    }

    public void setLogCommands(boolean enabled) {
        logCommands = enabled;
    }

    public boolean isLogToFile() {
        return logToFile;
    }

    public void setConfirmRename(boolean confirm) {
        confirmRename = confirm;
    }

    public void setMaxVisibleRows(int rows) {
        if (rows > 0) {
            maxVisibleRows = rows;
        }
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setStatusBackgroundColor(Color color) {
        statusBackgroundColor = color;
    }

    public void setStatusForegroundColor(Color color) {
        statusForegroundColor = color;
    }

    public void setBorderColor(Color color) {
        borderColor = color;
    }

    public void setCompressionEnabled(boolean compressionEnabled) {
        this.compressionEnabled = compressionEnabled;
    }

    public void setUploadSuffix(String suffix) {
        uploadSuffix = suffix;
    }

    public void setUploadDepth(int depth) {
        uploadDepth = depth;
    }

    public void setIgnoreTransferErrors(boolean ignore) {
        ignoreTransferErrors = ignore;
    }

    public void setLocalPopupMenu(ContextMenu menu) {
        localPopupMenu = menu;
    }

    public void setRemotePopupMenu(ContextMenu menu) {
        remotePopupMenu = menu;
    }

    public void setButtonPanel(JPanel panel) {
        buttonPanel = panel;
    }

    public JPanel getButtonPanel() {
        return buttonPanel;
    }

    public void setPreserveTimestamps(boolean preserve) {
        preserveTimestamps = preserve;
    }

    public void setWebTarget(String webTarget) {
        this.webTarget = webTarget;
    }

    public void setWebBaseUrl(String baseUrl) {
        webBaseUrl = baseUrl;
    }

    public boolean hasWebBaseUrl() {
        return webBaseUrl != null;
    }

    public boolean isDetailedLogging() {
        return detailedLogging;
    }

    public void markSelectedRows(Vector vector, boolean remote) {
        JTable table;
        FileTableModel2 model;
        if (remote) {
            table = remotePanel.getTable();
            model = remotePanel.getTableModel();
        } else {
            table = localPanel.getTable();
            model = localPanel.getTableModel();
        }
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length > 0) {
            for (int i = 0; i < selectedRows.length; i++) {
                model.markRow(selectedRows[i]);
            }
        }
    }

    public void onRenameFile(FileTransferRenameFileEvent event) {
        log(STRINGS[17] + event.getOldFile() + STRINGS[15] + event.getNewFile() + STRINGS[16] + event.getPath());
    }

    public void renameLocalFile(String oldName, String newName, FileListItem entry) {
        boolean failed = false;
        String errorMessage = null;
        try {
            File dir = localPanel.getDirectory();
            if (!new File(dir, oldName).renameTo(new File(dir, newName))) {
                throw new Exception(messages.getString(STRINGS[65]));
            }
            localPanel.deselect(entry);
            if (localPanel.getTable().getSelectedRows().length > 0) {
                renameNextLocal();
            } else {
                closeRenameDialog();
                refreshLocal();
            }
        } catch (Exception e) {
            closeRenameDialog();
            failed = true;
            errorMessage = e.getMessage();
        }
        if (failed) {
            refreshLocal();
            showError(messages.getString(STRINGS[4]), errorMessage);
        }
    }

    public void renameNextLocal() {
        int row = localPanel.getTable().getSelectedRows()[0];
        FileListItem entry = (FileListItem) localPanel.getTableModel().getValueAt(row, 1);
        String name = entry.getName();
        if (renameDialog != null) {
            renameDialog.setContext(entry);
            renameDialog.setConnectOnEnter(false);
            renameDialog.setText(name);
            return;
        }
        JFrame dialogSettings = new JFrame();
        PromptDialog2 dialog = new PromptDialog2(this, entry, name, false, dialogSettings, messages.getString(STRINGS[70]));
        dialog.setLocationRelativeTo(getFrame());
        dialog.setVisible(true);
        dialog.selectText();
    }

    public void renameRemoteFile(String oldName, String newName, FileListItem entry) {
        boolean failed = false;
        try {
            if (!isCloudStorage()) {
                fileTransfer.renameFile(oldName, newName);
            } else if (isBucketListing()) {
                ((S3FileTransfer) fileTransfer).renameFile(oldName, newName);
            } else if (entry.getType() == 0) {
                fileTransfer.renameFile(oldName, newName);
            } else if (entry.getType() == 1) {
                ((S3FileTransfer) fileTransfer).renameFile(oldName, newName);
            }
            remotePanel.deselect(entry);
            int[] selectedRows = remotePanel.getTable().getSelectedRows();
            if (directoryCache != null) {
                directoryCache.remove(remoteDirectoryField.getText().trim());
            }
            if (selectedRows.length > 0) {
                renameNextRemote();
            } else {
                closeRenameDialog();
                refreshRemote();
            }
        } catch (FileTransferException e) {
            e.printStackTrace();
            AuthorizationHandler.handle(this);
        } catch (TransferException e) {
            e.printStackTrace();
            failed = true;
        }
        if (failed) {
            if (renameDialog != null) {
                closeRenameDialog();
            }
            refreshRemote();
            showError(messages.getString(STRINGS[4]), messages.getString(STRINGS[65]));
        }
    }

    public void renameNextRemote() {
        int[] selectedRows = remotePanel.getTable().getSelectedRows();
        int length = selectedRows.length;
        if (length > 0) {
            FileListItem entry = (FileListItem) remotePanel.getTableModel().getValueAt(selectedRows[0], 1);
            String name = entry.getName();
            if (name.equals(STRINGS[6])) {
                remotePanel.deselect(entry);
                if (length > 0) {
                    renameNextRemote();
                    return;
                }
                refreshRemote();
                return;
            }
            if (renameDialog != null) {
                renameDialog.setText(name);
                renameDialog.setContext(entry);
                renameDialog.setConnectOnEnter(true);
                return;
            }
            String dialogTitle = null;
            String label = null;
            if (!isCloudStorage()) {
                dialogTitle = messages.getString(STRINGS[49]);
                label = messages.getString(STRINGS[46]);
            } else if (isCloudStorage() && isBucketListing()) {
                dialogTitle = messages.getString(STRINGS[48]);
                label = messages.getString(STRINGS[47]);
            } else if (isCloudStorage() && !isBucketListing()) {
                dialogTitle = messages.getString(STRINGS[49]);
                label = messages.getString(STRINGS[46]);
            }
            PromptDialog2 dialog = new PromptDialog2(this, entry, name, true, new JFrame(), dialogTitle, label);
            centerWindow((Window) dialog);
            dialog.setVisible(true);
            dialog.selectText();
        }
    }

    public void prepareTransfer() {
        if (fileTransfer != null) {
            fileTransfer.resetInterrupt();
        }
        setInterrupted(false);
    }

    public void onResponse(FileTransferResponseEvent event) {}

    public void resumeDownload() {
        prepareTransfer();
        Vector items = new Vector<>();
        int[] selectedRows = remotePanel.getTable().getSelectedRows();
        FileTableModel2 model = remotePanel.getTableModel();
        for (int i = 0; i < selectedRows.length; i++) {
            FileListItem entry = (FileListItem) model.getValueAt(selectedRows[i], 1);
            String name = entry.getName();
            if (!name.equals(STRINGS[6])) {
                int type = entry.getType();
                FileEntry item = new FileEntry(name, getLocalDirectoryText() + File.separator + name, type == 1, type == 2);
                item.setSize(entry.getSize().longValue());
                items.addElement(item);
            }
        }
        if (!items.isEmpty()) {
            File file = new File(localPanel.getDirectory(), ((FileEntry) items.elementAt(0)).getName());
            sourceSize = ((FileEntry) items.elementAt(0)).getSize();
            targetSize = file.length();
            TransferDispatcher thread = new TransferDispatcher(fileTransfer, this, items);
            thread.setResumeOffset(file.length());
            thread.setResume(true);
            thread.start();
        }
    }

    public void resumeUpload() {
        prepareTransfer();
        int[] selectedRows = localPanel.getTable().getSelectedRows();
        Vector files = new Vector<>(selectedRows.length);
        FileTableModel2 model = localPanel.getTableModel();
        for (int i = 0; i < selectedRows.length && !interrupted; i++) {
            FileListItem entry = (FileListItem) model.getValueAt(selectedRows[i], 1);
            File file = new File(localPanel.getDirectory(), entry.getName());
            if (!file.getName().equals(STRINGS[6])) {
                files.addElement(file);
            }
        }
        if (!files.isEmpty()) {
            long remoteSize = 0L;
            try {
                String name = ((File) files.elementAt(0)).getName();
                if (isUseUploadSuffix() && getUploadSuffix() != null && getUploadSuffix().length() > 0) {
                    name = name + getUploadSuffix();
                }
                remoteSize = fileTransfer.getFilesize(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sourceSize = ((File) files.elementAt(0)).length();
            targetSize = remoteSize;
            TransferWorker3 thread = new TransferWorker3(fileTransfer, this, files);
            thread.setResumeOffset(remoteSize);
            thread.setResume(true);
            thread.start();
        }
    }

    private void installCertificateVerifier(CertificateInfo certificate) {
        certificateStatus = 0;
        certificateHandled = false;
        ((FtpsTransfer) fileTransfer).setCertificateVerifier(new CertificateHandshakeListener(this, certificate));
    }

    final void trustServerCertificate() {
        CertificateInfo certificate = new CertificateInfo(serverCertificates[0]);
        connection.setTrustedCertificate(certificate);
        try {
            settingsStore.moveItem(connection, 0);
            ((TransferListModel) settingsStore).writeDocument();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, STRINGS[51]);
        }
    }

    public void closeRenameDialog() {
        if (renameDialog != null) {
            renameDialog.dispose();
            renameDialog = null;
        }
    }

    public void clearLocalSelection() {
        clearSelection(localPanel.getTable());
        setUploadEnabled(false);
        setLocalDeleteEnabled(false);
        setLocalRenameEnabled(false);
        setUploadIntoEnabled(false);
    }

    public void clearRemoteSelection() {
        clearSelection(remotePanel.getTable());
        setDownloadEnabled(false);
        setRemoteDeleteEnabled(false);
        setRemoteRenameEnabled(false);
        setDownloadIntoEnabled(false);
        setOpenInBrowserEnabled(false);
    }

    public void uploadSelected() {
        if (uploadAllowed && connected) {
            prepareTransfer();
            Vector files = getSelectedLocalFiles();
            if (!files.isEmpty()) {
                sourceSize = 0L;
                targetSize = 0L;
                new FileTransferWorker2(this, files).execute();
            }
        }
    }

    protected void runAutoTransfers() {
        if (autoUploadPath != null && uploadAllowed) {
            autoUpload();
        }
        if (autoDownloadPath != null && downloadAllowed) {
            autoDownload();
            refreshLocal();
        }
    }

    private void autoUpload() {
        try {
            prepareTransfer();
            String remoteRoot = settings.getRemoteRoot();
            String dir = fileTransfer.getDir();
            if (remoteRoot != null && !remoteRoot.equals("")) {
                fileTransfer.setDir(remoteRoot);
            }
            String localRoot = getSettings().getLocalRoot();
            File file = new File(autoUploadPath);
            if (!file.exists()) {
                if (localRoot == null || localRoot.equals("")) {
                    return;
                }
                file = new File(localRoot, autoUploadPath);
            } else if (settings.isLocalRestricted() && !autoUploadPath.equals(localRoot) && !autoUploadPath.startsWith(localRoot)) {
                return;
            }
            try {
                disableLocalControls();
                disableRemoteControls();
                disableLocalTable();
                disableRemoteTable();
                disableDisconnectButton();
                if (file.isDirectory()) {
                    if (!isRemoteMakeDirAllowed()) {
                        return;
                    }
                    fileTransfer.uploadDir(file, getUploadDepth(), isIgnoreTransferErrors(), getUploadSuffix());
                    return;
                }
                if (PathUtils.isNotEmpty(getUploadSuffix()) && file.isFile()) {
                    fileTransfer.uploadWithSuffix(getUploadSuffix(), file);
                    return;
                }
                if (file.isFile()) {
                    fileTransfer.upload(file);
                }
            } catch (TransferException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                enableLocalNavigation();
                enableDisconnectButton();
                enableRemoteTable();
                enableLocalTable();
                setUploadEnabled(true);
                setLocalDeleteEnabled(true);
                setLocalRenameEnabled(true);
                setUploadIntoEnabled(true);
                fileTransfer.setDir(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void autoDownload() {
        String dir = null;
        try {
            dir = fileTransfer.getDir();
            FileEntry item = findAutoDownloadFile();
            if (item != null) {
                prepareTransfer();
                disableRemoteControls();
                disableLocalTable();
                disableRemoteTable();
                disableDisconnectButton();
                if (item.isDirectory()) {
                    fileTransfer.downloadDir(item.getName(), getUploadDepth(), isIgnoreTransferErrors());
                } else if (item.isLink()) {
                    log(STRINGS[29] + item.getName());
                } else {
                    fileTransfer.download(item.getName());
                }
            }
        } catch (Exception e) {
        } finally {
            enableRemoteNavigation();
            enableDisconnectButton();
            enableRemoteTable();
            enableLocalTable();
            setDownloadEnabled(true);
            setRemoteDeleteEnabled(true);
            setRemoteRenameEnabled(true);
            setUploadIntoEnabled(true);
            try {
                if (dir != null) {
                    fileTransfer.setDir(dir);
                }
            } catch (Exception e) {}
        }
    }

    private boolean isOutsideRemoteRoot(String path) throws TransferException {
        boolean outside = false;
        if (settings.isRemoteRestricted()) {
            String root = settings.getRemoteRoot();
            if (!path.equals(root) && !path.startsWith(root)) {
                outside = true;
            }
        }
        return outside;
    }

    private FileEntry findAutoDownloadFile() throws Exception {
        File file = new File(autoDownloadPath);
        String dir = "";
        if (autoDownloadPath.lastIndexOf("") > 0) {
            dir = autoDownloadPath.substring(0, autoDownloadPath.lastIndexOf(""));
        }
        String name = file.getName();
        RemoteEntry found = null;
        if (dir == null || dir.equals("")) {
            dir = "";
        }
        try {
            if (isOutsideRemoteRoot(dir)) {
                return null;
            }
            fileTransfer.setDir(dir);
            Enumeration listing = fileTransfer.getDirListing();
            while (listing.hasMoreElements()) {
                RemoteEntry remoteFile = (RemoteEntry) listing.nextElement();
                if (remoteFile.getName().equals(name)) {
                    found = remoteFile;
                    break;
                }
            }
        } catch (Exception e) {}
        String root = settings.getRemoteRoot();
        if (found == null && root != null && !root.equals("")) {
            if (!root.endsWith("")) {
                root = root + "";
            }
            if (dir == null) {
                dir = "";
            } else if (dir.startsWith("") || dir.startsWith("")) {
                if (dir.length() > 1) {
                    dir = dir.substring(1);
                } else {
                    dir = "";
                }
            }
            fileTransfer.setDir(root + dir);
            Enumeration listing = fileTransfer.getDirListing();
            while (listing.hasMoreElements()) {
                RemoteEntry remoteFile = (RemoteEntry) listing.nextElement();
                if (remoteFile.getName().equals(name)) {
                    found = remoteFile;
                    break;
                }
            }
        }
        if (found != null) {
            return new FileEntry(found.getName(), found.isDirectory(), found.isSymlink());
        }
        return null;
    }

    public void onUpload(FileTransferUploadEvent event) {
        long seconds = event.getTime() / 1000L;
        long size = event.getSize();
        if (size > -1L) {
            log(STRINGS[64] + event.getFilename() + STRINGS[15] + event.getPath());
            log(STRINGS[63] + event.getSize() + STRINGS[22] + seconds + STRINGS[23]);
            currentFile = null;
            return;
        }
        if (size == -1L) {
            log(STRINGS[62]);
        }
        currentFile = null;
    }

    public void uploadIntoSelected() {
        JTable table = remotePanel.getTable();
        new Vector<>();
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length > 0) {
            prepareTransfer();
            FileListItem entry = (FileListItem) remotePanel.getTableModel().getValueAt(selectedRows[0], 1);
            if (entry.getType() == 1 && !entry.getName().equals(STRINGS[6])) {
                try {
                    String dir = fileTransfer.getDir();
                    String name = entry.getName();
                    if (!dir.endsWith("")) {
                        dir = dir + "";
                    }
                    String target = dir + name;
                    Vector files = getSelectedLocalFiles();
                    if (!files.isEmpty()) {
                        sourceSize = 0L;
                        targetSize = 0L;
                        TransferWorker3 thread = new TransferWorker3(fileTransfer, this, files);
                        thread.setTarget(target, dir);
                        thread.start();
                    }
                } catch (TransferException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        uploadSelected();
    }

    public void uploadCompressed() {
        sourceSize = 0L;
        targetSize = 0L;
        new DownloadProgressListener(getSelectedLocalFiles(), this).start();
    }

    protected void sortStrings(Vector vector, int low, int high) {
        try {
            int left = low;
            int right = high;
            if (low >= high) {
                return;
            }
            String pivot = ((String) vector.elementAt((low + high) / 2)).toLowerCase();
            while (true) {
                if (((String) vector.elementAt(left)).toLowerCase().compareTo(pivot) < 0) {
                    left++;
                    continue;
                }
                while (((String) vector.elementAt(right)).toLowerCase().compareTo(pivot) > 0) {
                    right--;
                }
                if (left <= right) {
                    String swap = (String) vector.elementAt(left);
                    vector.setElementAt((String) vector.elementAt(right), left++);
                    vector.setElementAt(swap, right--);
                }
                if (left > right) {
                    sortStrings(vector, low, right);
                    sortStrings(vector, left, high);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return;
        }
    }

    protected void sortFiles(Vector vector, int low, int high) {
        try {
            int left = low;
            int right = high;
            if (low >= high) {
                return;
            }
            String pivot = ((File) vector.elementAt((low + high) / 2)).getName().toLowerCase();
            while (true) {
                if (((File) vector.elementAt(left)).getName().toLowerCase().compareTo(pivot) < 0) {
                    left++;
                    continue;
                }
                while (((File) vector.elementAt(right)).getName().toLowerCase().compareTo(pivot) > 0) {
                    right--;
                }
                if (left <= right) {
                    File swap = (File) vector.elementAt(left);
                    vector.setElementAt((File) vector.elementAt(right), left++);
                    vector.setElementAt(swap, right--);
                }
                if (left > right) {
                    sortFiles(vector, low, right);
                    sortFiles(vector, left, high);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return;
        }
    }

    protected void sortRemoteFiles(Vector vector, int low, int high) {
        try {
            int left = low;
            int right = high;
            if (low >= high) {
                return;
            }
            String pivot = ((RemoteEntry) vector.elementAt((low + high) / 2)).getName().toLowerCase();
            while (true) {
                if (((RemoteEntry) vector.elementAt(left)).getName().toLowerCase().compareTo(pivot) < 0) {
                    left++;
                    continue;
                }
                while (((RemoteEntry) vector.elementAt(right)).getName().toLowerCase().compareTo(pivot) > 0) {
                    right--;
                }
                if (left <= right) {
                    RemoteEntry swap = (RemoteEntry) vector.elementAt(left);
                    vector.setElementAt((RemoteEntry) vector.elementAt(right), left++);
                    vector.setElementAt(swap, right--);
                }
                if (left > right) {
                    sortRemoteFiles(vector, low, right);
                    sortRemoteFiles(vector, left, high);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return;
        }
    }

    private Vector<File> getSelectedLocalFiles() {
        JTable table = localPanel.getTable();
        FileTableModel2 model = localPanel.getTableModel();
        int[] selectedRows = table.getSelectedRows();
        Vector<File> files = new Vector<>(selectedRows.length);
        for (int i = 0; i < selectedRows.length && !interrupted; i++) {
            FileListItem entry = (FileListItem) model.getValueAt(selectedRows[i], 1);
            if (!STRINGS[6].equals(entry.getName().trim())) {
                files.addElement(new File(localPanel.getDirectory(), entry.getName()));
            }
        }
        return files;
    }

    private Vector<FileEntry> getSelectedRemoteItems() {
        JTable table = remotePanel.getTable();
        FileTableModel2 model = remotePanel.getTableModel();
        int[] selectedRows = table.getSelectedRows();
        Vector<FileEntry> items = new Vector<>();
        for (int i = 0; i < selectedRows.length; i++) {
            FileListItem entry = (FileListItem) model.getValueAt(selectedRows[i], 1);
            String name = entry.getName();
            if (!name.equals(STRINGS[6])) {
                int type = entry.getType();
                FileEntry item = new FileEntry(name, getLocalDirectoryText() + File.separator + name, type == 1, type == 2);
                Long size = entry.getSize();
                if (size != null) {
                    item.setSize(size.longValue());
                }
                items.addElement(item);
            }
        }
        return items;
    }

    private void showErrorPage() {
        if (errorUrl != null) {
            try {
                System.out.println(STRINGS[81] + errorUrl);
                applet.getAppletContext().showDocument(new URL(errorUrl));
                return;
            } catch (MalformedURLException e) {
                showError(messages.getString(STRINGS[4]), STRINGS[82] + errorUrl);
                return;
            }
        }
        showError(messages.getString(STRINGS[4]), messages.getString(STRINGS[83]));
    }

    private void handleConnectError(TransferException exception) {
        if (settings.getAuthenticationType().startsWith(STRINGS[61])) {
            showErrorPage();
            return;
        }
        if (exception.getMessage() != null && !silentFailure) {
            if (exception.getMessage().trim().startsWith(STRINGS[54])) {
                showErrorPage();
                return;
            }
            if (exception.getMessage().trim().contains(STRINGS[55]) || exception.getMessage().trim().contains(STRINGS[59])) {
                showErrorPage();
                return;
            }
            if (exception.getMessage().trim().startsWith(STRINGS[56])) {
                showError(messages.getString(STRINGS[4]), messages.getString(STRINGS[53]));
                return;
            }
            if (exception.getMessage().contains(STRINGS[60])) {
                showError(messages.getString(STRINGS[4]), messages.getString(STRINGS[52]));
                return;
            }
            if (exception.getMessage().contains(STRINGS[57])) {
                return;
            }
            showConnectionError();
            return;
        }
        if (silentFailure) {
            silentFailure = false;
            return;
        }
        showConnectionError();
        log(STRINGS[58]);
    }

    private void clearSelection(JTable table) {
        if (table.getSelectedRows().length > 0) {
            int[] selectedRows = table.getSelectedRows();
            ListSelectionModel selectionModel = table.getSelectionModel();
            for (int i = 0; i < selectedRows.length; i++) {
                selectionModel.removeSelectionInterval(selectedRows[i], 0);
            }
        }
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    public Frame getFrame() {
        return container instanceof JApplet ? JOptionPane.getFrameForComponent(container) : (Frame) container;
    }

    public void collapse() {
        if (getContainer() instanceof JApplet) {
            ((FtpApplet) getContainer()).collapse();
            setExpanded(false);
            return;
        }
        if (getContainer() instanceof JFrame) {
            ((MainWindow) getContainer()).collapse();
        }
        setExpanded(false);
    }

    public void expand() {
        if (getContainer() instanceof JApplet) {
            ((FtpApplet) getContainer()).expand();
            setExpanded(true);
            return;
        }
        if (getContainer() instanceof JFrame) {
            ((MainWindow) getContainer()).expand();
        }
        setExpanded(true);
    }

    public boolean isModalDialogs() {
        return !(container instanceof JApplet) || applet.modalDialogs;
    }

    public void connect(ConnectionSettings connection) {
        showBusy();
        this.connection = connection;
        this.connection.setStartDirectory(this.connection.getDefaultStartDirectory());
        if (this.connection.isPasswordPrompt()) {
            hideBusy();
            PasswordDialog dialog = new PasswordDialog(this, true);
            dialog.setVisible(true);
            SelectionState result = dialog.getResult();
            if (!result.isAccepted()) {
                return;
            }
            this.connection.setPassword(result.getPassword());
        }
        if (connect(isKeepLocalDirectoryOnConnect(), this.connection.getPassword()).isConnected()) {
            this.connection.setRemoteStartDirectory(this.connection.getDefaultRemoteStartDirectory());
            new ConnectWorker(this).execute();
        }
    }

    // Turns the disconnect button into a cancel button for the running operation.
    public void enableCancelMode(ActionListener listener) {
        connectButton.setEnabled(false);
        disconnectButton.setLabel(getString(STRINGS[30]));
        disconnectButton.removeActionListener((ActionListener) container);
        disconnectButton.addActionListener(listener);
        consolePanel.setConnected(true);
        consolePanel.setBusy(true);
    }

    public void disableCancelMode(ActionListener listener) {
        disconnectButton.setLabel(getString(STRINGS[80]));
        disconnectButton.removeActionListener(listener);
        disconnectButton.addActionListener((ActionListener) container);
        disconnectButton.setEnabled(false);
        connectButton.setEnabled(true);
    }

    private Vector<File> filterExistingUploads(Vector<File> files, Enumeration listing) throws Exception {
        List<RemoteEntry> remoteFiles = new ArrayList<>();
        while (listing.hasMoreElements()) {
            remoteFiles.add((RemoteEntry) listing.nextElement());
        }
        boolean overwriteAll = false;
        Vector<File> result = new Vector<>();
        for (File file : files) {
            boolean exists = false;
            if (!overwriteAll) {
                Iterator<RemoteEntry> iterator = remoteFiles.iterator();
                while (iterator.hasNext()) {
                    RemoteEntry remoteFile = iterator.next();
                    if (file.getName().equals(remoteFile.getName())) {
                        exists = true;
                        break;
                    }
                }
                if (exists) {
                    ConfirmDialog2 dialog = new ConfirmDialog2(this, file.getName());
                    Mode choice = dialog.getChoice();
                    dialog.dispose();
                    if (choice == Mode.THIRD) {
                        overwriteAll = true;
                    } else if (choice == Mode.FIRST) {
                        exists = false;
                    }
                }
            }
            if (overwriteAll || !exists) {
                result.add(file);
            }
        }
        return result;
    }

    private Vector<FileEntry> filterExistingDownloads(Vector<FileEntry> items, File[] files) {
        boolean overwriteAll = false;
        Vector<FileEntry> result = new Vector<>();
        for (FileEntry item : items) {
            boolean exists = false;
            if (!overwriteAll) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (item.getName().equals(file.getName())) {
                        exists = true;
                        break;
                    }
                }
                if (exists) {
                    ConfirmDialog2 dialog = new ConfirmDialog2(this, item.getName());
                    Mode choice = dialog.getChoice();
                    dialog.dispose();
                    if (choice == Mode.THIRD) {
                        overwriteAll = true;
                    } else if (choice == Mode.FIRST) {
                        exists = false;
                    }
                }
            }
            if (overwriteAll || !exists) {
                result.add(item);
            }
        }
        return result;
    }

    public void showBusy() {
        synchronized (busyLock) {
            if (busyIndicator == null) {
                busyIndicator = new BusyIndicator(getContainer());
                busyIndicator.setBlocking(true);
            }
            if (!busyShown) {
                busyShown = true;
                SwingUtilities.invokeLater(new CursorTask(this));
            }
        }
    }

    public void hideBusy() {
        synchronized (busyLock) {
            if (busyIndicator != null && busyShown) {
                busyShown = false;
                SwingUtilities.invokeLater(new ResetCursorTask(this));
            }
        }
    }

    // Callers' names for members above, and the applet parameters kept as plain fields.
    private ConfigSettings configSettings;
    private MainToolBar localNavigationBar;
    private MainToolBar remoteNavigationBar;
    private static MainWindow mainWindow;
    public String getMessage(String key) { return getString(key); }
    public String translate(String key) { return getString(key); }
    public String localize(String key) { return getString(key); }
    public String getLabel(String key) { return getString(key); }
    public String getLocalizedText(String key) { return getString(key); }
    public String lookup(String key) { return getString(key); }
    public String getSetting(String name) { return getParameter(name); }
    public String formatMessage(String key, Object[] arguments) { return formatString(key, arguments); }
    public String format(String key, String[] arguments) { return formatString(key, arguments); }
    public ResourceMessages getResources() { return getMessages(); }
    public Color getButtonColor() { return getButtonBackgroundColor(); }
    public Color getLabelColor() { return getLabelForegroundColor(); }
    public Color getShadowColor() { return getTextBackgroundColor(); }
    public Color getBorderColorOverride() { return getTextForegroundColor(); }
    public Color getFieldBackground() { return getTextBackgroundColor(); }
    public Color getFieldForeground() { return getTextForegroundColor(); }
    public Color getPressedColor() { return getSelectionBackgroundColor(); }
    public Frame getParentFrame() { return getFrame(); }
    public Container getMainComponent() { return getContainer(); }
    public static void centerOnScreen(Window window) { centerWindow(window); }
    public static void positionWindow(Window window) { centerWindow(window); }
    public void positionDialog(Window window) { centerWindow(window); }
    public boolean isLoggedIn() { return isConnected(); }
    public DirectoryListThread isRunning() { return refreshRemote(); }
    public boolean isSecureProtocol() { return isCloudStorage(); }
    public FileTransfer getTransferClient() { return getFileTransfer(); }
    public boolean retryConnection() { try { return reconnect(); } catch (Exception e) { e.printStackTrace(); return false; } }
    public void resetConnection() { disconnect(); }
    public void resetRetryCounter() { resetReconnectAttempts(); }
    public long getRetryDelay() { return getReconnectDelay(); }
    public int getMaxThreads() { return getTransferThreads(); }
    public int getMaxTransfers() { return getTransferThreads(); }
    public int getMaxConnections() { return getTransferThreads(); }
    public void setLocalDirectory(File file) { getSettings().setLocalPath(file.getAbsolutePath()); }
    public void changeLocalDir(File file) { changeLocalDirectory(file); }
    public void openLocalDirectory(File file) { changeLocalDirectory(file); }
    public void refreshLocalDirectory(File file) { changeLocalDirectory(file); }
    public void changeRemoteDir(String path) { changeRemoteDirectory(path); }
    public void openRemoteDirectory(String path) { changeRemoteDirectory(path); }
    public void changeDirectory(String path) { changeRemoteDirectory(path); }
    public void refreshRemoteList() { refreshRemote(); }
    public void refreshAfterTransfer() { refreshRemote(); }
    public void refreshView() { refreshRemote(); }
    public void refresh() { refreshRemote(); }
    public void updateStatus() { refreshLocal(); }
    public Hashtable getSessionHashtable() { return getDirectoryCache(); }
    public void clearSessionHashtable() { clearDirectoryCache(); }
    public boolean isCacheEnabled() { return isUseCache(); }
    public String getRemotePathText() { return getRemoteDirectoryText(); }
    public String getRemoteDirectory() { return getRemoteDirectoryText(); }
    public String getLocalPath() { return getLocalDirectoryText(); }
    public PathTextField getLocalPathFieldModel() { return localDirectoryField; }
    public void registerLocalField(PathTextField field) { setLocalDirectoryField(field); }
    public void registerRemoteField(PathTextField field) { setRemoteDirectoryField(field); }
    public void sortEntries(Vector vector, int low, int high) { sortRemoteFiles(vector, low, high); }
    public static Vector collectTransferItems(FtpAppletController controller, Vector items, File[] files) { return controller.filterExistingDownloads(items, files); }
    public Vector collectUploadNodes(Vector files, Enumeration listing) throws Exception { return filterExistingUploads(files, listing); }
    public FileLoader getConsole() { return getConsolePanel(); }
    public FileLoader getConnectionView() { return getConsolePanel(); }
    public FileLoader getQueuePanel() { return getConsolePanel(); }
    public void setFileLoader(FileLoader loader) { setConsolePanel(loader); }
    public void startProgress() { showBusy(); }
    public void stopProgress() { hideBusy(); }
    public void markBusy() { showBusy(); }
    public void beginBusy() { showBusy(); }
    public void endBusy() { hideBusy(); }
    public void startOperation() { showBusy(); }
    public void operationStarted() { showBusy(); }
    public void operationFinished() { hideBusy(); }
    public boolean showHiddenFiles() { return isShowHiddenFiles(); }
    public boolean isShowAllFiles() { return isShowHiddenFiles(); }
    public boolean isToolBarVisible() { return isToolbarVisible(); }
    public boolean isShowingToolbar() { return isToolbarVisible(); }
    public boolean isShowingMenu() { return isMenuVisible(); }
    public void setMenuBarVisible(boolean visible) { setMenuVisible(visible); }
    public void setShowToolbar(boolean visible) { setToolbarVisible(visible); }
    public void setShowStatus(boolean visible) { setStatusBarVisible(visible); }
    public void setShowHidden(boolean show) { setShowHiddenFiles(show); }
    public void setHiddenFilesShown(boolean show) { setShowHiddenFiles(show); }
    public void setShowTree(boolean show) { setShowDirectoryTree(show); }
    public boolean isSiteTreeVisible() { return isShowDirectoryTree(); }
    public void setTimestampPreserved(boolean preserve) { setPreserveTimestamps(preserve); }
    public void setResumeAllowed(boolean resume) { setResumeTransfers(resume); }
    public void setPassiveModeEnabled(boolean passive) { setPassiveMode(passive); }
    public void setCompressionAllowed(boolean compression) { setCompressionEnabled(compression); }
    public void setDragAndDropEnabled(boolean enabled) { setEnableDragAndDrop(enabled); }
    public void setDropEnabled(boolean enabled) { setEnableDragAndDrop(enabled); }
    public void setSavePasswordAllowed(boolean save) { setSavePasswords(save); }
    public void setSaveSettingsEnabled(boolean save) { setSaveSites(save); }
    public void setOverwritePromptEnabled(boolean prompt) { setShowOverwritePrompt(prompt); }
    public void setPromptOnOverwrite(boolean prompt) { setShowOverwritePrompt(prompt); }
    public void setOverwrite(boolean overwrite) { setOverwriteByDefault(overwrite); }
    public void setDebugEnabled(boolean debug) { setDetailedLogging(debug); }
    public void setDebugLogging(boolean debug) { setDetailedLogging(debug); }
    public boolean isDebugEnabled() { return isDetailedLogging(); }
    public boolean isDebugMode() { return isDetailedLogging(); }
    public void setLoggingEnabled(boolean enabled) { setLogTransfers(enabled); }
    public void setDeleteAllowed(boolean allowed) { setLocalDeleteAllowed(allowed); setRemoteDeleteAllowed(allowed); }
    public void setAllowDelete(boolean allowed) { setLocalDeleteAllowed(allowed); setRemoteDeleteAllowed(allowed); }
    public void setRenameAllowed(boolean allowed) { setLocalRenameAllowed(allowed); setRemoteRenameAllowed(allowed); }
    public void setAllowRename(boolean allowed) { setLocalRenameAllowed(allowed); setRemoteRenameAllowed(allowed); }
    public void setMakeDirAllowed(boolean allowed) { setLocalMakeDirAllowed(allowed); setRemoteMakeDirAllowed(allowed); }
    public void setAllowMkdir(boolean allowed) { setLocalMakeDirAllowed(allowed); setRemoteMakeDirAllowed(allowed); }
    public void setAllowUpload(boolean allowed) { setUploadAllowed(allowed); }
    public void setLocalBrowsingAllowed(boolean allowed) { setDisableLocalBrowsing(!allowed); }
    public void setRemoteBrowsingAllowed(boolean allowed) { setRemotePanelVisible(allowed); }
    public void setMaxThreads(int threads) { setTransferThreads(threads); }
    public void setRetryCount(int count) { setMaxReconnectAttempts(count); }
    public void setCharset(String charset) { setEncoding(charset); }
    public void setCharsetName(String charset) { setEncoding(charset); }
    public void setKeyPath(String path) { setPrivateKeyPath(path); }
    public String getKeyPath() { return getPrivateKeyPath(); }
    public void setDefaultUser(String user) { setDefaultUsername(user); }
    public void setPassword(String password) { setDefaultPassword(password); }
    public String getPassword() { return getDefaultPassword(); }
    public void setFileSizeLimit(Long limit) { setSizeLimit(limit); }
    public void setFileMasks(String[] masks) { setAsciiExtensions(masks); }
    public void setWidth(int width) { setDialogWidth(width); }
    public void setHeight(int height) { setSiteManagerHeight(height); }
    public boolean hasColumnWidth() { return isDialogWidthSet(); }
    public int getColumnWidth() { return getDialogWidth(); }
    public boolean useColumnWidth() { return isDialogWidthSet(); }
    public boolean isProductInfoShown() { return isShowAbout(); }
    public boolean hasHelp() { return isShowHelp(); }
    public void showAbout() { new AboutDialog(getFrame(), this).setVisible(true); }
    public void showSidebar() { showSiteManager(); }
    public void showConnectDialog() { showSiteManager(); }
    public void showMkdirDialog() { showLocalDeleteDialog(); }
    public void showDeleteDialog() { showRemoteDeleteDialog(); }
    public void applyInput(String name) { makeRemoteDirectory(name); }
    public void applyValue(String name) { makeLocalDirectory(name); }
    public void applyInputWithRegion(String name, Region region) { createBucket(name, region); }
    public void handleRemoteInput(String oldName, String newName, FileListItem entry) { renameRemoteFile(oldName, newName, entry); }
    public void handleLocalInput(String oldName, String newName, FileListItem entry) { renameLocalFile(oldName, newName, entry); }
    public void cancelPrompt() { closeRenameDialog(); }
    public void setResult(int result) { setCertificateStatus(result); }
    public void notifyResult(int result) { setCertificateStatus(result); }
    public ConnectionSettings getSessionSettings() { return getSettings(); }
    public ConnectionSettings getConnectionSettings() { return getSettings(); }
    public ConnectionSettings getDefaultSettings() { return getSettings(); }
    public ConnectionSettings getDefaultSite() { return getSettings(); }
    public void setSelectedSite(ConnectionSettings site) { setSettings(site); }
    public void updateSite(ConnectionSettings site) { applySettings(site); }
    public void setSiteRepository(RemoteFileManager store) { setSettingsStore(store); }
    public RemoteFileManager getListModel() { return getSettingsStore(); }
    public ConfigSettings getConfigSettings() { return configSettings; }
    public ConfigSettings getOptions() { return configSettings; }
    public ConfigSettings getSession() { return configSettings; }
    public void setConfigSettings(ConfigSettings configSettings) { this.configSettings = configSettings; setSettings(new ConnectionSettings(configSettings)); }
    public void setProperties(ConfigSettings configSettings) { setConfigSettings(configSettings); }
    public void applyConnectionSettings() { applySettings(getSettings()); }
    public void resetSettings() { clearSiteTable(); }
    public boolean getLocalSource() { return isLocalDirectoryEditable(); }
    public boolean getRemoteSource() { return isRemoteDirectoryEditable(); }
    private String layoutStyle = ""; public String getLayoutStyle() { return layoutStyle; }
    private int rowHeight; public int getRowHeight() { return rowHeight; }
    public LabeledFlag verifyAccess(boolean keepLocalDirectory, String password) { return connect(keepLocalDirectory, password); }
    public boolean getAccessProvider() { return isKeepLocalDirectoryOnConnect(); }
    public void resumeTransfer() { if (fileTransfer != null) fileTransfer.setAsciiMode(); }
    public void pauseTransfer() { if (fileTransfer != null) fileTransfer.setBinaryMode(); }
    public void setResumeState(boolean selected) { setAsciiSelected(selected); }
    public void setPauseState(boolean selected) { setBinarySelected(selected); }
    public void setProtocolOptionsEnabled(boolean enabled) { asciiButton.setEnabled(enabled); binaryButton.setEnabled(enabled); }
    public void handleIncompleteSettings() { showSiteManager(); }
    public void prepareListing() { showBusy(); }
    public void finishListing() { hideBusy(); }
    public void listingFinished() { hideBusy(); }
    public int getMaxLength() { return getTimeout(); }
    public String getCharset() { return getEncoding(); }
    public boolean isPassive() { return isPassiveMode(); }
    public boolean isDebug() { return isDetailedLogging(); }
    public boolean isRecursive() { return recursive; }
    public boolean isRecursiveEnabled() { return recursive; }
    public boolean isFollowLinks() { return isFollowSymlinks(); }
    public boolean isFollowLinksEnabled() { return isFollowSymlinks(); }
    public boolean isStrictHostKey() { return strictHost; }
    public boolean isStrictHostKeyEnabled() { return strictHost; }
    public boolean isCompressionEnabled() { return compressionEnabled; }
    public boolean isUnixFormat() { return unixListing; }
    public void applyConfigSettings(ConfigSettings configSettings) { this.configSettings = configSettings; }
    public Hashtable getBookmarks() { return getSiteTable(); }
    public void setBookmarks(Hashtable bookmarks) { setSiteTable(bookmarks); }
    public Enumeration getBookmarkKeys() { return getSiteNames(); }
    public Enumeration getRemoteRoots() { return getHistory(); }
    public void loadProfile(File file, boolean showDialog) throws Exception { loadSettings(file, showDialog); }
    public void loadConfiguration(File file, boolean showDialog) throws Exception { loadSettings(file, showDialog); }
    public void loadDefaultProfile(boolean showDialog) throws Exception { loadSettings(showDialog); }
    public void loadModel(TransferListModel store, boolean showDialog) throws Exception { loadSettings(store, showDialog); }
    public void startTransfer() { downloadSelected(); }
    public void performDefaultAction() { uploadIntoSelected(); }
    public void performAlternateAction() { downloadIntoSelected(); }
    public void setLocalToolbar(MainToolBar toolbar) { localNavigationBar = toolbar; }
    public void setRemoteToolbar(MainToolBar toolbar) { remoteNavigationBar = toolbar; }
    public void setLocalToolBar(MainToolBar toolbar) { localNavigationBar = toolbar; }
    public void setRemoteToolBar(MainToolBar toolbar) { remoteNavigationBar = toolbar; }
    public static void setMainWindow(MainWindow window) { mainWindow = window; }
    private JPanel modePanel; public void setModePanel(JPanel modePanel) { this.modePanel = modePanel; }
    private JLabel remoteLabel; public void setRemoteLabel(JLabel remoteLabel) { this.remoteLabel = remoteLabel; }
    private int sendBufferSize; public void setSendBufferSize(int sendBufferSize) { this.sendBufferSize = sendBufferSize; }
    private int receiveBufferSize; public void setReceiveBufferSize(int receiveBufferSize) { this.receiveBufferSize = receiveBufferSize; }
    private int downloadBlockSize; public void setDownloadBlockSize(int downloadBlockSize) { this.downloadBlockSize = downloadBlockSize; }
    private int uploadBlockSize; public void setUploadBlockSize(int uploadBlockSize) { this.uploadBlockSize = uploadBlockSize; }
    private int maxWriteSize; public void setMaxWriteSize(int maxWriteSize) { this.maxWriteSize = maxWriteSize; }
    private int maxReadSize; public void setMaxReadSize(int maxReadSize) { this.maxReadSize = maxReadSize; }
    private int readBufferSize; public void setReadBufferSize(int readBufferSize) { this.readBufferSize = readBufferSize; }
    private int writeBufferSize; public void setWriteBufferSize(int writeBufferSize) { this.writeBufferSize = writeBufferSize; }
    private long pollInterval; public void setPollInterval(long pollInterval) { this.pollInterval = pollInterval; }
    private boolean trustAll; public void setTrustAll(boolean trustAll) { this.trustAll = trustAll; }
    private boolean strictHost; public void setStrictHost(boolean strictHost) { this.strictHost = strictHost; }
    private boolean showSidebar; public void setShowSidebar(boolean showSidebar) { this.showSidebar = showSidebar; }
    private boolean allowCommand; public void setAllowCommand(boolean allowCommand) { this.allowCommand = allowCommand; }
    private boolean allowOverwrite; public void setAllowOverwrite(boolean allowOverwrite) { this.allowOverwrite = allowOverwrite; }
    private boolean compressed; public void setCompressed(boolean compressed) { this.compressed = compressed; }
    private boolean recursive; public void setRecursive(boolean recursive) { this.recursive = recursive; }
    private boolean autoRefresh; public void setAutoRefresh(boolean autoRefresh) { this.autoRefresh = autoRefresh; }
    private String lastDirectory; public void setLastDirectory(String lastDirectory) { this.lastDirectory = lastDirectory; }
    private boolean showPathField; public void setShowPathField(boolean showPathField) { this.showPathField = showPathField; }
    private boolean showFilterField; public void setShowFilterField(boolean showFilterField) { this.showFilterField = showFilterField; }
    private boolean showTransferButton; public void setShowTransferButton(boolean showTransferButton) { this.showTransferButton = showTransferButton; }
    private boolean sidebarEnabled; public void setSidebarEnabled(boolean sidebarEnabled) { this.sidebarEnabled = sidebarEnabled; }
    private boolean showTooltips; public void setShowTooltips(boolean showTooltips) { this.showTooltips = showTooltips; }
    private String foregroundText; public void setForegroundText(String foregroundText) { this.foregroundText = foregroundText; }
    private String separator; public void setSeparator(String separator) { this.separator = separator; }
    private String defaultSuffix; public void setDefaultSuffix(String defaultSuffix) { this.defaultSuffix = defaultSuffix; }
    private String sessionKey; public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }
    private boolean cacheFlag; public void setCacheFlag(boolean cacheFlag) { this.cacheFlag = cacheFlag; }
    private boolean ibmListing; public void setIbmListing(boolean ibmListing) { this.ibmListing = ibmListing; }
    private boolean unixListing; public void setUnixListing(boolean unixListing) { this.unixListing = unixListing; }
    private String listParser; public void setListParser(String listParser) { this.listParser = listParser; }
    private String remoteOptions; public void setRemoteOptions(String remoteOptions) { this.remoteOptions = remoteOptions; }
    private String localOptions; public void setLocalOptions(String localOptions) { this.localOptions = localOptions; }
    private Color labelColor; public void setLabelColor(Color labelColor) { this.labelColor = labelColor; }
    private Color textColor; public void setTextColor(Color textColor) { this.textColor = textColor; }
    private Color buttonColor; public void setButtonColor(Color buttonColor) { this.buttonColor = buttonColor; }
    private Color selectionForeground; public void setSelectionForeground(Color selectionForeground) { this.selectionForeground = selectionForeground; }
    private Color selectionBackground; public void setSelectionBackground(Color selectionBackground) { this.selectionBackground = selectionBackground; }
    private Color disabledForeground; public void setDisabledForeground(Color disabledForeground) { this.disabledForeground = disabledForeground; }
    private Color highlightColor; public void setHighlightColor(Color highlightColor) { this.highlightColor = highlightColor; }
    private Color hoverColor; public void setHoverColor(Color hoverColor) { this.hoverColor = hoverColor; }
    private Color shadowColor; public void setShadowColor(Color shadowColor) { this.shadowColor = shadowColor; }
    private Color separatorColor; public void setSeparatorColor(Color separatorColor) { this.separatorColor = separatorColor; }
    private Color accentColor; public void setAccentColor(Color accentColor) { this.accentColor = accentColor; }
    private Color selectedColor; public void setSelectedColor(Color selectedColor) { this.selectedColor = selectedColor; }
    private Color disabledColor; public void setDisabledColor(Color disabledColor) { this.disabledColor = disabledColor; }
    private Color iconColor; public void setIconColor(Color iconColor) { this.iconColor = iconColor; }
    private String certName; public void setCertName(String certName) { this.certName = certName; }
    private boolean showDetails; public void setShowDetails(boolean showDetails) { this.showDetails = showDetails; }
    private boolean showWelcome; public void setShowWelcome(boolean showWelcome) { this.showWelcome = showWelcome; }
    private boolean showSummary; public void setShowSummary(boolean showSummary) { this.showSummary = showSummary; }
    private boolean showStatusIcon; public void setShowStatusIcon(boolean showStatusIcon) { this.showStatusIcon = showStatusIcon; }
    private boolean sslEnabled; public void setSslEnabled(boolean sslEnabled) { this.sslEnabled = sslEnabled; }
    private String encryptionKey; public void setEncryptionKey(String encryptionKey) { this.encryptionKey = encryptionKey; }
    private String encryptionIv; public void setEncryptionIv(String encryptionIv) { this.encryptionIv = encryptionIv; }
    private String proxyName; public void setProxyName(String proxyName) { this.proxyName = proxyName; }
    private String keyStoreType; public void setKeyStoreType(String keyStoreType) { this.keyStoreType = keyStoreType; }
    private boolean showLegend; public void setShowLegend(boolean showLegend) { this.showLegend = showLegend; }
    private boolean showCompact; public void setShowCompact(boolean showCompact) { this.showCompact = showCompact; }
    private boolean sslRequired; public void setSslRequired(boolean sslRequired) { this.sslRequired = sslRequired; }
    private String passphrase; public void setPassphrase(String passphrase) { this.passphrase = passphrase; }
    private String certPath; public void setCertPath(String certPath) { this.certPath = certPath; }
    private boolean useDefaults; public void setUseDefaults(boolean useDefaults) { this.useDefaults = useDefaults; }
    private boolean showDrop; public void setShowDrop(boolean showDrop) { this.showDrop = showDrop; }
    private boolean showAlerts; public void setShowAlerts(boolean showAlerts) { this.showAlerts = showAlerts; }
    private boolean showHeader; public void setShowHeader(boolean showHeader) { this.showHeader = showHeader; }
    private boolean showErrors; public void setShowErrors(boolean showErrors) { this.showErrors = showErrors; }
    private boolean showWaits; public void setShowWaits(boolean showWaits) { this.showWaits = showWaits; }
    private boolean showIcons; public void setShowIcons(boolean showIcons) { this.showIcons = showIcons; }
    private boolean showBorders; public void setShowBorders(boolean showBorders) { this.showBorders = showBorders; }
    private boolean showColumns; public void setShowColumns(boolean showColumns) { this.showColumns = showColumns; }
    private boolean showPath; public void setShowPath(boolean showPath) { this.showPath = showPath; }
    private boolean showType; public void setShowType(boolean showType) { this.showType = showType; }
    private boolean showDate; public void setShowDate(boolean showDate) { this.showDate = showDate; }
    private boolean showSize; public void setShowSize(boolean showSize) { this.showSize = showSize; }
    private boolean showNames; public void setShowNames(boolean showNames) { this.showNames = showNames; }
    private boolean hideMenu; public void setHideMenu(boolean hideMenu) { this.hideMenu = hideMenu; }
    private boolean localOnly; public void setLocalOnly(boolean localOnly) { this.localOnly = localOnly; }
    private boolean highlight; public void setHighlight(boolean highlight) { this.highlight = highlight; }
    private int dividerWidth; public void setDividerWidth(int dividerWidth) { this.dividerWidth = dividerWidth; }
    private Color customColor; public void setCustomColor(Color customColor) { this.customColor = customColor; }
    private int sidebarWidth; public void setSidebarWidth(int sidebarWidth) { this.sidebarWidth = sidebarWidth; }
    private String defaultHostKey; public void setDefaultHostKey(String defaultHostKey) { this.defaultHostKey = defaultHostKey; }
    private String defaultProtocol; public void setDefaultProtocol(String defaultProtocol) { this.defaultProtocol = defaultProtocol; }
    private String defaultPath; public void setDefaultPath(String defaultPath) { this.defaultPath = defaultPath; }
    private boolean showProgress; public void setShowProgress(boolean showProgress) { this.showProgress = showProgress; }
    private boolean remoteSort; public void setRemoteSort(boolean remoteSort) { this.remoteSort = remoteSort; }
    private boolean localSort; public void setLocalSort(boolean localSort) { this.localSort = localSort; }
    private boolean hideHidden; public void setHideHidden(boolean hideHidden) { this.hideHidden = hideHidden; }
    private boolean autoSize; public void setAutoSize(boolean autoSize) { this.autoSize = autoSize; }
    private boolean sortEnabled; public void setSortEnabled(boolean sortEnabled) { this.sortEnabled = sortEnabled; }
    private boolean dragEnabled; public void setDragEnabled(boolean dragEnabled) { this.dragEnabled = dragEnabled; }
    private String themeName; public void setThemeName(String themeName) { this.themeName = themeName; }
    private boolean loaded; public void setLoaded(boolean loaded) { this.loaded = loaded; }
    private String remoteDirectory; public void setRemoteDirectory(String remoteDirectory) { this.remoteDirectory = remoteDirectory; }
    private String startupOption; public void setStartupOption(String startupOption) { this.startupOption = startupOption; }
    private boolean passiveFallback; public void setPassiveFallback(boolean passiveFallback) { this.passiveFallback = passiveFallback; }
    private boolean resetOnStart; public void setResetOnStart(boolean resetOnStart) { this.resetOnStart = resetOnStart; }
    private boolean skipErrors; public void setSkipErrors(boolean skipErrors) { this.skipErrors = skipErrors; }
    private boolean useProxy; public void setUseProxy(boolean useProxy) { this.useProxy = useProxy; }
    private boolean promptOnTransfer; public void setPromptOnTransfer(boolean promptOnTransfer) { this.promptOnTransfer = promptOnTransfer; }
    private boolean promptOnExit; public void setPromptOnExit(boolean promptOnExit) { this.promptOnExit = promptOnExit; }
    private boolean autoRetry; public void setAutoRetry(boolean autoRetry) { this.autoRetry = autoRetry; }
    private boolean multiThreaded; public void setMultiThreaded(boolean multiThreaded) { this.multiThreaded = multiThreaded; }
    private String listFormat; public void setListFormat(String listFormat) { this.listFormat = listFormat; }
    private int transferStrategy; public void setTransferStrategy(int transferStrategy) { this.transferStrategy = transferStrategy; }
    private boolean useStat; public void setUseStat(boolean useStat) { this.useStat = useStat; }
    private boolean useListPattern; public void setUseListPattern(boolean useListPattern) { this.useListPattern = useListPattern; }
    private int writeLength; public void setWriteLength(int writeLength) { this.writeLength = writeLength; }
    private boolean simpleListing; public void setSimpleListing(boolean simpleListing) { this.simpleListing = simpleListing; }
    private ResourceMessages resourceMessages; public void setResourceMessages(ResourceMessages resourceMessages) { this.resourceMessages = resourceMessages; }
    private boolean copyEnabled; public void setCopyEnabled(boolean copyEnabled) { this.copyEnabled = copyEnabled; }
    private boolean deleteEnabled; public void setDeleteEnabled(boolean deleteEnabled) { this.deleteEnabled = deleteEnabled; }
    private boolean renameEnabled; public void setRenameEnabled(boolean renameEnabled) { this.renameEnabled = renameEnabled; }
    private boolean openEnabled; public void setOpenEnabled(boolean openEnabled) { this.openEnabled = openEnabled; }
    private boolean navigateEnabled; public void setNavigateEnabled(boolean navigateEnabled) { this.navigateEnabled = navigateEnabled; }
    private String currentDir; public void setCurrentDir(String currentDir) { this.currentDir = currentDir; }
    private boolean makeDirEnabled; public void setMakeDirEnabled(boolean makeDirEnabled) { this.makeDirEnabled = makeDirEnabled; }
    private String lastDir; public void setLastDir(String lastDir) { this.lastDir = lastDir; }
    private int blockSize; public void setBlockSize(int blockSize) { this.blockSize = blockSize; }
    private boolean sortingEnabled; public void setSortingEnabled(boolean sortingEnabled) { this.sortingEnabled = sortingEnabled; }
    private boolean cancelled; public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
    public Color getAccentColor() { return accentColor; }
    public Color getTextColor() { return textColor; }
    public Color getIconColor() { return iconColor; }
    public Color getHoverColor() { return hoverColor; }
    public Color getSelectedColor() { return selectedColor; }
    public Color getSeparatorColor() { return separatorColor; }
    public Color getDisabledColor() { return disabledColor; }
    public Color getHighlightColor() { return highlightColor; }
    public boolean isLoaded() { return loaded; }
    public boolean isCompressed() { return compressed; }

    public void registerOption(RadioOption option) { setAsciiButton(option); }
    public void registerRadioButton(GroupRadioButton button) { setBinaryButton(button); }
    public void setButtonGroup(ButtonGroup group) { setModeGroup(group); }
    public void registerButtonGroup(ButtonGroup group) { setModeGroup(group); }
    public void register(ActionBarButton button) { setConnectButton(button); }
    public void addActionable(NotifyingMenuItem item) { setDisconnectButton(item); }
    public void registerDialog(ConfirmDialog dialog) { setConnectionErrorDialog(dialog); }
    public void registerDialog(ConnectionDialog dialog) { setMakeDirDialog(dialog); }
    public void registerWindow(MessageDialog dialog) { setDeleteDialog(dialog); }
    public void showRenameDialog() { renameNextRemote(); }
    public void toggleView() { refreshLocal(); }
    public void handleMenuAction() { showOptionsDialog(); }
    public void showLoginDialog() { uploadSelected(); }
    public void showOverwriteDialog() { downloadSelected(); }
    public void executeServerCommand() { openInBrowser(); }
    private boolean tabPaneShown; public boolean isTabPaneShown() { return tabPaneShown; }
    private boolean transferTabShown; public boolean isTransferTabShown() { return transferTabShown; }
    private boolean logTabShown; public boolean isLogTabShown() { return logTabShown; }
    private boolean uploadTabShown; public boolean isUploadTabShown() { return uploadTabShown; }
    private boolean remoteTabShown; public boolean isRemoteTabShown() { return remoteTabShown; }
    private boolean transferModeVisible; public boolean isTransferModeVisible() { return transferModeVisible; }
    private boolean cacheRequired; public boolean isCacheRequired() { return cacheRequired; }
    private boolean ready; public boolean isReady() { return ready; }
    private boolean popupAllowed; public boolean isPopupAllowed() { return popupAllowed; }
    private boolean extendedTertiaryEnabled; public boolean isExtendedTertiaryEnabled() { return extendedTertiaryEnabled; }
    private boolean extendedPrimaryEnabled; public boolean isExtendedPrimaryEnabled() { return extendedPrimaryEnabled; }
    private boolean extendedSecondaryEnabled; public boolean isExtendedSecondaryEnabled() { return extendedSecondaryEnabled; }
    private boolean extendedModifyEnabled; public boolean isExtendedModifyEnabled() { return extendedModifyEnabled; }
    private boolean basicTertiaryEnabled; public boolean isBasicTertiaryEnabled() { return basicTertiaryEnabled; }
    private boolean basicPrimaryEnabled; public boolean isBasicPrimaryEnabled() { return basicPrimaryEnabled; }
    private boolean basicSecondaryEnabled; public boolean isBasicSecondaryEnabled() { return basicSecondaryEnabled; }
    private boolean basicModifyEnabled; public boolean isBasicModifyEnabled() { return basicModifyEnabled; }
    private boolean filterInverted; public boolean isFilterInverted() { return filterInverted; }
    private boolean cipher; public boolean hasCipher() { return cipher; }
    private boolean localPath; public boolean hasLocalPath() { return localPath; }
    private boolean proxy; public boolean hasProxy() { return proxy; }
    private boolean keyPanel; public boolean hasKeyPanel() { return keyPanel; }
    private boolean visibleFlag; public boolean isVisibleFlag() { return visibleFlag; }
    private boolean encryption; public boolean hasEncryption() { return encryption; }
    private boolean localEnabled; public boolean isLocalEnabled() { return localEnabled; }
    private boolean marked; public boolean isMarked() { return marked; }
    private boolean proxyPanel; public boolean hasProxyPanel() { return proxyPanel; }
    private boolean hideSitesVisible; public boolean isHideSitesVisible() { return hideSitesVisible; }
    private boolean hideSitesChecked; public boolean isHideSitesChecked() { return hideSitesChecked; }
    private boolean connectionTab; public boolean hasConnectionTab() { return connectionTab; }
    private boolean advancedOptions; public boolean hasAdvancedOptions() { return advancedOptions; }
    private boolean certTab; public boolean hasCertTab() { return certTab; }
    private boolean remoteEnabled; public boolean isRemoteEnabled() { return remoteEnabled; }
    private boolean fileDateEnabled; public boolean isFileDateEnabled() { return fileDateEnabled; }
    private boolean proxyDefault; public boolean isProxyDefault() { return proxyDefault; }
    private boolean passiveEnabled; public boolean isPassiveEnabled() { return passiveEnabled; }
    private boolean passiveVisible; public boolean isPassiveVisible() { return passiveVisible; }
    private boolean loggingEnabled; public boolean isLoggingEnabled() { return loggingEnabled; }
    private boolean filtering; public boolean isFiltering() { return filtering; }
    private boolean portEnabled; public boolean isPortEnabled() { return portEnabled; }
    private boolean syncing; public boolean isSyncing() { return syncing; }
    private boolean hostVisible; public boolean isHostVisible() { return hostVisible; }
    private boolean paused; public boolean isPaused() { return paused; }
    private boolean protocolVisible; public boolean isProtocolVisible() { return protocolVisible; }
    private boolean confirmingDelete; public boolean isConfirmingDelete() { return confirmingDelete; }
    private boolean promptingOverwrite; public boolean isPromptingOverwrite() { return promptingOverwrite; }
    private boolean showRetryButton; public boolean showRetryButton() { return showRetryButton; }
    private boolean showFileButtons; public boolean showFileButtons() { return showFileButtons; }
    private boolean listenerEnabled; public boolean isListenerEnabled() { return listenerEnabled; }
    private boolean advancedTabEnabled; public boolean isAdvancedTabEnabled() { return advancedTabEnabled; }
    private boolean securityEnabled; public boolean isSecurityEnabled() { return securityEnabled; }
    private boolean includeFilter; public boolean isIncludeFilter() { return includeFilter; }
    private boolean transferEnabled; public boolean isTransferEnabled() { return transferEnabled; }
    private boolean ftpOptionSet; public boolean isFtpOptionSet() { return ftpOptionSet; }
    private boolean sftpFlagEnabled; public boolean isSftpFlagEnabled() { return sftpFlagEnabled; }
    private boolean interactive; public boolean isInteractive() { return interactive; }
    private boolean cleanupEnabled; public boolean isCleanupEnabled() { return cleanupEnabled; }
    public String getProxyHost() { return configSettings.getProxyHost(); }
    public String getProxyUser() { return configSettings.getProxyUser(); }
    public String getProxyPassword() { return configSettings.getProxyPassword(); }
    public String getCertificatePath() { return configSettings.getCertificatePath(); }
    public String getHostName() { return configSettings.getHost(); }
    public int getMaxRetries() { return sendBufferSize; }
    public int getProgressMax() { return receiveBufferSize; }

    // Callers' names (panes, dialogs, engine).
    CertificateDialog statusMonitor;
    private int viewportHeight; public int getViewportHeight() { return viewportHeight; }
    private String localFileFilter; public String getHomeDirectory() { return localFileFilter; }
    private int dateAlignment; public int getDateAlignment() { return dateAlignment; }
    public int getCellAlignment() { return getNameAlignment(); }
    public String getUserId() { return getDateFormat(); }
    public String getFileSuffix() { return getUploadSuffix(); }
    public String getUploadPath() { return autoUploadPath; }
    public String getProtocol() { return settings.getProtocol(); }
    public void attachPanel(FileListPanel panel, ContextMenu menu) { setRemotePanel(panel, menu); setRemotePopupMenu(menu); }
    public void openPath(String name) { changeRemoteDirectory(name); }
    public void prepareSession() { showBusy(); }
    public void finishOpen() { hideBusy(); }
    public void saveState() { setDownloadEnabled(remotePanel.getTable().getSelectedRowCount() > 0); }
    public boolean isDeleteKeyEnabled() { return isLocalDeleteAllowed(); }
    public void confirm() { showLocalMakeDirDialog(); }
    public void performItemAction() { uploadCompressed(); }
    public void prepareSecureListing() { prepareListing(); }
    public void removeCancelListener(TransferTask task) { disableCancelMode(task); }
    public void showMessage(String title, String text) { showError(title, text); }
    public boolean isHostKeyConfirmationRequired(String fingerprint) { return !trustAll; }
    public boolean isSendKeepAlive() { return settings.isSendKeepAlive(); }
    public boolean isKeepAliveEnabled() { return settings.isSendKeepAlive(); }
    public boolean isAsciiMode() { return asciiButton.isSelected(); }
    public int getBufferSize() { return receiveBufferSize; }
    private SidebarAction sidebarAction; public void registerAction(SidebarAction action) { sidebarAction = action; }
    public void exitApplication() { System.exit(0); }
    public String getStatusText() { return getHelpUrl(); }
    public void finishHandshake() { trustServerCertificate(); }
    public void startActivity() { consolePanel.refresh(); }
    public void updateActivity() { consolePanel.refresh(); }
    /** Files dropped on the remote table (ViewToggle) are uploaded, on the local table (PreferenceCheckBox) downloaded. */
    public void applyLayout() { uploadSelected(); }
    public void togglePreference() { downloadSelected(); }
    public String[] getSelectedFiles() { return TransferDefaults.defaultItems; }
    public Long getLastModified() { return TransferDefaults.defaultNumber; }
    private long totalBytes; public long getTotalBytes() { return totalBytes; }
    private long transferredBytes; public long getTransferredBytes() { return transferredBytes; }
    private boolean fileSize; public boolean getFileSize() { return fileSize; }
    private String logFile = ""; public String getLogFile() { return logFile; }
    private boolean treeSettings; public boolean getTreeSettings() { return treeSettings; }
    public boolean isAutoRefresh() { return autoRefresh; }
    private boolean transferOptionEnabled; public boolean isTransferOptionEnabled() { return transferOptionEnabled; }
    private boolean secureDataChannel; public boolean isSecureDataChannel() { return secureDataChannel; }
    private int transferMode; public int getTransferMode() { return transferMode; }
    public void performAction() { disconnect(); }
    /** The connect button (ActionBarButton) opens the site manager; its twin, the disconnect item, calls performAction(). */
    public void execute() { showSiteManager(); }
    /** Reopens the connection with the current site (DirectoryListThread, when the transfer has dropped). */
    public void connect() { connect(isKeepLocalDirectoryOnConnect(), getConnection().getPassword()); }
    public void loadTransferSettings() throws Exception { loadStoredSettings(); }
    private TransferTask permissionReader; public void setPermissionReader(TransferTask permissionReader) { this.permissionReader = permissionReader; }
    public void showCommandDialog() { executeServerCommand(); }
    /** The data channel protection (PROT level) of the current settings, as the upload task reads it. */
    public class FtpsSettings {
        public boolean isEnabled() { return settings.isDataProtectionSet(); }
        public char getOption() { return settings.getDataProtection(); }
    }
    public FtpsSettings getFtpsSettings() { return new FtpsSettings(); }
    public void returnToMain() { getFrame().toFront(); }
    /** The desktop window's start: lists the local start folder (or the home folder) and enables local navigation. */
    public void start() {
        String path = getSettings().getLocalPath();
        changeLocalDirectory(path != null ? new File(path) : FtpApplet.getHomeDirectory());
        enableLocalNavigation();
    }

    @Override
    public void onEvent(Configurable event) {}

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x35;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
