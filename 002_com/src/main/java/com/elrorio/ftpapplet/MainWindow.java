package com.elrorio.ftpapplet;

import com.incors.plaf.alloy.AlloyLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.security.Security;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Main window containing all the panels.
 */

public class MainWindow extends JFrame
    implements ActionListener, ItemListener, ComponentListener

{
	private static final String defaultLookAndFeel =
		decodeString(encodeChars(""));
	
	private static final String primaryLookAndFeelName =
		decodeString(encodeChars(""));
	
	private static final String secondaryLookAndFeelName =
		decodeString(encodeChars(""));
	
	private static final String iconResourcePath =
		decodeString(encodeChars(""));

	private static final String alternateLookAndFeelName =
		decodeString(encodeChars(""));

	// application context bean
	private FtpAppletController appContext;
	
	//Main view components.
	private FileTablePanel localPane;
	private FileListPanel remotePane;
	private String startDirectory;
	private String savedMode;
	protected boolean initialized =false;
	private int rowCount;
	private Color labelColor;
	private Color listColor;
	private Color panelBackground;
	private String configName = stringTable[8];
	//Header panels.
	private ActionBarButton localHeaderPanel;
	private NotifyingMenuItem remoteHeaderPanel;
	private PathTextField localListView;
	private PathTextField remoteListView;
	private JLabel localLabel;
	private JLabel remoteLabel;
	FileLoader transferPanel;
	private JPanel headerRow;
	private ResourceMessages messages;
	private boolean localHeaderVisible=true;
	private boolean remoteHeaderVisible=true;
	private Hashtable settings = new Hashtable();
	private static final int DEFAULT_WIDTH=900,DEFAULT_HEIGHT=600;
	private MainToolBar localActions;
	private MainToolBar remoteActions;
	private AppMenuBar menuBar;

	protected static String platformSuffix=decodeString(encodeChars(""));
	
	//Mode panel.
	 private JPanel modePanel;
	 private RadioOption asciiModeRadio;
	 private GroupRadioButton binaryModeRadio;
	 private ButtonGroup modeGroup;


	private static final String[] stringTable =
          {decodeString(encodeChars("")),//0
          decodeString(encodeChars("")),//1
          decodeString(encodeChars("")),//2
          decodeString(encodeChars("")),//3
	        decodeString(encodeChars("")),//4
	        decodeString(encodeChars("")),//5
          decodeString(encodeChars("")),//6
          decodeString(encodeChars("")),//7
          decodeString(encodeChars("")),//8
          decodeString(encodeChars("")),//9
	        decodeString(encodeChars("")),//10
	        decodeString(encodeChars("")),//11
	        decodeString(encodeChars("")),//12
	        decodeString(encodeChars("")),//13
	        decodeString(encodeChars("")),//14
	        decodeString(encodeChars("")),//15
	        decodeString(encodeChars("")),//16
	        decodeString(encodeChars("")),//17
	        decodeString(encodeChars("")),//18
	        decodeString(encodeChars("")),//19
	        decodeString(encodeChars("")),//20
	        decodeString(encodeChars("")),//21
	        decodeString(encodeChars("")),//22
	        decodeString(encodeChars("")),//23
	        decodeString(encodeChars("")),//24
	        decodeString(encodeChars("")),//25
	        decodeString(encodeChars(""))
	        ,//26
	        decodeString(encodeChars("")),//27
	      decodeString(encodeChars("")),//28
	      decodeString(encodeChars("")),//29
	      decodeString(encodeChars("")),//30
	      decodeString(encodeChars("")),//31
	      decodeString(encodeChars("")),//32
	      decodeString(encodeChars("")),//33
	      decodeString(encodeChars("")),//34
	      decodeString(encodeChars("")),//35
	      decodeString(encodeChars("")),//36
	      decodeString(encodeChars("")),//37
	      decodeString(encodeChars("")),//38
	      decodeString(encodeChars("")//39
          )};    
	
	public MainWindow() {
		super(stringTable[7]);
		initialize();
	}

	/**
	 * Disables the toolbar and pane actions while the context is busy.
	 */
	public void disableControls() {
		localActions.disableActions();
		PaneActions localPaneActions = localPane.getActions();
		localPaneActions.setTransferEnabled(false);
		localPaneActions.setDeleteEnabled(false);
		localPaneActions.setRenameEnabled(false);
		localPaneActions.setRefreshEnabled(false);
		PaneActions remotePaneActions = remotePane.getActions();
		remotePaneActions.setTransferEnabled(false);
		remotePaneActions.setRefreshEnabled(false);
		remotePaneActions.setTransferText(messages.getMessage(stringTable[29]));
	}

	/**
	 * Enables the toolbar and pane actions again.
	 */
	public void enableControls() {
		localActions.enableActions();
		PaneActions localPaneActions = localPane.getActions();
		localPaneActions.setTransferEnabled(true);
		localPaneActions.setDeleteEnabled(true);
		localPaneActions.setRenameEnabled(true);
		localPaneActions.setRefreshEnabled(true);
		PaneActions remotePaneActions = remotePane.getActions();
		remotePaneActions.setTransferEnabled(true);
		remotePaneActions.setRefreshEnabled(true);
		remotePaneActions.setTransferText(messages.getMessage(stringTable[34]));
	}

	public void initialize() {
		// control flag set by the context; zero on the normal path
		int flag = FtpAppletController.controlFlag;
		Security.addProvider(new BouncyCastleProvider());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		appContext = new FtpAppletController();
		appContext.setContainer(this);
		addComponentListener(this);
		configureContext();
		setupLookAndFeel();
		String width = SettingsStore.getSetting(stringTable[24]);
		String height = SettingsStore.getSetting(stringTable[25]);
		String state = SettingsStore.getSetting(stringTable[26]);
		sizing: {
			if (width != null && height != null) {
				setSize(new Dimension(Integer.parseInt(width), Integer.parseInt(height)));
				if (flag == 0) {
					break sizing;
				}
			}
			setSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		}
		if (state != null) {
			int extendedState = Integer.parseInt(state);
			if (extendedState == MAXIMIZED_BOTH) {
				setExtendedState(extendedState);
			}
		}
		menuBar = new AppMenuBar(appContext, messages);
		setJMenuBar(menuBar);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(createMainPanel(), stringTable[11]);
		resolveStartDirectory();
		settings.put(stringTable[27], startDirectory);
		ConfigSettings properties = new ConfigSettings(settings);
		appContext.setProperties(properties);
		File profileFile = ConfigPaths.getConfigFile();
		loading: {
			if (profileFile != null) {
				try {
					appContext.loadProfile(profileFile, false);
					break loading;
				} catch (Exception e) {
					e.printStackTrace();
					if (flag == 0) {
						break loading;
					}
				}
			}
			try {
				appContext.loadDefaultProfile(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (startDirectory != null) {
			appContext.setLocalDirectory(new File(startDirectory));
		}
		appContext.start();
		setIconImage(new ImageIcon(MainWindow.class.getResource(iconResourcePath)).getImage());
		FtpAppletController.setMainWindow(this);
		Runtime.getRuntime().addShutdownHook(new CleanupThread(this));
		setVisible(true);
		if (AboutDialog.shouldShowOnStartup()) {
			new AboutDialog(this, appContext).setVisible(true);
		}
	}

	private void configureContext() {
		appContext.setUploadAllowed(true);
		appContext.setDownloadAllowed(true);
		appContext.setDeleteAllowed(true);
		appContext.setRenameAllowed(true);
		appContext.setMakeDirAllowed(true);
		appContext.setRetryCount(3);
		appContext.setLocalBrowsingAllowed(true);
		appContext.setRemoteBrowsingAllowed(true);
		appContext.setDebugEnabled(false);
		appContext.setOverwritePromptEnabled(true);
		appContext.setResumeAllowed(true);
		appContext.setPassiveModeEnabled(true);
		appContext.setCompressionAllowed(true);
		appContext.setSiteManagerEnabled(true);
		appContext.setSaveSettingsEnabled(true);
		appContext.setSavePasswordAllowed(true);
		appContext.setDragAndDropEnabled(true);
		appContext.setStatusBarVisible(true);
		appContext.setDefaultProtocol(stringTable[14]);
		appContext.setMenuBarVisible(true);
		appContext.setSendBufferSize(131072);
		appContext.setReceiveBufferSize(131072);
		appContext.setBlockSize(131072);
		appContext.setTimestampPreserved(true);
		panelBackground = ColorParser.parse(stringTable[13]);
		appContext.setBackgroundColor(panelBackground);
		appContext.setHiddenFilesShown(true);
		appContext.setSortingEnabled(true);
		appContext.setTimeout(10000);
		SettingsStore.load();
		loadMessages();
		startDirectory = stringTable[2];
	}

	private void setupLookAndFeel() {
		try {
			NamedFlag choice = resolveLookAndFeel(SettingsStore.getSetting(stringTable[38]));
			if (choice.isAlloyTheme()) {
				AlloyLookAndFeel.setProperty(stringTable[37], stringTable[35]);
				AlloyLookAndFeel.setProperty(stringTable[36], choice.getClassName());
				UIManager.setLookAndFeel(new AlloyLookAndFeel());
				if (FtpAppletController.controlFlag == 0) {
					return;
				}
			}
			UIManager.setLookAndFeel(choice.getClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private NamedFlag resolveLookAndFeel(String name) {
		int flag = FtpAppletController.controlFlag;
		if (name == null) {
			return new NamedFlag(defaultLookAndFeel, true);
		}
		if (!name.equals(secondaryLookAndFeelName) && !name.equals(primaryLookAndFeelName)
				&& !name.equals(alternateLookAndFeelName) && !name.equals(defaultLookAndFeel)) {
			UIManager.LookAndFeelInfo[] installedLookAndFeels = UIManager.getInstalledLookAndFeels();
			int i = 0;
			while (i < installedLookAndFeels.length) {
				if (name.equals(installedLookAndFeels[i].getName())) {
					return new NamedFlag(installedLookAndFeels[i].getClassName(), false);
				}
				i++;
				if (flag != 0) {
					break;
				}
			}
			return new NamedFlag(defaultLookAndFeel, true);
		}
		return new NamedFlag(name, true);
	}

	private JPanel createMainPanel() {
		int flag = FtpAppletController.controlFlag;
		JPanel panel = new JPanel();
		panel.setBackground(panelBackground);
		rowCount = 19;
		localPane = new FileTablePanel(appContext, messages);
		localList: {
			if (rowCount != 0) {
				localListView = new PathTextField(appContext, this, rowCount, false);
				if (flag == 0) {
					break localList;
				}
			}
			localListView = new PathTextField(appContext, this, false);
		}
		remotePane = new FileListPanel(appContext, messages);
		remoteList: {
			if (rowCount != 0) {
				remoteListView = new PathTextField(appContext, this, rowCount, true);
				if (flag == 0) {
					break remoteList;
				}
			}
			remoteListView = new PathTextField(appContext, this, true);
		}
		localActions = new MainToolBar(true, appContext);
		appContext.setLocalToolBar(localActions);
		remoteActions = new MainToolBar(false, appContext);
		appContext.setRemoteToolBar(remoteActions);
		localHeaderPanel = new ActionBarButton(this, appContext,
				appContext.isConnected() ? messages.getMessage(stringTable[16]) : messages.getMessage(stringTable[19]));
		localHeaderPanel.setVisible(localHeaderVisible);
		remoteHeaderPanel = new NotifyingMenuItem(this, appContext, messages.getMessage(stringTable[20]));
		remoteHeaderPanel.setEnabled(false);
		remoteHeaderPanel.setVisible(remoteHeaderVisible);
		headerRow = new JPanel();
		headerRow.setBackground(appContext.getBackgroundColor());
		headerRow.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		headerRow.setLayout(gb);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.5;
		headerRow.add(localHeaderPanel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 0.5;
		headerRow.add(remoteHeaderPanel, gbc);
		boolean remoteVisible = true;
		if (appContext.getParameter(stringTable[15]) != null) {
			remoteVisible = Boolean.valueOf(appContext.getParameter(stringTable[15]));
		}
		JPanel localSide = new JPanel(new BorderLayout());
		localSide.setBackground(appContext.getBackgroundColor());
		localSide.add(createLocalPanel(), stringTable[18]);
		localSide.add(localPane, stringTable[11]);
		if (appContext.isToolBarVisible()) {
			localSide.add(localActions, stringTable[17]);
		}
		localSide.setMinimumSize(new Dimension(200, localSide.getPreferredSize().height / 2));
		JPanel remoteSide = new JPanel(new BorderLayout());
		remoteSide.setBackground(appContext.getBackgroundColor());
		remoteSide.add(createRemotePanel(), stringTable[18]);
		remoteSide.add(remotePane, stringTable[11]);
		if (appContext.isToolBarVisible()) {
			remoteSide.add(remoteActions, stringTable[17]);
		}
		remoteSide.setMinimumSize(new Dimension(200, remoteSide.getPreferredSize().height / 2));
		remoteSide.setVisible(remoteVisible);
		JSplitPane filesSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, localSide, remoteSide);
		filesSplit.setBackground(appContext.getBackgroundColor());
		filesSplit.setResizeWeight(0.5);
		JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.setBackground(appContext.getBackgroundColor());
		modePanel = new JPanel();
		modePanel.setBackground(appContext.getBackgroundColor());
		modePanel.setLayout(new FlowLayout());
		modeGroup = new ButtonGroup();
		asciiModeRadio = new RadioOption(this, appContext, modeGroup);
		binaryModeRadio = new GroupRadioButton(this, appContext, modeGroup);
		modeGroup.add(asciiModeRadio);
		modeGroup.add(binaryModeRadio);
		modePanel.add(binaryModeRadio);
		modePanel.add(asciiModeRadio);
		if (savedMode != null && savedMode.equalsIgnoreCase(stringTable[22])) {
			modeGroup.setSelected(binaryModeRadio.getModel(), true);
			if (flag != 0) {
				modeGroup.setSelected(asciiModeRadio.getModel(), true);
			}
		} else {
			modeGroup.setSelected(asciiModeRadio.getModel(), true);
		}
		appContext.setModePanel(modePanel);
		transferPanel = new FileLoader(appContext);
		appContext.setFileLoader(transferPanel);
		bottomPanel.add(modePanel, stringTable[21]);
		bottomPanel.add(transferPanel, stringTable[11]);
		bottomPanel.add(headerRow, stringTable[23]);
		JSplitPane mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, filesSplit, bottomPanel);
		mainSplit.addPropertyChangeListener(new DetailsResizeListener(this, null));
		mainSplit.setBackground(appContext.getBackgroundColor());
		mainSplit.setResizeWeight(0.5);
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		panel.add(mainSplit, stringTable[11]);
		return panel;
	}

	private JPanel createLocalPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(appContext.getBackgroundColor());
		FileListView pathBar = new FileListView(localListView, listColor, appContext);
		JPanel inner = new JPanel();
		inner.setBackground(appContext.getBackgroundColor());
		inner.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		inner.setLayout(new BorderLayout());
		localLabel = new JLabel(messages.getMessage(stringTable[10]));
		localLabel.setForeground(labelColor);
		inner.add(localLabel, stringTable[12]);
		inner.add(pathBar, stringTable[11]);
		inner.add(localPane, stringTable[9]);
		panel.add(inner, stringTable[11]);
		return panel;
	}

	private JPanel createRemotePanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(appContext.getBackgroundColor());
		FileListView pathBar = new FileListView(remoteListView, listColor, appContext);
		JPanel inner = new JPanel();
		inner.setBackground(appContext.getBackgroundColor());
		inner.setLayout(new BorderLayout());
		remoteLabel = new JLabel(messages.getMessage(stringTable[28]));
		remoteLabel.setForeground(labelColor);
		inner.add(remoteLabel, stringTable[12]);
		inner.add(pathBar, stringTable[11]);
		inner.add(remotePane, stringTable[9]);
		panel.add(inner, stringTable[11]);
		return panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		((Actionable) e.getSource()).execute();
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		((Actionable) e.getSource()).execute();
	}

	/**
	 * Reloads the texts of the labels and buttons.
	 */
	protected void updateLabels() {
		localLabel.setText(appContext.localize(stringTable[10]));
		remoteLabel.setText(appContext.localize(stringTable[28]));
		menuBar.updateLabels();
		remotePane.updateLabels();
		localPane.updateLabels();
		localHeaderPanel.setText(appContext.localize(stringTable[19]));
		remoteHeaderPanel.setText(appContext.localize(stringTable[20]));
		localActions.updateLabels();
		remoteActions.updateLabels();
	}

	private void resolveStartDirectory() {
		int flag = FtpAppletController.controlFlag;
		if (startDirectory != null) {
			String osName = System.getProperty(stringTable[4]).toLowerCase();
			resolve: {
				if (osName != null && osName.startsWith(stringTable[1])) {
					if (startDirectory.equals(stringTable[3])) {
						try {
							startDirectory = System.getProperty(stringTable[2]) + System.getProperty(stringTable[6]) + stringTable[5];
							if (!new File(startDirectory).exists()) {
								startDirectory = System.getProperty(stringTable[2]);
							}
							break resolve;
						} catch (Exception e) {
							startDirectory = System.getProperty(stringTable[2]);
							if (flag == 0) {
								break resolve;
							}
						}
					}
					if (!startDirectory.equals(stringTable[2])) {
						break resolve;
					}
					startDirectory = System.getProperty(stringTable[2]);
					if (flag == 0) {
						break resolve;
					}
				}
				if (osName != null && osName.startsWith(stringTable[0])) {
					if (startDirectory.equals(stringTable[3])) {
						try {
							startDirectory = System.getProperty(stringTable[2]) + System.getProperty(stringTable[6]) + stringTable[5];
							if (!new File(startDirectory).exists()) {
								startDirectory = System.getProperty(stringTable[2]);
							}
							break resolve;
						} catch (Exception e) {
							startDirectory = System.getProperty(stringTable[2]);
							if (flag == 0) {
								break resolve;
							}
						}
					}
					if (!startDirectory.equals(stringTable[2])) {
						break resolve;
					}
					startDirectory = System.getProperty(stringTable[2]);
					if (flag == 0) {
						break resolve;
					}
				}
				if (startDirectory.equals(stringTable[3])) {
					startDirectory = null;
					if (flag == 0) {
						break resolve;
					}
				}
				if (startDirectory.equals(stringTable[2])) {
					startDirectory = System.getProperty(stringTable[2]);
				}
			}
			trimTrailingSeparator(osName);
		}
	}

	private void trimTrailingSeparator(String osName) {
		if (startDirectory != null && startDirectory.length() > 1 && (startDirectory.endsWith("") || startDirectory.endsWith(""))
				|| osName != null && osName.startsWith(stringTable[1]) && startDirectory != null
				&& startDirectory.length() == 2 && startDirectory.endsWith("")) {
			if (osName != null && osName.startsWith(stringTable[1])) {
				trimWindowsPath();
				if (FtpAppletController.controlFlag == 0) {
					return;
				}
			}
			startDirectory = startDirectory.substring(0, startDirectory.length() - 1);
		}
	}

	private void trimWindowsPath() {
		if (startDirectory.length() == 2 && startDirectory.endsWith("")) {
			startDirectory = startDirectory + "";
			if (FtpAppletController.controlFlag == 0) {
				return;
			}
		}
		if (startDirectory.length() > 3 && startDirectory.charAt(startDirectory.length() - 2) != ':') {
			startDirectory = startDirectory.substring(0, startDirectory.length() - 1);
		}
	}

	public static void main(String[] args) {
		new MainWindow();

	}

	private void loadMessages() {
		try {
			messages = new ResourceMessages(stringTable[8], SettingsStore.getSetting(stringTable[8]));
			appContext.setMessages(messages);
		} catch (Exception e) {
			try {
				messages = new ResourceMessages(stringTable[39], SettingsStore.getSetting(stringTable[8]));
				appContext.setMessages(messages);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	private void applyConfigName() {
		String name = SettingsStore.getSetting(stringTable[8]);
		if (name != null && name.length() > 0) {
			configName = name;
			if (name.endsWith(stringTable[33])) {
				platformSuffix = stringTable[31];
				if (FtpAppletController.controlFlag == 0) {
					return;
				}
			}
			if (name.endsWith(stringTable[32])) {
				platformSuffix = stringTable[30];
			}
		}
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentResized(ComponentEvent e) {
		SettingsStore.saveBounds(new TransferCounters(getWidth(),getHeight(),getExtendedState()));
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}

	private static char[] encodeChars(String user) {
		char[] sel = user.toCharArray();
		if(sel.length==1) {
			sel[0]^=0x24;
		}
		return sel;
	}
	// Decodes an obfuscated string constant with a five-byte XOR key.
	private static String decodeString(char[] user) {
		char[] sel = user;
		for (int i = 0, n = sel.length; n > i; i++) {
			sel[i] = (char) (sel[i] ^ (i % 5 == 0 ? 0x4F : i % 5 == 1 ? 0x6C :
					i % 5 == 2 ? 0x33 : i % 5 == 3 ? 0x24 : 0x24));
		}
		return new String(sel).intern();
	}

	/** Hides the transfer panel. */
	public void collapse() {
		transferPanel.setVisible(false);
		getContentPane().validate();
	}

	/** Shows the transfer panel again. */
	public void expand() {
		transferPanel.setVisible(true);
		getContentPane().validate();
	}
}
