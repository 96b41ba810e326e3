package com.elrorio.ftpapplet;

import com.amazonaws.services.s3.model.Region;
import com.elrorio.BusyIndicator;
import com.elrorio.Callback2;
import com.elrorio.Configurable;
import com.elrorio.FileUtil;
import com.elrorio.PathUtils;
import com.elrorio.filetransfer.BaseFileTransfer;
import com.elrorio.filetransfer.CloudStorageTransfer;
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
import com.elrorio.filetransfer.PathBasedTransfer;
import com.elrorio.filetransfer.RemoteFile;
import com.elrorio.filetransfer.TransferAuthorizationException;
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

import javax.security.cert.X509Certificate;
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
    public static final String encodedLabel;
    private static final long KILOBYTE = 1024L;
    private static final long MEGABYTE = 1048576L;
    private static final String kiloSuffix;
    private static final String megaSuffix;
    ConsolePanel consolePanel;
    TransferView transferView;
    int certificateStatus;
    boolean certificateHandled;
    BaseFileTransfer fileTransfer;
    private FtpApplet applet;
    private AsciiRadioButton asciiButton;
    private BinaryRadioButton binaryButton;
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
    private FileToolbar localToolbar;
    private FileToolbar remoteToolbar;
    private ConnectButton connectButton;
    private ConnectionErrorDialog connectionErrorDialog;
    private ConnectionSettings settings;
    private MakeDirDialog makeDirDialog;
    private DirectoryField localDirectoryField;
    private DirectoryField remoteDirectoryField;
    private DeleteDialog deleteDialog;
    private DisconnectButton disconnectButton;
    private StatusBar statusBar;
    private LocalFilePanel localPanel;
    private RemoteFilePanel remotePanel;
    private Hashtable history;
    private Hashtable siteTable;
    private Properties properties;
    private JPanel buttonPanel;
    private Messages messages;
    private RenameDialog renameDialog;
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
    private FilePopupMenu localPopupMenu;
    private FilePopupMenu remotePopupMenu;
    private ConnectionProfile connection;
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
    private SettingsStore settingsStore;
    private boolean silentFailure;
    X509Certificate[] serverCertificates;
    private Set<String> suppressedPrompts;
    private TrustedCertificate trustedCertificate;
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
    private SiteManagerDialog siteManagerDialog;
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
    private static final String[] STRINGS;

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
        maxUploadSize = FtpApplet.DEFAULT_MAX_UPLOAD_SIZE.toBytes();
        maxDownloadSize = FtpApplet.DEFAULT_MAX_DOWNLOAD_SIZE.toBytes();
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

    public RemoteFilePanel getRemotePanel() {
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

    public BaseFileTransfer getFileTransfer() {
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
        SettingsStore store = getSettingsStore();
        if (store == null) {
            setSettingsStore(new LocalSettingsStore(getSettings()));
        } else {
            LocalSettingsStore localStore = (LocalSettingsStore) store;
            setSettingsStore(new LocalSettingsStore(getSettings(), localStore.getFile()));
        }
        LocalSettingsStore localStore = (LocalSettingsStore) getSettingsStore();
        String siteKey = connection.getSiteKey();
        suppressedPrompts = localStore.getSuppressedPrompts(siteKey);
        trustedCertificate = localStore.getTrustedCertificate(siteKey);
    }

    public void loadSettings(boolean showDialog) throws Exception {
        LocalSettingsStore store = new LocalSettingsStore(getSettings());
        setSettingsStore(store);
        String siteKey = connection.getSiteKey();
        suppressedPrompts = store.getSuppressedPrompts(siteKey);
        trustedCertificate = store.getTrustedCertificate(siteKey);
        createSiteManager(store);
        if (showDialog) {
            siteManagerDialog.display();
        }
    }

    public void loadSettings(File file, boolean showDialog) throws Exception {
        LocalSettingsStore store = new LocalSettingsStore(getSettings(), file);
        setSettingsStore(store);
        String siteKey = connection.getSiteKey();
        suppressedPrompts = store.getSuppressedPrompts(siteKey);
        trustedCertificate = store.getTrustedCertificate(siteKey);
        createSiteManager(store);
        if (showDialog) {
            siteManagerDialog.display();
        }
    }

    public void loadSettings(LocalSettingsStore store, boolean showDialog) throws Exception {
        setSettingsStore(store);
        String siteKey = connection.getSiteKey();
        suppressedPrompts = store.getSuppressedPrompts(siteKey);
        trustedCertificate = store.getTrustedCertificate(siteKey);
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
                if (absolutePath.startsWith(root)) {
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
                if (absolutePath.startsWith(root)) {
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

    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    public void setSettingsStore(SettingsStore settingsStore) {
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
            CloudStorageTransfer cloudTransfer = (CloudStorageTransfer) getFileTransfer();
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
                if (path.startsWith(root)) {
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
                        if (fileTransfer instanceof PathBasedTransfer) {
                            fileTransfer.setDir(STRINGS[10]);
                        } else {
                            fileTransfer.setDirUp();
                        }
                        if (isCloudStorage()) {
                            CloudStorageTransfer cloudTransfer = (CloudStorageTransfer) getFileTransfer();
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

    public void setConnection(ConnectionProfile connection) {
        this.connection = connection;
    }

    public ConnectionProfile getConnection() {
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
        DialogSettings dialogSettings = new DialogSettings();
        new OptionsDialog(this, dialogSettings, getString(STRINGS[69])).setVisible(true);
    }

    public void addToHistory(String entry) {
        history.put(entry, entry);
    }

    public void showLocalChangeDirectoryDialog() {
        if (localDirectoryField.isEnabled()) {
            DialogSettings dialogSettings = new DialogSettings();
            new ChangeDirectoryDialog(this, false, dialogSettings, getString(STRINGS[84])).setVisible(true);
        }
    }

    public void showRemoteChangeDirectoryDialog() {
        if (connected && remoteDirectoryField.isEnabled()) {
            DialogSettings dialogSettings = new DialogSettings();
            new ChangeDirectoryDialog(this, true, dialogSettings, getString(STRINGS[78])).setVisible(true);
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

    public BaseFileTransfer getTransfer() {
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

    public ConnectResult connect(boolean keepLocalDirectory, String password) {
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
            TransferFactory.controller = this;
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
        return new ConnectResult(password, isConnected());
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
                siteManagerDialog = new SiteManagerDialog(this, JOptionPane.getFrameForComponent(applet), getString(STRINGS[9]), isModalDialogs(), getSiteManagerHeight());
                siteManagerDialog.display();
                return;
            }
            siteManagerDialog = new SiteManagerDialog(this, (JFrame) container, getString(STRINGS[9]), isModalDialogs(), 415);
            return;
        }
        siteManagerDialog.display();
    }

    public void createSiteManager(SettingsStore store) {
        if (container instanceof JApplet) {
            siteManagerDialog = new SiteManagerDialog(this, store, JOptionPane.getFrameForComponent(applet), getString(STRINGS[9]), isModalDialogs(), getSiteManagerHeight());
            return;
        }
        siteManagerDialog = new SiteManagerDialog(this, store, (JFrame) container, getString(STRINGS[9]), isModalDialogs(), 415);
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
        connectionErrorDialog = new ConnectionErrorDialog(this, new DialogSettings(), messages.getString(STRINGS[4]));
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
        new MakeDirDialog(this, false, new DialogSettings(), messages.getString(STRINGS[27])).setVisible(true);
    }

    public void createBucket(String name, Region region) {
        try {
            CloudStorageTransfer cloudTransfer = (CloudStorageTransfer) getFileTransfer();
            if (!isBucketListing()) {
                cloudTransfer.makeDir(name);
            } else {
                cloudTransfer.makeDir(name);
            }
        } catch (TransferAuthorizationException e) {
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
                ((CloudStorageTransfer) fileTransfer).makeDir(name);
            }
        } catch (TransferAuthorizationException e) {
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
        new MakeDirDialog(this, true, new DialogSettings(), dialogTitle, label).setVisible(true);
    }

    public void showLocalDeleteDialog() {
        DialogSettings dialogSettings = new DialogSettings();
        new DeleteDialog(this, false, dialogSettings, messages.getString(STRINGS[68])).setVisible(true);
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
        new DeleteDialog(this, true, new DialogSettings(), dialogTitle, label).setVisible(true);
    }

    public void onDeleteDir(FileTransferDeleteDirEvent event) {
        log(STRINGS[14] + event.getDirectory() + STRINGS[12] + event.getPath());
    }

    public void onDeleteFile(FileTransferDeleteFileEvent event) {
        log(STRINGS[79] + event.getFile() + STRINGS[12] + event.getPath());
    }

    public void deleteLocalFiles() {
        int[] selectedRows = localPanel.getTable().getSelectedRows();
        FileTableModel model = localPanel.getTableModel();
        boolean failed = false;
        for (int i = 0; i < selectedRows.length && !failed; i++) {
            FileEntry entry = (FileEntry) model.getValueAt(selectedRows[i], 1);
            if (!entry.getName().equals(STRINGS[6]) && !FileUtil.deleteTree(new File(localPanel.getDirectory(), entry.getName()), true)) {
                failed = true;
            }
        }
        refreshLocal();
        if (failed) {
            showError(messages.getString(STRINGS[4]), messages.getString(STRINGS[34]));
        }
    }

    public DirectoryField getRemoteDirectoryField() {
        return remoteDirectoryField;
    }

    public void deleteRemoteFiles() {
        JTable table = remotePanel.getTable();
        new RemoteDeleteThread(this, remotePanel.getTableModel(), table.getSelectedRows()).start();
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
            DirectoryCache.clear();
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
            TransferItem item = (TransferItem) items.firstElement();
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
                new DownloadWorker(this, items).execute();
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
            FileEntry entry = (FileEntry) localPanel.getTableModel().getValueAt(selectedRows[0], 1);
            if (entry.getType() == 1 && !entry.getName().equals(STRINGS[6])) {
                File localDir = fileTransfer.getLocalDir();
                String name = entry.getName();
                File target = new File(localDir.getAbsolutePath() + "" + name);
                Vector items = getSelectedRemoteItems();
                if (!items.isEmpty()) {
                    sourceSize = 0L;
                    DownloadThread thread = new DownloadThread(fileTransfer, this, items);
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
        DialogSettings dialogSettings = new DialogSettings();
        MessageDialog dialog = new MessageDialog(this, dialogSettings, dialogTitle, text);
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
        new LocalRefreshThread(this, localPanel).start();
    }

    public synchronized RemoteRefreshThread refreshRemote() {
        RemoteRefreshThread thread = new RemoteRefreshThread(this, remotePanel);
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

    public void setAsciiButton(AsciiRadioButton asciiButton) {
        this.asciiButton = asciiButton;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBinaryButton(BinaryRadioButton binaryButton) {
        this.binaryButton = binaryButton;
    }

    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public void setPanelColor(Color panelColor) {
        this.panelColor = panelColor;
    }

    public void setConnectButton(ConnectButton connectButton) {
        this.connectButton = connectButton;
    }

    public void setConnectionErrorDialog(ConnectionErrorDialog connectionErrorDialog) {
        this.connectionErrorDialog = connectionErrorDialog;
    }

    public void applySettings(ConnectionSettings settings) {
        this.settings = settings;
        connection = new ConnectionProfile(this.settings);
    }

    public void setMakeDirDialog(MakeDirDialog makeDirDialog) {
        this.makeDirDialog = makeDirDialog;
    }

    public void setLocalDirectoryField(DirectoryField localDirectoryField) {
        this.localDirectoryField = localDirectoryField;
    }

    public void setRemoteDirectoryField(DirectoryField remoteDirectoryField) {
        this.remoteDirectoryField = remoteDirectoryField;
    }

    public void setConsolePanel(ConsolePanel consolePanel) {
        this.consolePanel = consolePanel;
    }

    public ConsolePanel getConsolePanel() {
        return consolePanel;
    }

    public void setDeleteDialog(DeleteDialog deleteDialog) {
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

    public void setDisconnectButton(DisconnectButton disconnectButton) {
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

    public void setLocalPanel(LocalFilePanel localPanel, FileToolbar localToolbar) {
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

    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    public Messages getMessages() {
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

    public void setRemotePanel(RemoteFilePanel remotePanel, FileToolbar remoteToolbar) {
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

    public void setRenameDialog(RenameDialog renameDialog) {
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
        MessageLog.print(text);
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

    public void setLocalPopupMenu(FilePopupMenu menu) {
        localPopupMenu = menu;
    }

    public void setRemotePopupMenu(FilePopupMenu menu) {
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
        FileTableModel model;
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

    public void renameLocalFile(String oldName, String newName, FileEntry entry) {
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
        FileEntry entry = (FileEntry) localPanel.getTableModel().getValueAt(row, 1);
        String name = entry.getName();
        if (renameDialog != null) {
            renameDialog.setEntry(entry);
            renameDialog.setRemote(false);
            renameDialog.setName(name);
            return;
        }
        DialogSettings dialogSettings = new DialogSettings();
        RenameDialog dialog = new RenameDialog(this, entry, name, false, dialogSettings, messages.getString(STRINGS[70]));
        dialog.setLocationRelativeTo(getFrame());
        dialog.setVisible(true);
        dialog.selectName();
    }

    public void renameRemoteFile(String oldName, String newName, FileEntry entry) {
        boolean failed = false;
        try {
            if (!isCloudStorage()) {
                fileTransfer.renameFile(oldName, newName);
            } else if (isBucketListing()) {
                ((CloudStorageTransfer) fileTransfer).renameFile(oldName, newName);
            } else if (entry.getType() == 0) {
                fileTransfer.renameFile(oldName, newName);
            } else if (entry.getType() == 1) {
                ((CloudStorageTransfer) fileTransfer).renameFile(oldName, newName);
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
        } catch (TransferAuthorizationException e) {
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
            FileEntry entry = (FileEntry) remotePanel.getTableModel().getValueAt(selectedRows[0], 1);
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
                renameDialog.setName(name);
                renameDialog.setEntry(entry);
                renameDialog.setRemote(true);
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
            RenameDialog dialog = new RenameDialog(this, entry, name, true, new DialogSettings(), dialogTitle, label);
            centerWindow((Window) dialog);
            dialog.setVisible(true);
            dialog.selectName();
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
        FileTableModel model = remotePanel.getTableModel();
        for (int i = 0; i < selectedRows.length; i++) {
            FileEntry entry = (FileEntry) model.getValueAt(selectedRows[i], 1);
            String name = entry.getName();
            if (!name.equals(STRINGS[6])) {
                int type = entry.getType();
                TransferItem item = new TransferItem(name, getLocalDirectoryText() + File.separator + name, type == 1, type == 2);
                item.setSize(entry.getSize().longValue());
                items.addElement(item);
            }
        }
        if (!items.isEmpty()) {
            File file = new File(localPanel.getDirectory(), ((TransferItem) items.elementAt(0)).getName());
            sourceSize = ((TransferItem) items.elementAt(0)).getSize();
            targetSize = file.length();
            DownloadThread thread = new DownloadThread(fileTransfer, this, items);
            thread.setResumeOffset(file.length());
            thread.setResume(true);
            thread.start();
        }
    }

    public void resumeUpload() {
        prepareTransfer();
        int[] selectedRows = localPanel.getTable().getSelectedRows();
        Vector files = new Vector<>(selectedRows.length);
        FileTableModel model = localPanel.getTableModel();
        for (int i = 0; i < selectedRows.length && !interrupted; i++) {
            FileEntry entry = (FileEntry) model.getValueAt(selectedRows[i], 1);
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
            UploadThread thread = new UploadThread(fileTransfer, this, files);
            thread.setResumeOffset(remoteSize);
            thread.setResume(true);
            thread.start();
        }
    }

    private void installCertificateVerifier(TrustedCertificate certificate) {
        certificateStatus = 0;
        certificateHandled = false;
        ((FtpsTransfer) fileTransfer).setCertificateVerifier(new CertificateVerifier(this, certificate));
    }

    final void trustServerCertificate() {
        TrustedCertificate certificate = new TrustedCertificate(serverCertificates[0]);
        connection.setTrustedCertificate(certificate);
        try {
            settingsStore.update(connection);
            settingsStore.save();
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
                new UploadWorker(this, files).execute();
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
            TransferItem item = findAutoDownloadFile();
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

    private TransferItem findAutoDownloadFile() throws Exception {
        File file = new File(autoDownloadPath);
        String dir = "";
        if (autoDownloadPath.lastIndexOf("") > 0) {
            dir = autoDownloadPath.substring(0, autoDownloadPath.lastIndexOf(""));
        }
        String name = file.getName();
        RemoteFile found = null;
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
                RemoteFile remoteFile = (RemoteFile) listing.nextElement();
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
                RemoteFile remoteFile = (RemoteFile) listing.nextElement();
                if (remoteFile.getName().equals(name)) {
                    found = remoteFile;
                    break;
                }
            }
        }
        if (found != null) {
            return new TransferItem(found.getName(), found.isDirectory(), found.isLink());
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
            FileEntry entry = (FileEntry) remotePanel.getTableModel().getValueAt(selectedRows[0], 1);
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
                        UploadThread thread = new UploadThread(fileTransfer, this, files);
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
        new CompressedUploadTask(getSelectedLocalFiles(), this).perform();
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
            String pivot = ((RemoteFile) vector.elementAt((low + high) / 2)).getName().toLowerCase();
            while (true) {
                if (((RemoteFile) vector.elementAt(left)).getName().toLowerCase().compareTo(pivot) < 0) {
                    left++;
                    continue;
                }
                while (((RemoteFile) vector.elementAt(right)).getName().toLowerCase().compareTo(pivot) > 0) {
                    right--;
                }
                if (left <= right) {
                    RemoteFile swap = (RemoteFile) vector.elementAt(left);
                    vector.setElementAt((RemoteFile) vector.elementAt(right), left++);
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
        FileTableModel model = localPanel.getTableModel();
        int[] selectedRows = table.getSelectedRows();
        Vector<File> files = new Vector<>(selectedRows.length);
        for (int i = 0; i < selectedRows.length && !interrupted; i++) {
            FileEntry entry = (FileEntry) model.getValueAt(selectedRows[i], 1);
            if (!STRINGS[6].equals(entry.getName().trim())) {
                files.addElement(new File(localPanel.getDirectory(), entry.getName()));
            }
        }
        return files;
    }

    private Vector<TransferItem> getSelectedRemoteItems() {
        JTable table = remotePanel.getTable();
        FileTableModel model = remotePanel.getTableModel();
        int[] selectedRows = table.getSelectedRows();
        Vector<TransferItem> items = new Vector<>();
        for (int i = 0; i < selectedRows.length; i++) {
            FileEntry entry = (FileEntry) model.getValueAt(selectedRows[i], 1);
            String name = entry.getName();
            if (!name.equals(STRINGS[6])) {
                int type = entry.getType();
                TransferItem item = new TransferItem(name, getLocalDirectoryText() + File.separator + name, type == 1, type == 2);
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
            ((FtpFrame) getContainer()).collapse();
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
            ((FtpFrame) getContainer()).expand();
        }
        setExpanded(true);
    }

    public boolean isModalDialogs() {
        return !(container instanceof JApplet) || applet.modalDialogs;
    }

    public void connect(ConnectionProfile connection) {
        showBusy();
        this.connection = connection;
        this.connection.setStartDirectory(this.connection.getDefaultStartDirectory());
        if (this.connection.isPasswordPrompt()) {
            hideBusy();
            LoginDialog dialog = new LoginDialog(this, true);
            dialog.setVisible(true);
            LoginResult result = dialog.getResult();
            if (!result.isAccepted()) {
                return;
            }
            this.connection.setPassword(result.getPassword());
        }
        if (connect(isKeepLocalDirectoryOnConnect(), this.connection.getPassword()).isConnected()) {
            this.connection.setRemoteStartDirectory(this.connection.getDefaultRemoteStartDirectory());
            new PostConnectWorker(this).execute();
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
        List<RemoteFile> remoteFiles = new ArrayList<>();
        while (listing.hasMoreElements()) {
            remoteFiles.add((RemoteFile) listing.nextElement());
        }
        boolean overwriteAll = false;
        Vector<File> result = new Vector<>();
        for (File file : files) {
            boolean exists = false;
            if (!overwriteAll) {
                Iterator<RemoteFile> iterator = remoteFiles.iterator();
                while (iterator.hasNext()) {
                    RemoteFile remoteFile = iterator.next();
                    if (file.getName().equals(remoteFile.getName())) {
                        exists = true;
                        break;
                    }
                }
                if (exists) {
                    OverwriteDialog dialog = new OverwriteDialog(this, file.getName());
                    OverwriteChoice choice = dialog.getChoice();
                    dialog.dispose();
                    if (choice == OverwriteChoice.OVERWRITE_ALL) {
                        overwriteAll = true;
                    } else if (choice == OverwriteChoice.OVERWRITE) {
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

    private Vector<TransferItem> filterExistingDownloads(Vector<TransferItem> items, File[] files) {
        boolean overwriteAll = false;
        Vector<TransferItem> result = new Vector<>();
        for (TransferItem item : items) {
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
                    OverwriteDialog dialog = new OverwriteDialog(this, item.getName());
                    OverwriteChoice choice = dialog.getChoice();
                    dialog.dispose();
                    if (choice == OverwriteChoice.OVERWRITE_ALL) {
                        overwriteAll = true;
                    } else if (choice == OverwriteChoice.OVERWRITE) {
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
                SwingUtilities.invokeLater(new ShowBusyTask(this));
            }
        }
    }

    public void hideBusy() {
        synchronized (busyLock) {
            if (busyIndicator != null && busyShown) {
                busyShown = false;
                SwingUtilities.invokeLater(new HideBusyTask(this));
            }
        }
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
