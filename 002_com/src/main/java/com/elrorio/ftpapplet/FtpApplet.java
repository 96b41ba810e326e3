package com.elrorio.ftpapplet;

import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.elrorio.TimeSpan;
import com.elrorio.inet.Base64Codec2;

import cz.autel.dmi.HIGConstraints;
import cz.autel.dmi.HIGLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class FtpApplet extends JApplet implements ActionListener, ItemListener
{
    private FtpAppletController   controller;


    private FileTablePanel localPane;


    private FileListPanel remotePane;


    private String  startDirectory, codeBaseUrl, remoteHost, localPath, proxyHost;


    private int proxyPort=1080;


    private String proxyUser, proxyPassword, hostOverride, proxyType;


    private String localDirectory, remoteDirectory, loginUser;


    private String  protocol;


    private int port = 21;


    private boolean passiveMode = true;


    private boolean  startupConnect,  autoConnect;


    private final static int DEFAULT_TIMEOUT = 300000;


    private int timeout = DEFAULT_TIMEOUT;


    protected boolean sandboxed = false;


    private int bufferSize;


    private Color foregroundColor,
                  labelColor,
                  textColor = Color.BLACK,
                  buttonColor,
                  backgroundColor = Color.WHITE,
                  panelColor,
                  borderColor,
                  highlightColor = Color.WHITE,
                  hoverColor,
                  shadowColor,
                  separatorColor,
                  accentColor,
                  selectedColor,
                  disabledColor,
                  iconColor;


    private String paramPrefix = strings[12];


    private ActionBarButton connectButton;


    private NotifyingMenuItem disconnectButton;


    private ShowDocumentAction helpButton;


    private ActionItem3 stopButton;


    private RadioOption firstModeOption;


    private GroupRadioButton secondModeOption;


    private PathTextField localPathField, remotePathField;


    private JLabel localLabel, remoteLabel;


    private WarningPanel warningPanel;


    private ButtonGroup modeGroup;


    private boolean blocked=false;


    private String secretKey = strings[14];


    private String licensedDomain;


    FileLoader fileLoader;


    private JPanel footerPanel, modePanel, toolbarPanel;


    private ResourceMessages imageLoader;


    private Properties appProperties;


    private ImageIcon logoIcon;


    private boolean localFilterOn, remoteFilterOn;


    private String filterText, encoding;


    private boolean secureData;


    private String logPath;


    private boolean showToolbar = true, showSidebar = true, showStatus = true;


    private boolean allowUpload = true, allowDelete = true, allowRename = true;


    private boolean allowMkdir = true, allowCommand = true, allowOverwrite = true;


    private boolean confirmDelete = true;


    private boolean showHidden = true;


    private boolean compressed = true;


    private boolean recursive = true;


    private boolean autoRefresh = false;


    private boolean showRemoteDetails = true;


    private boolean loggingEnabled = false;


    private boolean showPathField = true, showFilterField = true;


    private String lastDirectory;


    private boolean showConnectButton=true, showDisconnectButton=true,
                    showHelpButton=true, showStopButton=true, showTransferButton=true;


    private boolean verboseLogging = false;


    private boolean showPrompt = false;


    private boolean showStatusBar=true;


    private boolean cacheEnabled = false;


    private File configFile = null;


    private String defaultSuffix, sessionKey, charsetName, certName;


    private boolean keepTimestamp=false, binaryMode=true;


    private String keyStorePath;


    private boolean multiThreaded = true;


    private boolean autoRetry = true;


    private String keyAlias;


    private Hashtable settingsTable = new Hashtable();


    private boolean passiveFallback = true;


    private boolean skipErrors = true;


    private boolean useProxy = true;


    private boolean resetOnStart = false;


    private boolean strictHost = true;


    private boolean overwrite = true;


    private boolean debugLogging = true;


    public final static int MAX_ENTRIES = 10;


    public final static long POLL_INTERVAL = 1000;


    public long pollInterval = POLL_INTERVAL;


    private int maxThreads = MAX_ENTRIES;


    private boolean trustAll = false;


    public final static int MAX_RETRIES = 3;


    private int retryCount = MAX_RETRIES;


    public static String themeName;


    public static boolean sortEnabled = true;


    public static boolean  dragEnabled = true;


    public static boolean dropEnabled = true;


    public static boolean autoSize = true;


    public static boolean hideHidden = true;


    public static boolean  remoteSort = true;


    public static boolean localSort = true;


    public String charset = strings[11];


    public static TimeSpan connectTimeout = TimeSpan.ofMillis(45000L);


    public static TimeSpan readTimeout = TimeSpan.ofMillis(45000L);


    public static boolean enableLogging = true;


    public static int readBufferSize = 262144;


    public static int writeBufferSize = 262144;


    public static int maxReadSize = 32750;


    public static int maxWriteSize = 32750;


    public static int  sendBufferSize = 8092;


    public static int  receiveBufferSize = 8092;


    public static int uploadBlockSize=262144;


    public static int downloadBlockSize=262144;


    private boolean useCache = true;


    private boolean showProgress=true;


    private String defaultPath=strings[10], defaultUser=strings[10],
                   defaultProtocol=strings[13];


    private String defaultHostKey= null;


    public static final int DEFAULT_WIDTH = 500, DEFAULT_HEIGHT = 390;


    private int width = DEFAULT_WIDTH, height = DEFAULT_HEIGHT;


    public static final int SIDEBAR_WIDTH = 166;


    private int sidebarWidth = SIDEBAR_WIDTH;


    public static final Color DEFAULT_PANEL_COLOR = Color.LIGHT_GRAY;


    private Color customColor = DEFAULT_PANEL_COLOR;


    public static final int DIVIDER_WIDTH = 600;

    // Defaults the controller starts from; no applet parameter names them.
    public static final Color DEFAULT_PROGRESS_COLOR = Color.BLUE;
    public static final int DEFAULT_LOCAL_NAME_COLUMN_WIDTH = 0, DEFAULT_LOCAL_SIZE_COLUMN_WIDTH = 0,
        DEFAULT_LOCAL_DATE_COLUMN_WIDTH = 0, DEFAULT_LOCAL_TYPE_COLUMN_WIDTH = 0;
    public static final int DEFAULT_REMOTE_NAME_COLUMN_WIDTH = 0, DEFAULT_REMOTE_SIZE_COLUMN_WIDTH = 0,
        DEFAULT_REMOTE_DATE_COLUMN_WIDTH = 0, DEFAULT_REMOTE_TYPE_COLUMN_WIDTH = 0;
    public static final long DEFAULT_MAX_UPLOAD_SIZE = 0L, DEFAULT_MAX_DOWNLOAD_SIZE = 0L;
    public static final boolean DEFAULT_LIMIT_TRANSFER_SIZE = false;

    boolean modalDialogs;

    /** The local directory the panes start in. */
    public static File getHomeDirectory() {
        return new File(System.getProperty(strings[95]));
    }

    /** Hides the transfer panel. */
    public void collapse() {
        fileLoader.setVisible(false);
        revalidate();
    }

    /** Shows the transfer panel again. */
    public void expand() {
        fileLoader.setVisible(true);
        revalidate();
    }


    private int dividerWidth = DIVIDER_WIDTH;


    private boolean hideMenu=false;


    private boolean localOnly=false;


    private boolean showTree=true;


    private boolean showNames=true;


    private boolean showSize=false;


    private boolean showDate=false;


    private boolean showType=false;


    private boolean showPath=true;


    private boolean showIcons=false;


    private boolean showBorders=false;


    private boolean showColumns=false;


    public static final String DEFAULT_TITLE=decodeString(encodeChars(""));


    private String title=DEFAULT_TITLE;


    private boolean showHelp=false;


    private boolean showWaits=false;


    private boolean showErrors=true;


    private boolean showHeader=false;


    private boolean showAlerts=true;


    private boolean showAbout=true;


    private boolean showDrop=true;


    private boolean showOptions=true;


    private boolean useDefaults=false;


    private boolean sslRequired=false;


    private String keyPath=null, certPath=null, passphrase=null;


    private String keyStoreType=null;


    private boolean showCompact=false;


    private boolean showDetails=false;


    private boolean showLegend=false;


    private String[] fileMask = com.elrorio.filetransfer.TransferDefaults.FILE_MASKS;


    private Long fileSizeLimit = com.elrorio.filetransfer.TransferDefaults.SIZE_LIMIT;


    private MainToolBar localToolbar;


    private MainToolBar remoteToolbar;


    private boolean loaded=false;


    private final static String IGNORED_A=decodeString(encodeChars("")),
            IGNORED_B=decodeString(encodeChars(""));


    private final static boolean ENABLED_A=true, ENABLED_B=true, ENABLED_C=true;


    private final static String DEFAULT_LAF=decodeString(encodeChars("")),
            LAF_SYSTEM=decodeString(encodeChars("")),
            LAF_MOTIF=decodeString(encodeChars("")),
            LAF_METAL=decodeString(encodeChars(""));


    private String configPath = null;


    private String configKey = null;


    private boolean showMenuBar = false;


    private String proxyName = null;


    private boolean showSplash = true, showWelcome = true, 
			showSummary = true,
	                showStatusIcon = true, showLayoutHint = true;


    private boolean sslEnabled;


    private String encryptionKey;


    private String encryptionIv;


    private final static String[]   strings;

    static
    {
        String[] values = new String[252];
        values[0] = decodeString(encodeChars(""));
        values[1] = decodeString(encodeChars(""));
        values[2] = decodeString(encodeChars(""));
        values[3] = decodeString(encodeChars(""));
        values[4] = decodeString(encodeChars(""));
        values[5] = decodeString(encodeChars(""));
        values[6] = decodeString(encodeChars(""));
        values[7] = decodeString(encodeChars(""));
        values[8] = decodeString(encodeChars(""));
        values[9] = decodeString(encodeChars(""));
        values[10] = decodeString(encodeChars(""));
        values[11] = decodeString(encodeChars(""));
        values[12] = decodeString(encodeChars(""));
        values[13] = decodeString(encodeChars(""));
        values[14] = decodeString(encodeChars(""));
        values[15] = decodeString(encodeChars(""));
        values[16] = decodeString(encodeChars(""));
        values[17] = decodeString(encodeChars(""));
        values[18] = decodeString(encodeChars(""));
        values[19] = decodeString(encodeChars(""));
        values[20] = decodeString(encodeChars(""));
        values[21] = decodeString(encodeChars(""));
        values[22] = decodeString(encodeChars(""));
        values[23] = decodeString(encodeChars(""));
        values[24] = decodeString(encodeChars(""));
        values[25] = decodeString(encodeChars(""));
        values[26] = decodeString(encodeChars(""));
        values[27] = decodeString(encodeChars(""));
        values[28] = decodeString(encodeChars(""));
        values[29] = decodeString(encodeChars(""));
        values[30] = decodeString(encodeChars(""));
        values[31] = decodeString(encodeChars(""));
        values[32] = decodeString(encodeChars(""));
        values[33] = decodeString(encodeChars(""));
        values[34] = decodeString(encodeChars(""));
        values[35] = decodeString(encodeChars(""));
        values[36] = decodeString(encodeChars(""));
        values[37] = decodeString(encodeChars(""));
        values[38] = decodeString(encodeChars(""));
        values[39] = decodeString(encodeChars(""));
        values[40] = decodeString(encodeChars(""));
        values[41] = decodeString(encodeChars(""));
        values[42] = decodeString(encodeChars(""));
        values[43] = decodeString(encodeChars(""));
        values[44] = decodeString(encodeChars(""));
        values[45] = decodeString(encodeChars(""));
        values[46] = decodeString(encodeChars(""));
        values[47] = decodeString(encodeChars(""));
        values[48] = decodeString(encodeChars(""));
        values[49] = decodeString(encodeChars(""));
        values[50] = decodeString(encodeChars(""));
        values[51] = decodeString(encodeChars(""));
        values[52] = decodeString(encodeChars(""));
        values[53] = decodeString(encodeChars(""));
        values[54] = decodeString(encodeChars(""));
        values[55] = decodeString(encodeChars(""));
        values[56] = decodeString(encodeChars(""));
        values[57] = decodeString(encodeChars(""));
        values[58] = decodeString(encodeChars(""));
        values[59] = decodeString(encodeChars(""));
        values[60] = decodeString(encodeChars(""));
        values[61] = decodeString(encodeChars(""));
        values[62] = decodeString(encodeChars(""));
        values[63] = decodeString(encodeChars(""));
        values[64] = decodeString(encodeChars(""));
        values[65] = decodeString(encodeChars(""));
        values[66] = decodeString(encodeChars(""));
        values[67] = decodeString(encodeChars(""));
        values[68] = decodeString(encodeChars(""));
        values[69] = decodeString(encodeChars(""));
        values[70] = decodeString(encodeChars(""));
        values[71] = decodeString(encodeChars(""));
        values[72] = decodeString(encodeChars(""));
        values[73] = decodeString(encodeChars(""));
        values[74] = decodeString(encodeChars(""));
        values[75] = decodeString(encodeChars(""));
        values[76] = decodeString(encodeChars(""));
        values[77] = decodeString(encodeChars(""));
        values[78] = decodeString(encodeChars(""));
        values[79] = decodeString(encodeChars(""));
        values[80] = decodeString(encodeChars(""));
        values[81] = decodeString(encodeChars(""));
        values[82] = decodeString(encodeChars(""));
        values[83] = decodeString(encodeChars(""));
        values[84] = decodeString(encodeChars(""));
        values[85] = decodeString(encodeChars(""));
        values[86] = decodeString(encodeChars(""));
        values[87] = decodeString(encodeChars(""));
        values[88] = decodeString(encodeChars(""));
        values[89] = decodeString(encodeChars(""));
        values[90] = decodeString(encodeChars(""));
        values[91] = decodeString(encodeChars(""));
        values[92] = decodeString(encodeChars(""));
        values[93] = decodeString(encodeChars(""));
        values[94] = decodeString(encodeChars(""));
        values[95] = decodeString(encodeChars(""));
        values[96] = decodeString(encodeChars(""));
        values[97] = decodeString(encodeChars(""));
        values[98] = decodeString(encodeChars(""));
        values[99] = decodeString(encodeChars(""));
        values[100] = decodeString(encodeChars(""));
        values[101] = decodeString(encodeChars(""));
        values[102] = decodeString(encodeChars(""));
        values[103] = decodeString(encodeChars(""));
        values[104] = decodeString(encodeChars(""));
        values[105] = decodeString(encodeChars(""));
        values[106] = decodeString(encodeChars(""));
        values[107] = decodeString(encodeChars(""));
        values[108] = decodeString(encodeChars(""));
        values[109] = decodeString(encodeChars(""));
        values[110] = decodeString(encodeChars(""));
        values[111] = decodeString(encodeChars(""));
        values[112] = decodeString(encodeChars(""));
        values[113] = decodeString(encodeChars(""));
        values[114] = decodeString(encodeChars(""));
        values[115] = decodeString(encodeChars(""));
        values[116] = decodeString(encodeChars(""));
        values[117] = decodeString(encodeChars(""));
        values[118] = decodeString(encodeChars(""));
        values[119] = decodeString(encodeChars(""));
        values[120] = decodeString(encodeChars(""));
        values[121] = decodeString(encodeChars(""));
        values[122] = decodeString(encodeChars(""));
        values[123] = decodeString(encodeChars(""));
        values[124] = decodeString(encodeChars(""));
        values[125] = decodeString(encodeChars(""));
        values[126] = decodeString(encodeChars(""));
        values[127] = decodeString(encodeChars(""));
        values[128] = decodeString(encodeChars(""));
        values[129] = decodeString(encodeChars(""));
        values[130] = decodeString(encodeChars(""));
        values[131] = decodeString(encodeChars(""));
        values[132] = decodeString(encodeChars(""));
        values[133] = decodeString(encodeChars(""));
        values[134] = decodeString(encodeChars(""));
        values[135] = decodeString(encodeChars(""));
        values[136] = decodeString(encodeChars(""));
        values[137] = decodeString(encodeChars(""));
        values[138] = decodeString(encodeChars(""));
        values[139] = decodeString(encodeChars(""));
        values[140] = decodeString(encodeChars(""));
        values[141] = decodeString(encodeChars(""));
        values[142] = decodeString(encodeChars(""));
        values[143] = decodeString(encodeChars(""));
        values[144] = decodeString(encodeChars(""));
        values[145] = decodeString(encodeChars(""));
        values[146] = decodeString(encodeChars(""));
        values[147] = decodeString(encodeChars(""));
        values[148] = decodeString(encodeChars(""));
        values[149] = decodeString(encodeChars(""));
        values[150] = decodeString(encodeChars(""));
        values[151] = decodeString(encodeChars(""));
        values[152] = decodeString(encodeChars(""));
        values[153] = decodeString(encodeChars(""));
        values[154] = decodeString(encodeChars(""));
        values[155] = decodeString(encodeChars(""));
        values[156] = decodeString(encodeChars(""));
        values[157] = decodeString(encodeChars(""));
        values[158] = decodeString(encodeChars(""));
        values[159] = decodeString(encodeChars(""));
        values[160] = decodeString(encodeChars(""));
        values[161] = decodeString(encodeChars(""));
        values[162] = decodeString(encodeChars(""));
        values[163] = decodeString(encodeChars(""));
        values[164] = decodeString(encodeChars(""));
        values[165] = decodeString(encodeChars(""));
        values[166] = decodeString(encodeChars(""));
        values[167] = decodeString(encodeChars(""));
        values[168] = decodeString(encodeChars(""));
        values[169] = decodeString(encodeChars(""));
        values[170] = decodeString(encodeChars(""));
        values[171] = decodeString(encodeChars(""));
        values[172] = decodeString(encodeChars(""));
        values[173] = decodeString(encodeChars(""));
        values[174] = decodeString(encodeChars(""));
        values[175] = decodeString(encodeChars(""));
        values[176] = decodeString(encodeChars(""));
        values[177] = decodeString(encodeChars(""));
        values[178] = decodeString(encodeChars(""));
        values[179] = decodeString(encodeChars(""));
        values[180] = decodeString(encodeChars(""));
        values[181] = decodeString(encodeChars(""));
        values[182] = decodeString(encodeChars(""));
        values[183] = decodeString(encodeChars(""));
        values[184] = decodeString(encodeChars(""));
        values[185] = decodeString(encodeChars(""));
        values[186] = decodeString(encodeChars(""));
        values[187] = decodeString(encodeChars(""));
        values[188] = decodeString(encodeChars(""));
        values[189] = decodeString(encodeChars(""));
        values[190] = decodeString(encodeChars(""));
        values[191] = decodeString(encodeChars(""));
        values[192] = decodeString(encodeChars(""));
        values[193] = decodeString(encodeChars(""));
        values[194] = decodeString(encodeChars(""));
        values[195] = decodeString(encodeChars(""));
        values[196] = decodeString(encodeChars(""));
        values[197] = decodeString(encodeChars(""));
        values[198] = decodeString(encodeChars(""));
        values[199] = decodeString(encodeChars(""));
        values[200] = decodeString(encodeChars(""));
        values[201] = decodeString(encodeChars(""));
        values[202] = decodeString(encodeChars(""));
        values[203] = decodeString(encodeChars(""));
        values[204] = decodeString(encodeChars(""));
        values[205] = decodeString(encodeChars(""));
        values[206] = decodeString(encodeChars(""));
        values[207] = decodeString(encodeChars(""));
        values[208] = decodeString(encodeChars(""));
        values[209] = decodeString(encodeChars(""));
        values[210] = decodeString(encodeChars(""));
        values[211] = decodeString(encodeChars(""));
        values[212] = decodeString(encodeChars(""));
        values[213] = decodeString(encodeChars(""));
        values[214] = decodeString(encodeChars(""));
        values[215] = decodeString(encodeChars(""));
        values[216] = decodeString(encodeChars(""));
        values[217] = decodeString(encodeChars(""));
        values[218] = decodeString(encodeChars(""));
        values[219] = decodeString(encodeChars(""));
        values[220] = decodeString(encodeChars(""));
        values[221] = decodeString(encodeChars(""));
        values[222] = decodeString(encodeChars(""));
        values[223] = decodeString(encodeChars(""));
        values[224] = decodeString(encodeChars(""));
        values[225] = decodeString(encodeChars(""));
        values[226] = decodeString(encodeChars(""));
        values[227] = decodeString(encodeChars(""));
        values[228] = decodeString(encodeChars(""));
        values[229] = decodeString(encodeChars(""));
        values[230] = decodeString(encodeChars(""));
        values[231] = decodeString(encodeChars(""));
        values[232] = decodeString(encodeChars(""));
        values[233] = decodeString(encodeChars(""));
        values[234] = decodeString(encodeChars(""));
        values[235] = decodeString(encodeChars(""));
        values[236] = decodeString(encodeChars(""));
        values[237] = decodeString(encodeChars(""));
        values[238] = decodeString(encodeChars(""));
        values[239] = decodeString(encodeChars(""));
        values[240] = decodeString(encodeChars(""));
        values[241] = decodeString(encodeChars(""));
        values[242] = decodeString(encodeChars(""));
        values[243] = decodeString(encodeChars(""));
        values[244] = decodeString(encodeChars(""));
        values[245] = decodeString(encodeChars(""));
        values[246] = decodeString(encodeChars(""));
        values[247] = decodeString(encodeChars(""));
        values[248] = decodeString(encodeChars(""));
        values[249] = decodeString(encodeChars(""));
        values[250] = decodeString(encodeChars(""));
        values[251] = decodeString(encodeChars(""));
        strings = values;
        themeName = strings[9];
    }


    public FtpApplet() {}


    public void destroy()
    {
        if (controller != null)
        {
            if ( autoConnect )
            {
                controller.disconnect();
            }
        }
    }


    public void disableControls()
    {
        localToolbar.disableButtons();
        
        PaneActions    lv;
        lv = localPane.getListView();
        lv.setOpenEnabled(false);
        lv.setDeleteEnabled(false);
        lv.setRenameEnabled(false);
        lv.setRefreshEnabled(false);
        
        lv = remotePane.getListView();
        lv.setOpenEnabled(false);
        lv.setRefreshEnabled(false);
        
        lv.setStatusText(imageLoader.getString(strings[251]));
    }


    public void enableControls()
    {
        localToolbar.enableButtons();
        
        PaneActions    lv;
        
        lv = localPane.getListView();
        lv.setOpenEnabled(true);
        lv.setDeleteEnabled(true);
        lv.setRenameEnabled(true);
        lv.setRefreshEnabled(true);
        
        lv = remotePane.getListView();
        lv.setOpenEnabled(true);
        lv.setRefreshEnabled(true);
        
        lv.setStatusText(imageLoader.getString(strings[24]));
    }


    final void initApplet()
    {
        controller = new FtpAppletController();
        controller.setApplet(this);

        try
        {
            Class.forName(strings[240]);
            sandboxed = true;
        }
        catch ( Throwable tTE )
        {
            sandboxed = false;
        }
        try
        {
            appProperties = new Properties();
            if (controller.getParameter(strings[245]) != null)
            {
                String fileName = controller.getParameter(strings[245]);
                if (fileName.toLowerCase().startsWith(strings[250]))

                {
                    appProperties.load(
                        new URL(fileName).openStream());
                }
                else
                {
                    appProperties.load(
                        new URL(getCodeBase(),
                        fileName).openStream());
                }
            }
            else
            {
                appProperties.load(
                    new URL(getCodeBase(),
                    strings[246]).openStream());
            }

            controller.setProperties(appProperties);
        }
        catch (Exception ex)
        {
            System.out.println(strings[244]);
            ex.printStackTrace();
        }
        readParameters();
        applyLookAndFeel();
        applyColors();

        if (resetOnStart)
            controller.resetSettings();


        System.out.println(strings[234] + getCodeBase());

        if (!blocked)
        {
            java.net.URL pageUrl = getDocumentBase();
            String pageURL = pageUrl.getHost();
            if (pageURL != null)
            {
                pageURL = pageURL.toLowerCase();
            }

            try
            {
                String license = controller.getParameter(strings[247]);
                if (license==null)
                {
                    java.net.URL licenseUrl =
                        new URL(getCodeBase(),
                        strings[242]);

                    InputStream is = licenseUrl.openStream();
                    ByteArrayOutputStream bos =
                        new ByteArrayOutputStream();

                    int b;
                    while((b = is.read()) != -1)
                    {
                        bos.write(b);
                    }
                    is.close();
                    bos.close();
                    license = new String(bos.toByteArray());
                }

                if (license != null)
                {
                    com.elrorio.BigIntegerPair keyPair =
                        new com.elrorio.BigIntegerPair(
                        secretKey);

                    com.elrorio.BigIntCipher decryptor =
                        new com.elrorio.BigIntCipher ();

                    license = decryptor.decode(license, keyPair);

                    StringTokenizer tokenizer = new StringTokenizer(
                        license, "");

                    licensedDomain = tokenizer.nextToken();

                    long currentTime = System.currentTimeMillis();

                    String expiration = tokenizer.nextToken();

                    long expires = Long.parseLong(expiration);

                    if (currentTime > expires)
                    {
                        licensedDomain = null;
                        System.out.println(strings[238] + new Date(expires));
                    }

                }
            }
            catch (java.io.IOException ex)
            {
                licensedDomain = null;
                System.out.println(strings[237]);
            }

            catch (com.elrorio.FormatException pce)
            {
                licensedDomain = null;
                System.out.println(strings[230]);
            }
            catch (NoSuchElementException nse)
            {
                licensedDomain = null;
                System.out.println(strings[241]);
            }
            catch (NumberFormatException nfe)
            {
                licensedDomain = null;
                System.out.println(strings[231]);
            }
            catch (Exception ex)
            {
                licensedDomain = null;
            }

            if (licensedDomain == null)
            {
                licensedDomain = strings[228];
            }

            System.out.println(strings[249] + pageURL);
            System.out.println(strings[232]+licensedDomain);


            loadSettings();

            if (pageURL != null && licensedDomain != null &&
                pageURL.trim().length() > 0)
            {
                if( licensedDomain.startsWith(""))
                {
                    String lookup =
                        licensedDomain.substring(1);

                    if (pageURL.toLowerCase().endsWith(lookup))
                    {
                        System.out.println(strings[229]);
                    }
                    else
                    {
                        System.out.println(strings[248]);
                        blocked = true;
                    }
                }
                else if( licensedDomain.indexOf(pageURL.toLowerCase()) != -1)

                {
                    System.out.println(strings[229]);
                }
                else
                {
                    System.out.println(strings[235]);
                    blocked = true;
                }
            }
            else
            {
                blocked = true;
            }
        }

        JPanel content = buildMainPanel();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, strings[0]);
        setSize(getPreferredSize());

        resolveLocalPath();


        putIfPresent(strings[119], localPath);
        putIfPresent(strings[159],
            startDirectory);

        putIfPresent(strings[138], codeBaseUrl);
        putIfPresent(strings[200], remoteHost);
        putIfPresent(strings[161], protocol);

        settingsTable.put(strings[148], new Integer(port));
        settingsTable.put(strings[139], new Boolean(passiveMode));
        putIfPresent(strings[121], loginUser);
        putIfPresent(strings[133], remoteDirectory);
        settingsTable.put(strings[57], new Boolean(localFilterOn));
        putIfPresent(strings[190], localDirectory);
        settingsTable.put(strings[44], new Boolean(remoteFilterOn));
        putIfPresent(strings[55], filterText);
        settingsTable.put(strings[64], new Boolean(secureData));
        putIfPresent(strings[243], logPath);

        settingsTable.put(strings[79], new Boolean(verboseLogging));

        settingsTable.put(strings[41], new Boolean(showPrompt));

        settingsTable.put(strings[39], new Boolean(showStatusBar));


        ConfigSettings configSettings = new ConfigSettings(settingsTable);

        controller.setConfigSettings(configSettings);

        configSettings.setProxyPort(proxyPort);
        ConnectionSettings proxySettings = controller.getConnectionSettings();


        proxySettings.setProxyPort(proxyPort);

        if (proxyHost != null)
        {
            configSettings.setProxyHost(proxyHost);
            proxySettings.setProxyHost(proxyHost);
            proxySettings.setUseProxy(true);
        }
        else
        {
            proxySettings.setUseProxy(false);
        }

        if (proxyUser != null)
        {
            configSettings.setProxyUser(proxyUser);
            proxySettings.setProxyUser(proxyUser);
        }

        if (hostOverride != null)
        {
            configSettings.setHostOverride(hostOverride);
            proxySettings.setHostOverride(hostOverride);
        }

        if (proxyPassword != null)
        {
            configSettings.setProxyPassword(proxyPassword);
            proxySettings.setProxyPassword(proxyPassword);
        }

        if (proxyType != null)
        {
            configSettings.setProxyType(proxyType);
            proxySettings.setProxyType(proxyType);
        }

        configSettings.setBinaryMode(Boolean.toString(binaryMode));
        proxySettings.setBinaryMode(binaryMode);

        configSettings.setKeepTimestamp(Boolean.toString(keepTimestamp));
        proxySettings.setKeepTimestamp(keepTimestamp);

        configSettings.setKeyAlias(keyAlias);
        proxySettings.setKeyAlias(keyAlias);

        configSettings.setKeyStorePath(keyStorePath);
        proxySettings.setKeyStorePath(keyStorePath);

        proxySettings.setMultiThreaded(multiThreaded);

        proxySettings.setLocalDirectory(localDirectory);
        configSettings.setLocalDirectory(localDirectory);

        proxySettings.setCacheEnabled(cacheEnabled);
        configSettings.setCacheEnabled(cacheEnabled);

        if (configFile != null)
        {
            proxySettings.setConfigFilePath(configFile.getAbsolutePath());
        }

        if (localDirectory != null)
        {
            controller.setLocalDirectory(new File(localDirectory));
            configSettings.setLocalDirectory(localDirectory);
        }
        else
        {
            File root = getRootDirectory();
            controller.setLocalDirectory(root);
            configSettings.setLocalDirectory(root.getAbsolutePath());
        }

        if (protocol != null)
        {
            if (protocol.equalsIgnoreCase(strings[239]))
            {
                if( (port == 21) &&
                    (controller.getParameter(strings[148])== null) )
                {
                    configSettings.setPort(22); 
                }
                else
                {
                    configSettings.setPort(port);
                }
            }

            else if (protocol.equalsIgnoreCase(strings[233]))
            {
                if((port == 21) &&
                    (controller.getParameter(strings[148]) == null))
                {
                    configSettings.setPort(990); 
                }
                else
                {
                    configSettings.setPort(port);
                }
            }

            else if (protocol.equalsIgnoreCase(strings[236]))
            {
                if((port == 21) &&
                    (controller.getParameter(strings[148]) == null)) 
                {
                    configSettings.setPort(80);
                }
                else
                {
                    configSettings.setPort(port);
                }
            }

            else if (protocol.equalsIgnoreCase(strings[227]))
            {
                if((port == 21) &&
                    (controller.getParameter(strings[148]) == null))
                {
                    configSettings.setPort(443);
                }
                else
                {
                    configSettings.setPort(port);
                }
            }
        }

        proxySettings.setPort(configSettings.getPort());

        controller.applyConnectionSettings();

        proxySettings.setKeyStoreType(keyStoreType);

        proxySettings.setShowLegend(showLegend);
        proxySettings.setSslRequired(sslRequired);

        proxySettings.setPassphrase(passphrase);

        if(passphrase != null && passphrase.length() > 0)
        {
            proxySettings.setUsePassphrase(true);
        }
        else
        {
            proxySettings.setUsePassphrase(false);
        }

        proxySettings.setCertPath(certPath);

        proxySettings.setKeyPath(keyPath);

        if(keyPath != null && keyPath.length() > 0)
        {
            proxySettings.setUseKeyPath(true);
        }
        else
        {
            proxySettings.setUseKeyPath(false);
        }

        proxySettings.setUseDefaults(useDefaults);

        proxySettings.setFileMasks(StringArrayUtils.join(fileMask));
        proxySettings.setFileSizeLimit(fileSizeLimit.toString());
        
        proxySettings.setCharset(charset);

        proxySettings.setSslEnabled(this.sslEnabled);
        proxySettings.setEncryptionKey(this.encryptionKey);
        proxySettings.setEncryptionIv(this.encryptionIv);

        if (configPath != null)
        {
            ConfigFile.app = controller;
            ConfigFile configFile = ConfigFile.load(configPath,
                configKey);

            if (configFile.isValid() )
            {
                try
                {
                    controller.loadConfiguration(configFile.getFile(), false);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        Runtime.getRuntime().addShutdownHook(new ShutdownThread(this));

        if (startupConnect)
        {
            checkUpdate();
            if (( startDirectory == null ) &&
                ( remoteHost == null ))
            {
                controller.showConnectDialog();
            }
            else
            {
                if (controller.isAnonymousLogin())
                {
                    proxySettings.setPassword("");
                }

                ConnectionThread ct =new ConnectionThread(controller);
                ct.start();
            }
        }
    }


    private void checkUpdate()
    {
        if ( controller.getBooleanParameter(strings[5], false))
        {
            new KeyStoreLoader(new LoginDialog(imageLoader)).init();
        }
    }


    private FileListView createRemoteView()
    {
        return new FileListView(remotePathField, labelColor, controller,

                controller.getRemoteSource());
    }


    private FileListView createLocalView()
    {
        return new FileListView(localPathField, labelColor, controller,

                controller.getLocalSource());
    }


    private void addResponsivePanels(JPanel panel, HIGConstraints hig)
    {
        boolean showRemote = true;
        if (controller.getParameter(strings[8]) != null)
        {
            showRemote = Boolean.valueOf(
                controller.getParameter(strings[8]));
        }

        if ( controller.getLayoutStyle().equals(strings[9]))
        {
            addSplitPanels(showRemote, panel, hig);
        }
        else if ( controller.getLayoutStyle().equals(strings[7]))
        {
            MainToolBar.swapConnectIcons(remoteToolbar,localToolbar);
            addStackedPanels(showRemote, panel, hig);
        }
    }


    private void addStackedPanels(boolean showRemote, JPanel panel,
        HIGConstraints hig)
    {
        FileListView localTable = createLocalView();
        FileListView remoteTable = createRemoteView();
        if (showRemote)
        {
            panel.add(remoteLabel, hig.rc(2,2));
            panel.add(remoteTable, hig.rc(3,2));
            panel.add(remotePane, hig.rc(5,2));
            if (controller.isToolbarVisible() == true)
            {
                panel.add(remoteToolbar, hig.rc(7,2));
            }

            panel.add(localLabel, hig.rc(2,6));
            panel.add(localTable, hig.rc(3,6));
            remoteTable.setVisible(showRemoteDetails);
            panel.add(localPane, hig.rc(5,6));
            if (controller.isToolbarVisible() == true)
            {
                panel.add(localToolbar, hig.rc(7,6));
            }
            panel.add(footerPanel, hig.rc(5,4,""));
        }
        else
        {
            panel.add(localLabel, hig.rcwh(2,2,5,1));
            panel.add(localTable, hig.rcwh(3,2,5,1));
            panel.add(localPane, hig.rcwh(5,2,5,1));
            if (controller.isToolbarVisible() == true)
            {
                panel.add(localToolbar, hig.rc(7,2));
            }
        }
    }


    private void addSplitPanels(boolean showRemote, JPanel panel,
        HIGConstraints hig)
    {
        FileListView localTable = createLocalView();
        FileListView remoteTable = createRemoteView();
        if (showRemote)
        {

            panel.add(localLabel, hig.rc(2,2));
            panel.add(localTable, hig.rc(3,2));
            panel.add(localPane, hig.rc(5,2));
            if (controller.isToolbarVisible() == true)
            {
                panel.add(localToolbar, hig.rc(7,2));
            }

            panel.add(remoteLabel, hig.rc(2,6));
            panel.add(remoteTable, hig.rc(3,6));
            remoteTable.setVisible(showRemoteDetails);
            panel.add(remotePane, hig.rc(5,6));
            if (controller.isToolbarVisible() == true)
            {
                panel.add(remoteToolbar, hig.rc(7,6));
            }

            panel.add(footerPanel, hig.rc(5,4,""));
        }
        else
        {
            panel.add(localLabel, hig.rcwh(2,2,5,1));
            panel.add(localTable, hig.rcwh(3,2,5,1));
            panel.add(localPane, hig.rcwh(5,2,5,1));
            if (controller.isToolbarVisible() == true)
            {
                panel.add(localToolbar, hig.rc(7,2));
            }
        }
    }


    private JPanel buildMainPanel()
    {
        JPanel mainPanel = new JPanel();
        mainPanel.setBackground(controller.getBackgroundColor());

        localPane = new FileTablePanel(controller, imageLoader);
        if ( bufferSize != 0 )
        {
            localPathField = new PathTextField(controller,this, bufferSize,
                false);
        }
        else
        {
            localPathField = new PathTextField(controller,this,false);
        }

        remotePane = new FileListPanel(controller, imageLoader);
        
        if ( bufferSize != 0 )
        {
            remotePathField = new PathTextField(controller,this, bufferSize,
                true);
        }
        else
        {
            remotePathField = new PathTextField(controller,this,true);
        }

        localToolbar = new MainToolBar(true,controller);
        controller.setLocalToolbar(localToolbar);

        remoteToolbar = new MainToolBar(false,controller);
        controller.setRemoteToolbar(remoteToolbar);

        fileLoader = new FileLoader(controller);
        controller.setFileLoader(fileLoader);

        connectButton = new ActionBarButton(this, controller,
            controller.isLoggedIn() ? imageLoader.getString(strings[16]) :
            imageLoader.getString(strings[20]));

        connectButton.setVisible(showConnectButton);

        disconnectButton = new NotifyingMenuItem(this, controller,
            imageLoader.getString(strings[23]));

        disconnectButton.setEnabled(false);
        disconnectButton.setVisible(showDisconnectButton);

        toolbarPanel = new JPanel();
        toolbarPanel.setBackground(controller.getBackgroundColor());
        toolbarPanel.setComponentOrientation(
            ComponentOrientation.LEFT_TO_RIGHT);

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill=GridBagConstraints.HORIZONTAL;
        toolbarPanel.setLayout(gb);


        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.25;
        toolbarPanel.add(connectButton,gbc);


        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 0.25;
        toolbarPanel.add(disconnectButton,gbc);


        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 0.25;
        stopButton = new ActionItem3(this,controller,
            controller.getMessage(strings[18]));
        toolbarPanel.add(stopButton,gbc);
        stopButton.setVisible(showStopButton);


        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.weightx = 0.25;
        helpButton = new ShowDocumentAction(this,controller,
            controller.getMessage(strings[17]));
        toolbarPanel.add(helpButton,gbc);
        helpButton.setVisible(showHelpButton);

        boolean showRemote = true;
        if (controller.getParameter(strings[8]) != null)
        {
            showRemote = Boolean.valueOf(
                controller.getParameter(strings[8]));
        }

        JPanel localPanel = new JPanel(new BorderLayout());
        localPanel.setBackground(controller.getBackgroundColor());
        localPanel.add(createHeaderPanel(), strings[15]);
        localPanel.add(localPane, strings[0]);
        if (controller.isToolbarVisible() == true)
        {
            localPanel.add(localToolbar, strings[21]);
        }
        localPanel.setMinimumSize(new Dimension(200,
            localPanel.getPreferredSize().height/2));

        JPanel remotePanel = new JPanel(new BorderLayout());
        remotePanel.setBackground( controller.getBackgroundColor() );
        remotePanel.add( createFooterPanel(), strings[15]);
        remotePanel.add( remotePane, strings[0] );
        if (controller.isToolbarVisible() == true)
        {
            remotePanel.add( remoteToolbar, strings[21]);
        }
        remotePanel.setMinimumSize(new Dimension(200,
            remotePanel.getPreferredSize().height/2));

        remotePanel.setVisible(showRemote);

        JSplitPane panelSplitPane=null;
        if ( controller.getLayoutStyle().equals(strings[9]))
        {
            panelSplitPane = new JSplitPane(
                JSplitPane.HORIZONTAL_SPLIT,localPanel, remotePanel);
        }
        else if ( controller.getLayoutStyle().equals(strings[7]))
        {
            MainToolBar.swapConnectIcons(remoteToolbar,localToolbar);
            panelSplitPane = new JSplitPane(
                JSplitPane.HORIZONTAL_SPLIT,remotePanel, localPanel);
        }
        panelSplitPane.setBackground( controller.getBackgroundColor() );
        panelSplitPane.setResizeWeight( 0.5 );

        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setBackground(controller.getBackgroundColor());


        modePanel = new JPanel();
        modePanel.setBackground(controller.getBackgroundColor());
        modePanel.setLayout(new FlowLayout());

        modeGroup = new ButtonGroup();
        firstModeOption = new RadioOption(this,controller,modeGroup);
        secondModeOption = new GroupRadioButton(this,controller,modeGroup);

        modeGroup.add(firstModeOption);
        modeGroup.add(secondModeOption);

        modePanel.add(secondModeOption);
        modePanel.add(firstModeOption);
        modePanel.setVisible(controller.isTransferModeVisible());

        if ( loginUser != null &&
             loginUser.equalsIgnoreCase(strings[22]))
        {
            modeGroup.setSelected(secondModeOption.getModel(),true);
        }
        else if ( loginUser != null &&
             loginUser.equalsIgnoreCase(strings[19]))
        {
            modeGroup.setSelected(firstModeOption.getModel(),true);
        }
        else if ( loginUser == null )
        {
            modeGroup.setSelected(secondModeOption.getModel(),true);
        }

        controller.setModePanel(modePanel);
        buttonPanel.add( modePanel, strings[15]);
        buttonPanel.add( fileLoader, strings[0] );
        buttonPanel.add( toolbarPanel, strings[21]);

        JSplitPane mainSplitPane =
            new JSplitPane( JSplitPane.VERTICAL_SPLIT,
            panelSplitPane, buttonPanel );
        mainSplitPane.addPropertyChangeListener(new
            PreferredSizeListener(this, null));
        mainSplitPane.setBackground( controller.getBackgroundColor() );
        mainSplitPane.setResizeWeight( 0.5 );

        mainPanel.setLayout( new BorderLayout() );
        mainPanel.setBorder( BorderFactory.createEmptyBorder( 2, 2, 2, 2) );
        if ( isBlocked() )
        {
            warningPanel = new WarningPanel(controller);
            mainPanel.add( warningPanel, strings[15] );
        }
        mainPanel.add( mainSplitPane, strings[0] );

        if (showMenuBar)
        {
            setJMenuBar(new AppMenuBar(controller, imageLoader));
        }

        return mainPanel;
    }


    private JPanel createHeaderPanel()
    {
        JPanel localPanel = new JPanel(new BorderLayout());
        localPanel.setBackground(controller.getBackgroundColor());

        FileListView localTable = new FileListView(localPathField,labelColor,
            controller);

        JPanel dirPanel = new JPanel();
        dirPanel.setBackground(controller.getBackgroundColor());
        dirPanel.setComponentOrientation(
            ComponentOrientation.LEFT_TO_RIGHT);
        dirPanel.setLayout( new BoxLayout(dirPanel,BoxLayout.Y_AXIS) );
        localLabel = new JLabel( imageLoader.getString(strings[4]) );
        localLabel.setForeground(foregroundColor);
        dirPanel.add( localLabel);
        dirPanel.add( localTable );
        dirPanel.add( localPane );

        localPanel.add( dirPanel, strings[0] );

        return localPanel;
    }


    private JPanel createFooterPanel()
    {
        JPanel remotePanel = new JPanel(new BorderLayout());
        remotePanel.setBackground(controller.getBackgroundColor());

        FileListView remoteTable = new FileListView(remotePathField,labelColor,
            controller);

        JPanel footer = new JPanel();
        footer.setBackground(controller.getBackgroundColor());
        footer.setLayout( new BoxLayout(footer,BoxLayout.Y_AXIS) );
        remoteLabel = new JLabel(imageLoader.getString(strings[1]));
        remoteLabel.setForeground(foregroundColor);
        controller.setRemoteLabel(remoteLabel);
        footer.add( remoteLabel );
        footer.add( remoteTable );
        footer.add( remotePane );

        remotePanel.add( footer, strings[0] );

        return remotePanel;
    }


    public void init()
    {
        System.out.println(strings[3]);
        try
        {
            SwingUtilities.invokeAndWait(
                new AppletInitTask(this));
        }
        catch(Exception ex)
        {
            System.out.println(strings[2]);
            ex.printStackTrace();
        }
    }


    private HIGLayout createSimpleLayout()
    {
        int[] cols =
        {
            0  
        };
        int[] rows =
        {
        };

        return new HIGLayout(cols, rows);
    }


    private HIGLayout createWeightedLayout()
    {
        int[] cols =
        {
            5, 0, 5
        };
        int[] rows =
        {
        };

        HIGLayout layout = new HIGLayout(cols, rows);
        layout.setColumnWeight(2, 1);

        return layout;
    }


    private HIGLayout createColumnLayout()
    {
        int num = 0;
        if ( connectButton.isVisible() )
            num++;
            
        if ( disconnectButton.isVisible() )
            num++;
            
        if ( helpButton.isVisible() )
            num++;
            
        if ( stopButton.isVisible() )
            num++;
            
        num = ( num * 2 ) - 1;
        
        if (num <= 0)
        {
            num = 1;
        }            

        int[] cols = new int[num];

        if ( cols != null )
        {
            if (cols.length == 1)
            {
                cols[0] = 0;  
            }
            else if (cols.length == 3)
            {
                cols[0] = -3;  
                cols[1] = 0;  
                cols[2] = -1; 
            }
            else if (cols.length == 5)
            {
                cols[0] = -5;  
                cols[1] = 0;  
                cols[2] = -1; 
                cols[3] = 0;  
                cols[4] = -3; 
            }
            else if (cols.length == 7)
            {
                cols[0] = -7;  
                cols[1] = 0;  
                cols[2] = -1; 
                cols[3] = 0;  
                cols[4] = -3; 
                cols[5] = 0;  
                cols[6] = -5; 
            }
        }

        int[] rows =
        {
            0  
        };

        HIGLayout layout = new HIGLayout(cols, rows);

        for ( int i = 1; i <= cols.length; i += 2 )
        {
            layout.setColumnWeight(i, 1);    
        }

        return layout;
    }


    private void loadSettings()
    {
        if (remoteDirectory != null)
        {
            try
            {
                localFilterOn = Boolean.valueOf(
                    controller.getParameter(strings[57])).booleanValue();
            }
            catch(Exception e)
            {
                localFilterOn = false;
            }
        }

        if (localDirectory != null)
        {
            try
            {
                remoteFilterOn = Boolean.valueOf(
                    controller.getParameter(strings[44])).booleanValue();
            }
            catch(Exception e)
            {
                remoteFilterOn = false;
            }
        }

        filterText = controller.getParameter(strings[55]);

        encoding = controller.getParameter(strings[28]);

        controller.setEncoding(encoding);

        try
        {
            secureData = Boolean.valueOf(
                controller.getParameter(strings[64])).booleanValue();
        }
        catch(Exception e)
        {
            secureData = false;
        }

        logPath = controller.getParameter(strings[26]);

        if (controller.getParameter(strings[62]) != null)
        {
            sendBufferSize = Integer.valueOf(
                controller.getParameter(strings[62])).intValue();
                
            controller.setSendBufferSize(sendBufferSize);            
        }

        if (controller.getParameter(strings[60]) != null)
        {
            receiveBufferSize = Integer.valueOf(
                controller.getParameter(strings[60])).intValue();
                
            controller.setReceiveBufferSize(receiveBufferSize);            
        }

        if (controller.getParameter(strings[31]) != null)
        {
            downloadBlockSize = Integer.valueOf(
                controller.getParameter(strings[31])).intValue();
            controller.setDownloadBlockSize(downloadBlockSize);
        }

        if (controller.getParameter(strings[80]) != null)
        {
            uploadBlockSize = Integer.valueOf(
                controller.getParameter(strings[80])).intValue();
            controller.setUploadBlockSize(uploadBlockSize);
        }

        if (controller.getParameter(strings[53]) != null)
        {
            maxWriteSize = Integer.valueOf(
                controller.getParameter(strings[53])).intValue();
            controller.setMaxWriteSize(maxWriteSize);
        }

        if (controller.getParameter(strings[32]) != null)
        {
            maxReadSize = Integer.valueOf(
                controller.getParameter(strings[32])).intValue();
                
            controller.setMaxReadSize(maxReadSize);
        }

        if (controller.getParameter(strings[76]) != null)
        {
            readBufferSize = Integer.valueOf(
                controller.getParameter(strings[76])).intValue();
            controller.setReadBufferSize(readBufferSize);
        }

        if (controller.getParameter(strings[83]) != null)
        {
            writeBufferSize = Integer.valueOf(
                controller.getParameter(strings[83])).intValue();
            controller.setWriteBufferSize(writeBufferSize);
        }

        if (controller.getParameter(strings[56]) != null)
        {
            charset = controller.getParameter(strings[56]).toString();
            controller.setCharset(charset);
        }

        if (controller.getParameter(strings[68]) != null)
        {
            pollInterval = Long.valueOf(
                controller.getParameter(strings[68])).longValue();
            controller.setPollInterval(pollInterval);
        }

        if (controller.getParameter(strings[51]) != null)
        {
            maxThreads = Integer.valueOf(
                controller.getParameter(strings[51])).intValue();
            controller.setMaxThreads(maxThreads);
        }

        if (controller.getParameter(strings[85]) != null)
        {
            debugLogging = Boolean.valueOf(
                controller.getParameter(strings[85])).booleanValue();
            controller.setDebugLogging(debugLogging);
        }

        if (controller.getParameter(strings[34]) != null)
        {
            trustAll = Boolean.valueOf(
                controller.getParameter(strings[34])).booleanValue();
        }
        controller.setTrustAll(trustAll);

        if (controller.getParameter(strings[72]) != null)
        {
            strictHost = Boolean.valueOf(
                controller.getParameter(strings[72])).booleanValue();
            controller.setStrictHost(strictHost);
        }

        if (controller.getParameter(strings[67]) != null)
        {
            overwrite = Boolean.valueOf(
                controller.getParameter(strings[67])).booleanValue();
            controller.setOverwrite(overwrite);
        }

        if (controller.getParameter(strings[46]) != null)
        {
            showSidebar = Boolean.valueOf(
                controller.getParameter(strings[46])).booleanValue();
            controller.setShowSidebar(showSidebar);
        }

        if (controller.getParameter(strings[47]) != null)
        {
            showToolbar = Boolean.valueOf(
                controller.getParameter(strings[47])).booleanValue();
            controller.setShowToolbar(showToolbar);
        }

        if (controller.getParameter(strings[45]) != null)
        {
            showStatus = Boolean.valueOf(
                controller.getParameter(strings[45])).booleanValue();
            controller.setShowStatus(showStatus);
        }

        if (controller.getParameter(strings[74]) != null)
        {
            allowUpload = Boolean.valueOf(
                controller.getParameter(strings[74])).booleanValue();
            controller.setAllowUpload(allowUpload);
        }

        if (controller.getParameter(strings[42]) != null)
        {
            allowRename = Boolean.valueOf(
                controller.getParameter(strings[42])).booleanValue();
            controller.setAllowRename(allowRename);
        }

        if (controller.getParameter(strings[38]) != null)
        {
            allowDelete = Boolean.valueOf(
                controller.getParameter(strings[38])).booleanValue();
            controller.setAllowDelete(allowDelete);
        }

        if (controller.getParameter(strings[58]) != null)
        {
            allowMkdir = Boolean.valueOf(
                controller.getParameter(strings[58])).booleanValue();
            controller.setAllowMkdir(allowMkdir);
        }

        if (controller.getParameter(strings[73]) != null)
        {
            allowCommand = Boolean.valueOf(
                controller.getParameter(strings[73])).booleanValue();
            controller.setAllowCommand(allowCommand);
        }

        if (controller.getParameter(strings[78]) != null)
        {
            allowOverwrite = Boolean.valueOf(
                controller.getParameter(strings[78])).booleanValue();
            controller.setAllowOverwrite(allowOverwrite);
        }

        if (controller.getParameter(strings[63]) != null)
        {
            confirmDelete = Boolean.valueOf(
                controller.getParameter(strings[63])).booleanValue();
            controller.setConfirmDelete(confirmDelete);
        }

        if (controller.getParameter(strings[37]) != null)
        {
            showHidden = Boolean.valueOf(
                controller.getParameter(strings[37])).booleanValue();
            controller.setShowHidden(showHidden);
        }

        if (controller.getParameter(strings[71]) != null)
        {
            compressed = Boolean.valueOf(
                controller.getParameter(strings[71])).booleanValue();
            controller.setCompressed(compressed);
        }

        if (controller.getParameter(strings[36]) != null)
        {
            recursive = Boolean.valueOf(
                controller.getParameter(strings[36])).booleanValue();
            controller.setRecursive(recursive);
        }

        if (controller.getParameter(strings[49]) != null)
        {
            autoRefresh = Boolean.valueOf(
                controller.getParameter(strings[49])).booleanValue();
            controller.setAutoRefresh(autoRefresh);
        }

        if (controller.getParameter(strings[69]) != null)
        {
            showRemoteDetails = Boolean.valueOf(
                controller.getParameter(strings[69])).booleanValue();
        }

        lastDirectory = controller.getParameter(strings[52]);
        controller.setLastDirectory(lastDirectory);

        if (controller.getParameter(strings[82]) != null)
        {
            showPathField = Boolean.valueOf(
                controller.getParameter(strings[82])).booleanValue();
            controller.setShowPathField(showPathField);
        }

        if (controller.getParameter(strings[77]) != null)
        {
            showFilterField = Boolean.valueOf(
                controller.getParameter(strings[77])).booleanValue();
            controller.setShowFilterField(showFilterField);
        }

        if (controller.getParameter(strings[65]) != null)
        {
            showConnectButton = Boolean.valueOf(
                controller.getParameter(strings[65])).booleanValue();
        }

        if (controller.getParameter(strings[59]) != null)
        {
            showDisconnectButton = Boolean.valueOf(
                controller.getParameter(strings[59])).booleanValue();
        }

        if (controller.getParameter(strings[86]) != null)
        {
            showHelpButton = Boolean.valueOf(
                controller.getParameter(strings[86])).booleanValue();
        }

        if (controller.getParameter(strings[35]) != null)
        {
            showStopButton = Boolean.valueOf(
                controller.getParameter(strings[35])).booleanValue();
        }

        if (controller.getParameter(strings[61]) != null)
        {
            showTransferButton = Boolean.valueOf(
                controller.getParameter(strings[61])).booleanValue();
            controller.setShowTransferButton(showTransferButton);
        }

        if (controller.getParameter(strings[79]) != null)
        {
            try
            {
                verboseLogging = new Boolean(
                    controller.getParameter(strings[79])).booleanValue();
            }
            catch( Exception ex)
            {
                verboseLogging = false;
            }
        }

        if (controller.getParameter(strings[41]) != null)
        {
            try
            {
                showPrompt = new Boolean(
                    controller.getParameter(strings[41])).booleanValue();
            }
            catch( Exception ex)
            {
                showPrompt = false;
            }
        }

        if (controller.getParameter(strings[39]) != null)
        {
            try
            {
                showStatusBar = new Boolean(
                    controller.getParameter(strings[39])).booleanValue();
            }
            catch( Exception ex)
            {
                showStatusBar = true;
            }
        }

        if (controller.getParameter(strings[48]) != null)
        {
            boolean sidebarEnabled = new Boolean(
                controller.getParameter(strings[48])).booleanValue();
            controller.setSidebarEnabled(sidebarEnabled);
        }

        if (controller.getParameter(strings[43]) != null)
        {
            boolean tooltips = new Boolean(
                controller.getParameter(strings[43])).booleanValue();
            controller.setShowTooltips(tooltips);
        }

        if (controller.getParameter(strings[66]) != null)
        {
            String foreground = controller.getParameter(strings[66]);
            controller.setForegroundText(foreground);
        }

        if (controller.getParameter(strings[33]) != null)
        {
            String separator = controller.getParameter(strings[33]);
            controller.setSeparator(separator);
        }

        defaultSuffix = controller.getParameter(strings[27]);
        controller.setDefaultSuffix(defaultSuffix);

        sessionKey = controller.getParameter(strings[40]);
        controller.setSessionKey(sessionKey);

        charsetName = controller.getParameter(strings[29]);
        controller.setCharsetName(charsetName);

        if ( controller.getParameter(strings[50]) != null )
        {
            boolean cacheFlag = Boolean.valueOf(
                controller.getParameter(strings[50])).booleanValue();
            controller.setCacheFlag(cacheFlag);
        }

        if ( controller.getParameter ( strings[54] ) != null )
        {
            boolean ibmType =
                Boolean.valueOf( controller.getParameter(
                strings[54])).booleanValue();
            controller.setIbmListing(ibmType);
        }

        if ( controller.getParameter ( strings[30] ) != null )
        {
            boolean unixListing =
                Boolean.valueOf( controller.getParameter(
                strings[30])).booleanValue();
            controller.setUnixListing(unixListing);
        }

        if (controller.getParameter(strings[81]) != null)
        {
            controller.setListParser(
                controller.getParameter(strings[81]));
        }

        if (controller.isCacheRequired())
        {
            cacheEnabled = true;
        }

        if (controller.getParameter(strings[70]) != null)
        {
            configFile = new File(
                controller.getParameter(strings[70]));
        }

        controller.setRemoteOptions(
            controller.getParameter(strings[75]));

        controller.setLocalOptions(
                controller.getParameter(strings[84]));
    }


    public void actionPerformed(ActionEvent event)
    {
        Actionable action = (Actionable)event.getSource();
        action.perform();
    }


    public void itemStateChanged(ItemEvent event)
    {
        Actionable action = (Actionable)event.getSource();
        action.perform();
    }


    public boolean isBlocked()
    {
        return blocked;
    }


    public static File getRootDirectory()
    {
        String userDir = System.getProperty(strings[87]);
        File directory = new File(userDir);
        String parent;

        for (;;)
        {
            parent = directory.getParent();
            if (parent == null)
            {
                break;
            }
            directory = new File(parent);
        }

        return directory;
    }


    public void update(Graphics graphics)
    {
        Rectangle bounds = graphics.getClipBounds();
        Image canvas = null;
        ImageIcon canvasIcon = null;
        canvasIcon =
          new ImageIcon(createImage(bounds.width,
            bounds.height));
        canvas = canvasIcon.getImage();
        Graphics buffer = canvas.getGraphics();
        buffer.setColor(getBackground());
        buffer.fillRect(0, 0, bounds.width, bounds.height);
        buffer.setColor(getForeground());
        buffer.translate(-bounds.x, -bounds.y);

        paint(buffer);
        graphics.drawImage(canvas, bounds.x, bounds.y, this);
    }


    public static String getBase64Encoded( String str )
    {
        Base64Codec2 codec;
        codec = new Base64Codec2 ();
        char[] b64 = codec.encodeToChars( str.getBytes() );

        return new String( b64 );
    }


    private void putIfPresent(String key, String value)
    {
        if (    ((key != null) && (value != null)) &&
                (value.length() > 0) )
        {
            settingsTable.put(key, value);
        }
    }


    private void applyLookAndFeel()
    {
        try
        {
            NamedFlag nf = createLookAndFeel(
                controller.getParameter(strings[90]));

            if (nf.isDirectory())
            {
                AlloyLookAndFeel.setProperty(strings[89],
                    strings[91]);
                AlloyLookAndFeel.setProperty(strings[88],
                    nf.getName());
                UIManager.setLookAndFeel(new AlloyLookAndFeel());
            }
            else
            {
                UIManager.setLookAndFeel(nf.getName());
            }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }


    private NamedFlag createLookAndFeel(String name)
    {
        String laf = DEFAULT_LAF;

        if (name == null)
        {
            laf = DEFAULT_LAF;
            return new NamedFlag(laf, true);
        }

        if ( !name.equals(LAF_MOTIF) &&
             !name.equals(LAF_SYSTEM) &&
             !name.equals(LAF_METAL) &&
             !name.equals(DEFAULT_LAF) )
        {
            UIManager.LookAndFeelInfo[] lookAndFeels =
                UIManager.getInstalledLookAndFeels();

            for (int i=0; i < lookAndFeels.length; i++)
            {
                if (name.equals(lookAndFeels[i].getName()))
                {
                    return new NamedFlag(
                        lookAndFeels[i].getClassName(), false);
                }
            }
            laf = DEFAULT_LAF;
            return new NamedFlag(laf, true);
        }
        return new NamedFlag(name,true);
    }


    private void applyColors()
    {
        if (controller.getParameter(strings[108]) != null)
        {
            foregroundColor = ColorParser.parseColor(
                controller.getParameter(strings[108]));
            controller.setForegroundColor(foregroundColor);
        }

        if (controller.getParameter(strings[118]) != null)
        {
            labelColor = ColorParser.parseColor(
                controller.getParameter(strings[118]));
            controller.setLabelColor(labelColor);
        }

        if (controller.getParameter(strings[106]) != null)
        {
            textColor = ColorParser.parseColor(
                controller.getParameter(strings[106]));
            controller.setTextColor(textColor);
        }

        if (controller.getParameter(strings[103]) != null)
        {
            buttonColor =
                ColorParser.parseColor(controller.getParameter(strings[103]));
            controller.setButtonColor(buttonColor);
        }

        Color selectionForeground = ColorParser.parseColor(
                controller.getParameter(strings[113]));
        controller.setSelectionForeground(selectionForeground);

        Color selectionBackground = ColorParser.parseColor(
                controller.getParameter(strings[107]));
        controller.setSelectionBackground(selectionBackground);

        Color disabledForeground = ColorParser.parseColor(
                controller.getParameter(strings[101]));
        controller.setDisabledForeground(disabledForeground);

        if (controller.getParameter(strings[115]) != null)
        {
            backgroundColor = ColorParser.parseColor(
                controller.getParameter(strings[115]));
        }
        controller.setBackgroundColor(backgroundColor);

        panelColor = ColorParser.parseColor(
            controller.getParameter(strings[117]));
        controller.setPanelColor(panelColor);

        borderColor = ColorParser.parseColor(
            controller.getParameter(strings[104]));
        controller.setBorderColor(borderColor);

        if (controller.getParameter(strings[114]) != null)
        {
            highlightColor = ColorParser.parseColor(
                controller.getParameter(strings[114]));
            controller.setHighlightColor(highlightColor);
        }

        hoverColor = ColorParser.parseColor(
            controller.getParameter(strings[112]));
        controller.setHoverColor(hoverColor);

        shadowColor = ColorParser.parseColor(
            controller.getParameter(strings[111]));
        controller.setShadowColor(shadowColor);

        separatorColor = ColorParser.parseColor(
            controller.getParameter(strings[105]));
        controller.setSeparatorColor(separatorColor);

        accentColor = ColorParser.parseColor(
            controller.getParameter(strings[110]));
        controller.setAccentColor(accentColor);

        selectedColor = ColorParser.parseColor(
            controller.getParameter(strings[102]));
        controller.setSelectedColor(selectedColor);

        disabledColor = ColorParser.parseColor(
            controller.getParameter(strings[109]));
        controller.setDisabledColor(disabledColor);

        iconColor = ColorParser.parseColor(
            controller.getParameter(strings[116]));
        controller.setIconColor(iconColor);

        setBackground(backgroundColor);
    }


    private void readParameters()
    {
        protocol = controller.getParameter(strings[161]);
        localPath = controller.getParameter(strings[119]);

        startDirectory = controller.getParameter(strings[159]);
        codeBaseUrl = controller.getParameter(strings[138]);
        remoteHost = controller.getParameter(strings[200]);

        certName = controller.getParameter(strings[137]);
        controller.setCertName(certName);

        if (controller.getParameter(strings[182]) != null)
        {
            showDetails = new Boolean(
                controller.getParameter(strings[182]).toString()).booleanValue();
            controller.setShowDetails(showDetails);
        }

        if (controller.getParameter(strings[86]) != null)
        {
            showHelpButton = new Boolean(
                controller.getParameter(strings[86]).toString()).booleanValue();
        }

        if (controller.getParameter(strings[35]) != null)
        {
            showStopButton = new Boolean(
                controller.getParameter(strings[35]).toString()).booleanValue();
        }

        if (controller.getParameter(strings[217]) != null)
        {
            showSplash = new Boolean(
                controller.getParameter(strings[217]).toString()).booleanValue();
            controller.setShowSplash(showSplash);
        }

        if (controller.getParameter(strings[206]) != null)
        {
            showWelcome = new Boolean(
                controller.getParameter(strings[206]).toString()).booleanValue();
            controller.setShowWelcome(showWelcome);
        }

        if (controller.getParameter(strings[203]) != null)
        {
            showSummary = new Boolean(
                controller.getParameter(strings[203]).toString()).booleanValue();
            controller.setShowSummary(showSummary);
        }

        if (controller.getParameter(strings[132]) != null)
        {
            showStatusIcon = new Boolean(
                controller.getParameter(strings[132]).toString()).booleanValue();
            controller.setShowStatusIcon(showStatusIcon);
        }

        if (controller.getParameter(strings[154]) != null)
        {
            showLayoutHint = new Boolean(
                controller.getParameter(strings[154]).toString()).booleanValue();
            controller.setShowStatusIcon(showLayoutHint);
        }

        if (controller.getParameter(strings[136]) != null)
        {
            sslEnabled = new Boolean(
                controller.getParameter(strings[136]).toString()).booleanValue();
            controller.setSslEnabled(sslEnabled);
        }

        if (controller.getParameter(strings[177]) != null)
        {
            encryptionKey = controller.getParameter(strings[177]).toString();
            controller.setEncryptionKey(encryptionKey);
        }

        if (controller.getParameter(strings[174]) != null)
        {
            encryptionIv = controller.getParameter(strings[174]).toString();
            controller.setEncryptionIv(encryptionIv);
        }

        if (controller.getParameter(strings[167]) != null)
        {
            proxyName = controller.getParameter(strings[167]).toString();
            controller.setProxyName(proxyName);
        }

        if (controller.getParameter(strings[173]) != null)
        {
            showMenuBar  = new Boolean(
            controller.getParameter(strings[173]).toString()).booleanValue();
        }

        if (controller.getParameter(strings[209]) != null)
        {
            configPath = controller.getParameter(strings[209]).toString();
        }

        if (controller.getParameter(strings[134]) != null)
        {
            configKey = controller.getParameter(strings[134]).toString();
        }

        if (controller.getParameter(strings[170]) != null)
        {
            keyStoreType = controller.getParameter(strings[170]).toString();
            controller.setKeyStoreType(keyStoreType);
        }

        if (controller.getParameter(strings[226]) != null)
        {
            fileSizeLimit = new Long(
                controller.getParameter(strings[226]).toString());

            controller.setFileSizeLimit(fileSizeLimit);
        }

        if (controller.getParameter(strings[135]) != null)
        {

            fileMask = controller.getParameter(strings[135]).toString()
                .split("");
            controller.setFileMasks(fileMask);
        }

        if (controller.getParameter(strings[165]) != null)
        {
            showLegend = new Boolean(
                controller.getParameter(strings[165])).booleanValue();
            controller.setShowLegend(showLegend);
        }

        if (controller.getParameter(strings[188]) != null)
        {
            showCompact = new Boolean(
                controller.getParameter(strings[188])).booleanValue();
            controller.setShowCompact(showCompact);
        }

        if (controller.getParameter(strings[143]) != null)
        {
            sslRequired = new Boolean(
                controller.getParameter(strings[143])).booleanValue();
            controller.setSslRequired(sslRequired);
        }

        if (controller.getParameter(strings[204]) != null)
        {
            passphrase = controller.getParameter(strings[204]).toString();
            controller.setPassphrase(passphrase);
        }

        if (controller.getParameter(strings[131]) != null)
        {
            certPath = controller.getParameter(strings[131]).toString();
            controller.setCertPath(certPath);
        }

        if (controller.getParameter(strings[168]) != null)
        {
            keyPath = controller.getParameter(strings[168]).toString();
            controller.setKeyPath(keyPath);
        }

        if (controller.getParameter(strings[180]) != null)
        {
            useDefaults = new Boolean(
                controller.getParameter(strings[180]));
            controller.setUseDefaults(useDefaults);
        }

        if (controller.getParameter(strings[122]) != null)
        {
            showAbout = new Boolean(
                controller.getParameter(strings[122]));
            controller.setShowAbout(showAbout);
        }

        if (controller.getParameter(strings[195]) != null)
        {
            showOptions = new Boolean(
                controller.getParameter(strings[195]));
            controller.setShowOptions(showOptions);
        }

        if (controller.getParameter(strings[213]) != null)
        {
            showDrop = new Boolean(
                controller.getParameter(strings[213]));
            controller.setShowDrop(showDrop);
        }

        if (controller.getParameter(strings[36]) != null)
        {
            recursive = Boolean.valueOf(
                controller.getParameter(strings[36])).booleanValue();
            controller.setRecursive(recursive);
        }

        if (controller.getParameter(strings[225]) != null)
        {
            showAlerts = new Boolean(
                controller.getParameter(strings[225]));
            controller.setShowAlerts(showAlerts);
        }

        if (controller.getParameter(strings[181]) != null)
        {
            showHeader = new Boolean(
                controller.getParameter(strings[181]));
            controller.setShowHeader(showHeader);
        }

        if (controller.getParameter(strings[216]) != null)
        {
            showErrors = new Boolean(
                controller.getParameter(strings[216]));
            controller.setShowErrors(showErrors);
        }

        if (controller.getParameter(strings[191]) != null)
        {
            showWaits = new Boolean(
                controller.getParameter(strings[191]));
            controller.setShowWaits(showWaits);
        }

        if (controller.getParameter(strings[219]) != null)
        {
            showHelp = new Boolean(
                controller.getParameter(strings[219]));
            controller.setShowHelp(showHelp);
        }

        if (controller.getParameter(strings[150]) != null)
        {
            title = controller.getParameter(strings[150]).toString();
            controller.setTitle(title);
        }

        if (controller.getParameter(strings[157]) != null)
        {
            showIcons = new Boolean(
                controller.getParameter(strings[157]));
            controller.setShowIcons(showIcons);
        }

        if (controller.getParameter(strings[211]) != null)
        {
            showBorders = new Boolean(
                controller.getParameter(strings[211]));
            controller.setShowBorders(showBorders);
        }

        if (controller.getParameter(strings[140]) != null)
        {
            showColumns = new Boolean(
                controller.getParameter(strings[140]));
            controller.setShowColumns(showColumns);
        }

        if (controller.getParameter(strings[171]) != null)
        {
            showPath = new Boolean(
                controller.getParameter(strings[171]));
            controller.setShowPath(showPath);
        }

        if (controller.getParameter(strings[202]) != null)
        {
            height = new Integer(
                controller.getParameter(strings[202]));
            controller.setHeight(height);
        }

        if (controller.getParameter(strings[197]) != null)
        {
            width = new Integer(
                controller.getParameter(strings[197]));
            controller.setWidth(width);
        }

        proxyHost = controller.getParameter(strings[215]);

        if (controller.getParameter(strings[205]) != null)
        {
            try
            {
                proxyPort = Integer.parseInt(
                    controller.getParameter(strings[205]));
            }
            catch ( Exception e){proxyPort=1080;}
        }

        hostOverride = controller.getParameter(strings[196]);
        proxyUser = controller.getParameter(strings[218]);
        proxyPassword = controller.getParameter(strings[120]);
        proxyType = controller.getParameter(strings[124]);

        if (controller.getParameter(strings[192]) != null)
        {
            showType = new Boolean(
                controller.getParameter(strings[192]));
            controller.setShowType(showType);
        }

        if (controller.getParameter(strings[193]) != null)
        {
            showDate = new Boolean(
                controller.getParameter(strings[193]));
            controller.setShowDate(showDate);
        }
        if (controller.getParameter(strings[175]) != null)
        {
            showSize = new Boolean(
                controller.getParameter(strings[175]));
            controller.setShowSize(showSize);
        }

        if (controller.getParameter(strings[176]) != null)
        {
            showNames = new Boolean(
                controller.getParameter(strings[176]));
            controller.setShowNames(showNames);
        }

        if (controller.getParameter(strings[223]) != null)
        {
            showTree = new Boolean(
                controller.getParameter(strings[223]));
            controller.setShowTree(showTree);
        }

        if (controller.getParameter(strings[125]) != null)
        {
            hideMenu = new Boolean(
                controller.getParameter(strings[125]));
            controller.setHideMenu(hideMenu);
        }

        if (controller.getParameter(strings[146]) != null)
        {
            localOnly = new Boolean(
                controller.getParameter(strings[146]));
            controller.setLocalOnly(localOnly);
        }

        if (controller.getParameter(strings[155]) != null)
        {
            boolean highlight = new Boolean(
                controller.getParameter(strings[155])).booleanValue();
            controller.setHighlight(highlight);
        }
        else
        {
            controller.setHighlight(false);
        }

        if (controller.getParameter(strings[224]) != null)
        {
            dividerWidth = new Integer(
                controller.getParameter(strings[224]));
            controller.setDividerWidth(dividerWidth);
        }

        if (controller.getParameter(strings[212]) != null)
        {
            try
            {
                customColor =
                    Color.decode(controller.getParameter(strings[212]));
                controller.setCustomColor(customColor);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (controller.getParameter(strings[149]) != null)
        {
            sidebarWidth = new Integer(
                controller.getParameter(strings[149]));
            controller.setSidebarWidth(sidebarWidth);
        }

        if (controller.getParameter(strings[123]) != null)
        {
            defaultHostKey = controller.getParameter(strings[123]);
            controller.setDefaultHostKey(defaultHostKey);
        }

        if (controller.getParameter(strings[141]) != null)
        {
            defaultProtocol = controller.getParameter(strings[141]);
            controller.setDefaultProtocol(defaultProtocol);
        }

        if (controller.getParameter(strings[179]) != null)
        {
            defaultUser = controller.getParameter(strings[179]);
            controller.setDefaultUser(defaultUser);
        }

        if (controller.getParameter(strings[152]) != null)
        {
            defaultPath = controller.getParameter(strings[152]);
            controller.setDefaultPath(defaultPath);
        }

        if (controller.getParameter(strings[144]) != null)
        {
            showProgress = new Boolean(
                controller.getParameter(strings[144])).booleanValue();
            controller.setShowProgress(showProgress);
        }

        if (controller.getParameter(strings[156]) != null)
        {
            useCache = new Boolean(
                controller.getParameter(strings[156])).booleanValue();
            controller.setUseCache(useCache);
        }

        if (controller.getParameter(strings[185]) != null)
        {
            remoteSort = new Boolean(
                controller.getParameter(strings[185])).booleanValue();
            controller.setRemoteSort(remoteSort);
        }

        if (controller.getParameter(strings[169]) != null)
        {
            localSort = new Boolean(
                controller.getParameter(strings[169])).booleanValue();
            controller.setLocalSort(localSort);
        }

        if (controller.getParameter(strings[160]) != null)
        {
            hideHidden = new Boolean(
                controller.getParameter(strings[160])).booleanValue();
            controller.setHideHidden(hideHidden);
        }

        if (controller.getParameter(strings[189]) != null)
        {
            autoSize = new Boolean(
                controller.getParameter(strings[189])).booleanValue();
            controller.setAutoSize(autoSize);
        }

        if (controller.getParameter(strings[127]) != null)
        {
            sortEnabled = new Boolean(
                controller.getParameter(strings[127])).booleanValue();
            controller.setSortEnabled(sortEnabled);
        }

        if (controller.getParameter(strings[199]) != null)
        {
            dropEnabled = new Boolean(
                controller.getParameter(strings[199])).booleanValue();
            controller.setDropEnabled(dropEnabled);
        }

        if (controller.getParameter(strings[162]) != null)
        {
            dragEnabled = new Boolean(
                controller.getParameter(strings[162])).booleanValue();
            controller.setDragEnabled(dragEnabled);
        }

        if (controller.getParameter(strings[201]) != null)
        {
            themeName = controller.getParameter(strings[201]);
            controller.setThemeName(themeName);
        }

        if (controller.getParameter(strings[128]) != null)
        {
            retryCount = Integer.valueOf(
                controller.getParameter(strings[128])).intValue();
            controller.setRetryCount(retryCount);
        }

        if (controller.getParameter(strings[210]) != null)
        {
            loaded = new Boolean(
                controller.getParameter(strings[210])).booleanValue();
            controller.setLoaded(loaded);
        }

        if (controller.getParameter(strings[142]) != null)
        {
            try
            {
                startupConnect = Boolean.parseBoolean(
                    controller.getParameter(strings[142]));
            }
            catch (Exception e) { startupConnect = false; }
        }

        if (controller.getParameter(strings[194]) != null)
        {
            try
            {
                autoConnect = Boolean.parseBoolean(
                    controller.getParameter(strings[194]));
            }
            catch (Exception e) { autoConnect = true; }
        }
        else
        {
            autoConnect = true;
        }

        localDirectory = controller.getParameter(strings[190]);

        if (localDirectory == null)
        {
            localDirectory = strings[95];
        }
        else if( localDirectory.equals(""))
        {
            localDirectory = strings[95];
        }

        remoteDirectory = controller.getParameter(strings[133]);
        if (remoteDirectory != null && !remoteDirectory.equals(""))
        {
            if (remoteDirectory.endsWith("") )
            {
                remoteDirectory = remoteDirectory.substring(0,
                    remoteDirectory.length()-1);
            }
        }

        controller.setRemoteDirectory(remoteDirectory);

        if (controller.getParameter(strings[148]) != null)
        {
            try
            {
                port =
                    Integer.parseInt(controller.getParameter(strings[148]));
            }
            catch (Exception e){port=21;}
        }

        if (controller.getParameter(strings[139]) != null)
        {
            try
            {
                passiveMode = new Boolean(
                    controller.getParameter(strings[139])).booleanValue();
            }
            catch (Exception e){passiveMode=true;}
        }

        if (controller.getParameter(strings[220]) != null)
        {
            controller.setStartupOption(controller.getParameter(strings[220]));
        }

        loginUser = controller.getParameter(strings[121]);

        if (controller.getParameter(strings[198]) != null)
        {
            try
            {
                bufferSize =
                    Integer.parseInt(controller.getParameter(strings[198]));
            }
            catch (Exception e){bufferSize = 0;}
        }

        if ( controller.getParameter(strings[145]) != null )
        {
            passiveFallback =
                Boolean.valueOf(controller.getParameter(strings[145])).booleanValue();
            controller.setPassiveFallback(passiveFallback);
        }

        if ( controller.getParameter(strings[208]) != null )
        {
            resetOnStart =
                Boolean.valueOf(controller.getParameter(strings[208])).booleanValue();
            controller.setResetOnStart(resetOnStart);
        }

        if ( controller.getParameter(strings[126]) != null )
        {
            skipErrors =
                Boolean.valueOf(controller.getParameter(strings[126])).booleanValue();
            controller.setSkipErrors(skipErrors);
        }

        if ( controller.getParameter(strings[207]) != null )
        {
            useProxy =
                Boolean.valueOf(controller.getParameter(strings[207])).booleanValue();
            controller.setUseProxy(useProxy);
        }

        if (controller.getParameter(strings[12]) != null)
        {
            paramPrefix = paramPrefix + "" +
                controller.getParameter(strings[12]);
        }

        loadStrings();

        if (controller.getParameter(strings[187]) != null)
        {
            try
            {
                timeout =
                    Integer.parseInt(controller.getParameter(strings[187]));
            }
            catch (Exception e){timeout = DEFAULT_TIMEOUT;}
        }
        controller.setTimeout(timeout);

        if (controller.getParameter(strings[184]) != null)
        {
            try
            {
                loggingEnabled = new Boolean(
                    controller.getParameter(strings[184])).booleanValue();
            }
            catch (Exception ex) { loggingEnabled = false; }
        }

        controller.setLoggingEnabled(loggingEnabled);

        controller.setPromptOnTransfer(
            controller.getBooleanParameter(strings[158],true));

        controller.setPromptOnOverwrite(
            controller.getBooleanParameter(strings[186],true));

        controller.setPromptOnExit(
            controller.getBooleanParameter(strings[153],true));

        if ( controller.getParameter(strings[183]) != null )
        {
            autoRetry =
                Boolean.valueOf(controller.getParameter(
                strings[183])).booleanValue();

            controller.setAutoRetry(autoRetry);
        }

        if ( controller.getParameter(strings[214]) != null )
        {
            multiThreaded = Boolean.valueOf(
                controller.getParameter(strings[214])).booleanValue();

            controller.setMultiThreaded(multiThreaded);
        }

        if ( controller.getParameter(strings[178]) != null )
        {
            controller.setListFormat(
                controller.getParameter(strings[178]));
        }

        if ( controller.getParameter(strings[164]) != null )
        {
            int strategy = Integer.parseInt(
                controller.getParameter(strings[164]));

            controller.setTransferStrategy(strategy);
        }

        if ( controller.getParameter(strings[172]) != null )
        {
            boolean useStat = Boolean.valueOf(
                controller.getParameter(strings[172])).booleanValue();

            controller.setUseStat(useStat);
        }

        if ( controller.getParameter(strings[166]) != null )
        {
            String password = controller.getParameter(strings[166]);

            controller.setPassword(password);
        }

        if ( controller.getParameter(strings[163]) != null )
        {
            boolean useListPattern = Boolean.valueOf(
                controller.getParameter(strings[163])).booleanValue();

            controller.setUseListPattern(useListPattern);
        }

        if ( controller.getParameter(strings[151]) != null )
        {
            int writeLength = Integer.parseInt(
                controller.getParameter(strings[151]));

            controller.setWriteLength(writeLength);
        }

        if ( controller.getParameter(strings[147]) != null )
        {
            boolean simpleListing = Boolean.valueOf(
                controller.getParameter(strings[147])).booleanValue();

            controller.setSimpleListing(simpleListing);
        }

        if ( controller.getParameter(strings[222]) != null )
        {
            binaryMode = Boolean.valueOf(
                controller.getParameter(strings[222])).booleanValue();
        }

        if ( controller.getParameter(strings[221]) != null )
        {
            keepTimestamp = Boolean.valueOf(
                controller.getParameter(strings[221])).booleanValue();
        }

        if ( controller.getParameter(strings[130]) != null )
        {
            keyStorePath = controller.getParameter(strings[130]);
        }

        if ( controller.getParameter(strings[129]) != null )
        {
            keyAlias = controller.getParameter(strings[129]);
        }
    }


    private void loadStrings()
    {
        try
        {
            imageLoader = new ResourceMessages(this,
                strings[12],
                this.getParameter(strings[12]));

            controller.setResourceMessages(imageLoader);
        }
        catch (Exception e)
        {
            try
            {
                imageLoader = new ResourceMessages(this,
                    strings[25],
                    this.getParameter(strings[12]));

                controller.setResourceMessages(imageLoader);
            }
            catch( Exception e1 ){e1.printStackTrace();}
        }
    }


    public static byte[] readBytes(int length, InputStream input)
        throws IOException
    {


        int offset = 1;
        byte[] bytes = new byte[length + offset];
        for (int i=0; i<length; i++)
        {
            bytes[i+offset] = (byte)input.read();
        }

        return bytes;
    }


    public static String readCharacter( byte[] bytes, InputStream input )

    {
        String line=null;



        byte[] bytes2 = null;

        try
        {
            int b1 = bytes[0] & 0xff;

            if (b1 >= 161 && b1 <= 254)
            {
                bytes2 = readBytes(1, input);
            }

            else if (b1 >= 33 && b1 <= 126)
            {
                bytes2 = readBytes(1, input);
            }

            if (bytes2 != null)
            {
                bytes2[0] = bytes[0];
                line = new String(bytes2,strings[6]);
            }
            else
            {
                line = new String(bytes,strings[6]);
            }
        }
        catch( Exception e )
        {
            line = new String(bytes);
        }
        return line;
    }


    private void resolveLocalPath()
    {
        if ( localDirectory == null )
        {
            return;
        }

        String property =
            System.getProperty(
            strings[93]).toLowerCase();

        if ( property != null &&
             property.startsWith(strings[100]))
        {
            if ( localDirectory.equals(strings[92]))
            {
                try
                {
                    localDirectory = System.getProperty(strings[95]) +
                        System.getProperty(strings[94]) +
                        controller.getMessage(strings[99]);

                    File f = new File(localDirectory);
                    System.out.println(f.getAbsolutePath() + " " +
                        controller.getMessage(strings[99]));

                    if ( !f.exists() )
                    {
                        localDirectory =
                            System.getProperty(strings[95]);
                    }
                }
                catch( Exception e )
                {
                    localDirectory =
                        System.getProperty(strings[95]);
                }
            }
            else if ( localDirectory.equals(strings[95]))
            {
                localDirectory =
                    System.getProperty(strings[95]);
            }
            else if ( localDirectory.equals(strings[96]))
            {
                try
                {
                    localDirectory = System.getProperty(strings[95]) +
                        System.getProperty(strings[94]) +
                        controller.getMessage(strings[98]);

                    File f = new File(localDirectory);
                    if ( !f.exists() )
                    {
                        localDirectory =
                            System.getProperty(strings[95]);
                    }
                }
                catch( Exception e )
                {
                    localDirectory =
                        System.getProperty(strings[95]);
                }
            }
        }
        else if ( property != null &&
             property.startsWith(strings[97]))
        {
            if ( localDirectory.equals(strings[92]))
            {
                try
                {
                    localDirectory = System.getProperty(strings[95]) +
                        System.getProperty(strings[94]) +
                        strings[99];
                    File f = new File(localDirectory);

                    if ( !f.exists() )
                    {
                        localDirectory =
                            System.getProperty(strings[95]);
                    }
                }
                catch( Exception e )
                {
                    localDirectory =
                        System.getProperty(strings[95]);
                }
            }
            else if ( localDirectory.equals(strings[95]))
            {
                localDirectory =
                    System.getProperty(strings[95]);
            }
            else if ( localDirectory.equals(strings[96]))
            {
                try
                {
                    localDirectory = System.getProperty(strings[95]) +
                        System.getProperty(strings[94]) +
                        controller.getMessage(strings[98]);
                    File f = new File(localDirectory);

                    if ( !f.exists() )
                    {
                        localDirectory =
                            System.getProperty(strings[95]);
                    }
                }
                catch( Exception e )
                {
                    localDirectory =
                        System.getProperty(strings[95]);
                }
            }
        }
        else
        {
            if ( localDirectory.equals(strings[92]))
            {
                localDirectory = null;
            }
            else if ( localDirectory.equals(strings[95]))
            {
                localDirectory =
                    System.getProperty(strings[95]);
            }
            else if ( localDirectory.equals(strings[96]))
            {
                try
                {
                    localDirectory = System.getProperty(strings[95]) +
                        System.getProperty(strings[94]) +
                        controller.getMessage(strings[98]);

                    File f = new File(localDirectory);
                    if ( !f.exists() )
                    {
                        localDirectory =
                            System.getProperty(strings[95]);
                    }
                }
                catch( Exception e )
                {
                    localDirectory =
                        System.getProperty(strings[95]);
                }
            }
        }

        fixRootPath(property);
    }


    private void fixRootPath(String property)
    {
        if ( ( localDirectory != null &&
               localDirectory.length() > 1 &&
               ( localDirectory.endsWith("") ||
                 localDirectory.endsWith("") ) ) ||
             ( property != null &&
             property.startsWith(strings[100]) &&
             localDirectory != null &&
             localDirectory.length() == 2 &&
             localDirectory.endsWith("") ) )
        {
            if ( property != null &&
                 property.startsWith(strings[100]) )
            {
                trimTrailingSeparator();
            }
            else
            {
                localDirectory = localDirectory.substring(0,
                    localDirectory.length()-1);
            }
        }
    }


    private void trimTrailingSeparator()
    {
        if ( localDirectory.length() == 2 &&
             localDirectory.endsWith(""))
        {
            localDirectory += "";
        }
        else
        {
            if ( localDirectory.length() > 3 &&
                localDirectory.charAt(
                localDirectory.length()-2) != ':')
            {
                localDirectory = localDirectory.substring(0,
                    localDirectory.length()-1);
            }
        }
    }


    private static char[] encodeChars(String s)
    {
        char ac[] = s.toCharArray();
        if(ac.length == 1)
            ac[0] ^= 0x3c;
        return ac;
    }


    private static String decodeString(char ac[])
    {
        for(int i = 0; i < ac.length; i++)
        {
            int j;
            switch(i % 5)
            {
            case 0:
                j = 102;
                break;

            case 1:
                j = 25;
                break;

            case 2:
                j = 106;
                break;

            case 3:
                j = 62;
                break;

            default:
                j = 60;
                break;
            }
            ac[i] ^= j;
        }

        return (new String(ac)).intern();
    }
}
