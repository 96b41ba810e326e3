package com.elrorio.ftpapplet;

import com.elrorio.NumberSpinner;
import com.elrorio.filetransfer.AftpFileTransfer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class SiteEditorPanel
        extends JPanel
        implements ItemListener {
    private static final long TIMEOUT_MS = 1000L;
    private ConfigSettings settings;
    FtpAppletController config;
    private Hashtable protocolMap;
    JCheckBox anonymousCheck;
    private JCheckBox passiveCheck;
    private JLabel proxyHostLabel;
    private JLabel proxyPortLabel;
    private JComboBox authModeCombo;
    private JLabel proxyUserLabel;
    private JLabel proxyPasswordLabel;
    private JLabel sshKeyLabel;
    private JTextField sshKeyField;
    private JTextField proxyUserField;
    private JPasswordField proxyPasswordField;
    private JComboBox protocolCombo;
    private JLabel protocolLabel;
    private JLabel hostLabel;
    private JLabel usernameLabel;
    private JLabel timeoutLabel;
    private JLabel securityLabel;
    private JLabel loginLabel;
    JPasswordField passwordField;
    JTextField hostField;
    private JTextField usernameField;
    JTextField portField;
    private JTextField proxyHostField;
    private JTextField proxyPortField;
    private JTextField loginField;
    private JComboBox securityModeCombo;
    private JLabel speedLimitLabel;
    private NumberSpinner downloadLimitSpinner;
    private JLabel downloadLimitLabel;
    private JLabel uploadLimitLabel;
    private NumberSpinner uploadLimitSpinner;
    private JLabel limitUnitLabel;
    private JCheckBox limitEnabledCheck;
    private JLabel notesLabel;
    JTextField notesField;
    private JPanel advancedPanel;
    private JLabel retryLabel;
    NumberSpinner retrySpinner;
    private JCheckBox keepAliveCheck;
    RemoteFileManager fileManager;
    private boolean newSite;
    protected TreeSelectionListener treeSelectionHandler;
    protected NodeListener nodeListener;
    protected ConnectionSettings currentSite = null;
    boolean pendingSave = false;
    private JLabel passphraseLabel;
    JTextField passphraseField;
    private JButton browseButton;
    private JPasswordField passphraseConfirmField;
    private JLabel passphraseConfirmLabel;
    private JCheckBox passphraseCheck;
    private JCheckBox useKeyCheck;
    private JCheckBox agentCheck;
    private JComboBox transferModeCombo;
    private JLabel transferModeLabel;
    private JCheckBox compressionCheck;
    private JCheckBox encryptionCheck;
    private JLabel cipherLabel;
    JTextField cipherField;
    private JButton cipherBrowseButton;
    private JLabel localPathLabel;
    private JTextField localPathField;
    JCheckBox proxyEnabledCheck;
    JTextField proxyAddressField;
    JButton proxyBrowseButton;
    private JCheckBox remoteEnabledCheck;
    private JCheckBox localEnabledCheck;
    JCheckBox fileDateCheck;
    JFileChooser keyFileChooser;
    JTextField keyFilePathField;
    JButton keyFileBrowseButton;
    JLabel certPathLabel;
    JPasswordField keyPassphraseField;
    JLabel keyPassphraseLabel;
    JFileChooser certChooser;
    JLabel keyFileLabel;
    JTextField certPathField;
    JButton certBrowseButton;
    JLabel remoteDirLabel;
    JTextField remoteDirField;
    JLabel localDirLabel;
    JFileChooser localChooser;
    JTextField localDirField;
    JLabel localKeyLabel;
    JPasswordField localKeyField;
    JButton localBrowseButton;
    private JPanel generalPanel;
    JCheckBox hideSitesCheck;
    JPanel keyPanel;
    JPanel transferPanel;
    private JPanel encryptionPanel;
    private TransferOptionsPanel advancedOptionsPanel;
    private JPanel certPanel;
    private JPanel localPanel;
    private JPanel mainPanel;
    private JPanel proxyPanel;
    private JPanel sslPanel;
    private JCheckBox sslEnabledCheck;
    private GridBagConstraints layoutConstraints = null;
    private TransferDialog context = null;
    private JTabbedPane tabs = null;
    private int dialogHeight = 0;
    private int dialogWidth = 0;
    private JPanel generalTab = null;
    private JPanel connectionTab = null;
    private JPanel spareTab = null;
    private JLabel advancedLabel = null;
    private JPanel certTab = null;
    private ChangeHandler changeListener;
    private static final int LABEL_WIDTH = 100;
    private static final int LABEL_HEIGHT = 18;
    private static final String BLANK_TEXT = unscrambleToString(cs(""));
    private static final String[] strings = {
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs("")),
            unscrambleToString(cs("")), unscrambleToString(cs("")), unscrambleToString(cs(""))};

    public SiteEditorPanel(FtpAppletController controller, boolean isNewSite, TransferDialog dialog, int height) {
        this.context = dialog;
        this.config = controller;
        this.newSite = isNewSite;
        this.settings = controller.getConfigSettings();
        this.protocolMap = new Hashtable();
        this.dialogHeight = height;
        buildUi();
    }

    private void buildUi() {
        this.changeListener = this.context.getHelper();
        if (this.config.hasColumnWidth()) {
            this.dialogWidth = this.config.getColumnWidth();
            if (FtpAppletController.modeFlag != 0) {
                this.dialogWidth = 500;
            }
        } else {
            this.dialogWidth = 500;
        }
        JPanel optionsPanel = new JPanel();
        optionsPanel.setLayout(new BoxLayout(optionsPanel, 1));
        this.proxyPanel = new JPanel();
        this.keyPanel = new JPanel();
        this.generalPanel = new JPanel();
        this.transferPanel = new JPanel();
        this.sslPanel = new JPanel();
        this.proxyPanel.setBackground(this.config.getBackgroundColor());
        this.keyPanel.setBackground(this.config.getBackgroundColor());
        this.generalPanel.setBackground(this.config.getBackgroundColor());
        this.transferPanel.setBackground(this.config.getBackgroundColor());
        this.sslPanel.setBackground(this.config.getBackgroundColor());
        optionsPanel.setOpaque(true);
        optionsPanel.setBackground(this.config.getBackgroundColor());
        this.keyPanel.setOpaque(true);
        this.transferPanel.setOpaque(true);
        this.proxyPanel.setOpaque(true);
        this.sslPanel.setOpaque(true);
        this.currentSite = new ConnectionSettings();
        this.mainPanel = new JPanel(new GridBagLayout());
        this.mainPanel.setBackground(this.config.getBackgroundColor());
        this.mainPanel.setOpaque(true);
        this.layoutConstraints = new GridBagConstraints();
        this.layoutConstraints.fill = 2;
        buildHostLabel();
        buildPortField();
        buildHostField();
        this.layoutConstraints.gridx = 0;
        this.layoutConstraints.gridy = 0;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.hostLabel, this.layoutConstraints);
        this.layoutConstraints.gridx = 1;
        this.layoutConstraints.gridy = 0;
        this.layoutConstraints.weightx = 1.0D;

        this.mainPanel.add(this.hostField, this.layoutConstraints);
        this.layoutConstraints.gridx = 2;
        this.layoutConstraints.gridy = 0;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.portField, this.layoutConstraints);
        this.usernameLabel = new JLabel(this.config.translate(strings[39]));
        this.usernameLabel.setForeground(this.config.getButtonColor());
        this.usernameField = new ConfigTextField("", this.config);
        this.layoutConstraints.gridx = 0;
        this.layoutConstraints.gridy = 1;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.usernameLabel, this.layoutConstraints);
        this.layoutConstraints.gridx = 1;
        this.layoutConstraints.gridy = 1;
        this.layoutConstraints.weightx = 1.0D;

        this.mainPanel.add(this.usernameField, this.layoutConstraints);
        buildAnonymousCheckLabel();
        buildLoginField();
        buildAnonymousCheck();
        this.layoutConstraints.gridx = 0;
        this.layoutConstraints.gridy = 2;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.loginLabel, this.layoutConstraints);
        this.layoutConstraints.gridx = 1;
        this.layoutConstraints.gridy = 2;
        this.layoutConstraints.weightx = 1.0D;

        this.mainPanel.add(this.loginField, this.layoutConstraints);
        this.layoutConstraints.gridx = 2;
        this.layoutConstraints.gridy = 2;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.anonymousCheck, this.layoutConstraints);
        buildTimeoutLabel();
        buildPasswordField();
        buildPassiveCheck();
        this.layoutConstraints.gridx = 0;
        this.layoutConstraints.gridy = 3;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.timeoutLabel, this.layoutConstraints);
        this.layoutConstraints.gridx = 1;
        this.layoutConstraints.gridy = 3;
        this.layoutConstraints.weightx = 1.0D;

        this.mainPanel.add(this.passwordField, this.layoutConstraints);
        this.layoutConstraints.gridx = 2;
        this.layoutConstraints.gridy = 3;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.passiveCheck, this.layoutConstraints);
        buildProtocolLabel();
        buildProtocolCombo();
        this.layoutConstraints.gridx = 0;
        this.layoutConstraints.gridy = 4;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.protocolLabel, this.layoutConstraints);
        this.layoutConstraints.gridx = 1;
        this.layoutConstraints.gridy = 4;
        this.layoutConstraints.weightx = 1.0D;

        this.mainPanel.add(this.protocolCombo, this.layoutConstraints);
        this.layoutConstraints.gridx = 2;
        this.layoutConstraints.gridy = 4;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(Box.createRigidArea(new Dimension(100, this.protocolCombo.getPreferredSize().height / 2)), this.layoutConstraints);

        buildSecurityLabel();
        buildSecurityModeCombo();
        this.layoutConstraints.gridx = 0;
        this.layoutConstraints.gridy = 5;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.securityLabel, this.layoutConstraints);
        this.layoutConstraints.gridx = 1;
        this.layoutConstraints.gridy = 5;
        this.layoutConstraints.weightx = 1.0D;

        this.mainPanel.add(this.securityModeCombo, this.layoutConstraints);
        buildTransferLimits();
        this.layoutConstraints.gridx = 0;
        this.layoutConstraints.gridy = 6;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.speedLimitLabel, this.layoutConstraints);
        this.layoutConstraints.gridx = 1;
        this.layoutConstraints.gridy = 6;
        this.layoutConstraints.weightx = 1.0D;

        this.mainPanel.add(this.downloadLimitSpinner, this.layoutConstraints);
        this.layoutConstraints.gridx = 2;
        this.layoutConstraints.gridy = 6;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.downloadLimitLabel, this.layoutConstraints);
        this.layoutConstraints.gridx = 0;
        this.layoutConstraints.gridy = 7;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.uploadLimitLabel, this.layoutConstraints);
        this.layoutConstraints.gridx = 1;
        this.layoutConstraints.gridy = 7;
        this.layoutConstraints.weightx = 1.0D;

        this.mainPanel.add(this.uploadLimitSpinner, this.layoutConstraints);
        this.layoutConstraints.gridx = 2;
        this.layoutConstraints.gridy = 7;
        this.layoutConstraints.weightx = 0.15D;

        this.mainPanel.add(this.limitUnitLabel, this.layoutConstraints);
        this.layoutConstraints.gridx = 0;
        this.layoutConstraints.gridy = 8;
        this.layoutConstraints.weightx = 1.0D;

        this.mainPanel.add(this.limitEnabledCheck, this.layoutConstraints);
        buildLocalPathField();
        buildCipherLabel();
        if (this.config.hasCipher()) {
            this.layoutConstraints.gridx = 0;
            this.layoutConstraints.gridy = 9;
            this.layoutConstraints.weightx = 0.25D;

            this.mainPanel.add(this.cipherLabel, this.layoutConstraints);
            this.layoutConstraints.gridx = 1;
            this.layoutConstraints.gridy = 9;
            this.layoutConstraints.weightx = 1.0D;

            this.mainPanel.add(this.cipherField, this.layoutConstraints);
            this.layoutConstraints.gridx = 2;
            this.layoutConstraints.gridy = 9;
            this.layoutConstraints.weightx = 0.15D;

            this.mainPanel.add(this.cipherBrowseButton, this.layoutConstraints);
        }
        buildProxyLabel();
        buildLocalPathLabel();
        if (this.config.hasLocalPath()) {
            this.layoutConstraints.gridx = 0;
            this.layoutConstraints.gridy = 10;
            this.layoutConstraints.weightx = 0.15D;

            this.mainPanel.add(this.localPathLabel, this.layoutConstraints);
            this.layoutConstraints.gridx = 1;
            this.layoutConstraints.gridy = 10;
            this.layoutConstraints.weightx = 1.0D;

            this.mainPanel.add(this.localPathField, this.layoutConstraints);
        }
        buildProxyRow();
        if (this.config.hasProxy()) {
            this.layoutConstraints.gridx = 0;
            this.layoutConstraints.gridy = 11;
            this.layoutConstraints.weightx = 0.15D;

            this.mainPanel.add(this.proxyEnabledCheck, this.layoutConstraints);
            this.layoutConstraints.gridx = 1;
            this.layoutConstraints.gridy = 11;
            this.layoutConstraints.weightx = 1.0D;

            this.mainPanel.add(this.proxyAddressField, this.layoutConstraints);
            this.layoutConstraints.gridx = 2;
            this.layoutConstraints.gridy = 11;
            this.layoutConstraints.weightx = 0.15D;

            this.mainPanel.add(this.proxyBrowseButton, this.layoutConstraints);
        }
        buildPassphraseFields();
        buildEncryptionControls();
        if (this.config.hasKeyPanel()) {
            layoutKeyPanel();
            optionsPanel.add(this.keyPanel);
            this.keyPanel.setVisible(true);
        }
        if (this.config.isVisibleFlag()) {
            layoutTransferPanel();
            optionsPanel.add(this.transferPanel);
            this.transferPanel.setVisible(true);
        }
        buildCipherControls();

        if (this.config.hasEncryption()) {
            layoutEncryptionPanel();
            optionsPanel.add(this.encryptionPanel);
            this.encryptionPanel.setVisible(true);
        }
        buildLocalPanel();
        if (this.config.isLocalEnabled()) {
            optionsPanel.add(this.localPanel);
        }
        buildAdvancedPanel();

        optionsPanel.add(this.advancedPanel);
        if (this.config.isMarked()) {
            buildSslPanel();
            optionsPanel.add(this.sslPanel);
            this.sslPanel.setVisible(true);
        }
        if (this.config.hasProxyPanel()) {
            buildProxyPanel();
            optionsPanel.add(this.proxyPanel);
        }
        initListeners();
        this.tabs = new JTabbedPane();

        this.tabs.setForeground(this.config.getButtonColor());
        this.tabs.setBackground(this.config.getBackgroundColor());
        this.generalTab = new JPanel();
        this.generalTab.setBackground(this.config.getBackgroundColor());

        this.generalTab.setBorder(BorderFactory.createEmptyBorder(3, 1, 1, 1));

        this.generalTab.setLayout(new BoxLayout(this.generalTab, 1));

        this.generalTab.setPreferredSize(new Dimension(this.dialogWidth, this.dialogHeight - 40));

        this.mainPanel.setPreferredSize(new Dimension(this.generalTab.getPreferredSize().width, 310));

        this.generalTab.add(this.mainPanel);
        this.generalPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.generalPanel.setBackground(this.config.getBackgroundColor());
        this.hideSitesCheck = new JCheckBox(this.config.translate(strings[36]));
        this.hideSitesCheck.addItemListener(this.changeListener);
        this.hideSitesCheck.setBackground(this.config.getBackgroundColor());
        this.hideSitesCheck.addActionListener(new ArgMarker(this));
        this.generalPanel.add(this.hideSitesCheck);
        this.generalTab.add(this.generalPanel);
        this.generalPanel.setVisible(this.config.isHideSitesVisible());
        this.hideSitesCheck.setSelected(this.config.isHideSitesChecked());
        setPasswordFieldEnabled(true);
        this.generalTab.add(Box.createRigidArea(new Dimension(this.dialogWidth, calcGeneralSpacer())));
        int i = 0;
        this.tabs.addTab(null, this.generalTab);
        JLabel generalTabLabel = new JLabel(this.config.translate(strings[41]));
        generalTabLabel.setForeground(this.config.getButtonColor());
        generalTabLabel.setPreferredSize(new Dimension(100, 18));
        generalTabLabel.setHorizontalAlignment(JLabel.CENTER);
        this.tabs.setTabComponentAt(i++, generalTabLabel);
        this.connectionTab = new JPanel();
        this.connectionTab.setBackground(this.config.getBackgroundColor());
        this.connectionTab.setBorder(BorderFactory.createEmptyBorder(3, 1, 1, 1));
        this.connectionTab.setLayout(new BoxLayout(this.connectionTab, 1));
        this.connectionTab.setPreferredSize(new Dimension(this.dialogWidth, this.dialogHeight - 40));
        this.connectionTab.add(optionsPanel);
        this.connectionTab.add(Box.createRigidArea(new Dimension(this.dialogWidth, calcGeneralTabHeight())));
        if (this.config.hasConnectionTab()) {
            this.tabs.addTab(null, this.connectionTab);
            JLabel connectionTabLabel = new JLabel(this.config.translate(strings[37]));
            connectionTabLabel.setForeground(this.config.getButtonColor());
            connectionTabLabel.setPreferredSize(new Dimension(100, 18));
            connectionTabLabel.setHorizontalAlignment(JLabel.CENTER);
            this.tabs.setTabComponentAt(i++, connectionTabLabel);
        }

        if (this.config.hasAdvancedOptions()) {
            this.advancedOptionsPanel = new TransferOptionsPanel(this.config, this.context, this.dialogHeight);

            this.tabs.addTab(null, this.advancedOptionsPanel);
            this.advancedLabel = new JLabel(this.config.translate(strings[35]));
            this.advancedLabel.setForeground(this.config.getButtonColor());
            this.advancedLabel.setPreferredSize(new Dimension(100, 18));
            this.advancedLabel.setHorizontalAlignment(JLabel.CENTER);
            this.tabs.setTabComponentAt(i++, this.advancedLabel);
        }
        buildCertPanel();
        this.certTab = new JPanel();
        this.certTab.setBackground(this.config.getBackgroundColor());

        this.certTab.setBorder(BorderFactory.createEmptyBorder(3, 1, 1, 1));

        this.certTab.setLayout(new BoxLayout(this.certTab, 1));

        this.certTab.setPreferredSize(this.certTab.getPreferredSize());

        this.certTab.add(this.certPanel);

        this.certTab.add(Box.createRigidArea(new Dimension(this.dialogWidth, calcCertTabSpacer())));
        if (this.config.hasCertTab()) {
            this.tabs.addTab(null, this.certTab);
            JLabel certTabLabel = new JLabel(this.config.translate(strings[38]));
            certTabLabel.setForeground(this.config.getButtonColor());
            certTabLabel.setPreferredSize(new Dimension(100, 18));
            certTabLabel.setHorizontalAlignment(JLabel.CENTER);
            this.tabs.setTabComponentAt(i, certTabLabel);
        }
        add(this.tabs, strings[40]);

        selectProtocolByValue(this.config.getSettings().getSecurityMode());
        updateProtocolView();
        applyTitledBorders();
    }

    private int calcCertTabSpacer() {
        return this.dialogHeight - this.certTab.getPreferredSize().height;
    }

    public TreeSelectionListener getTreeSelectionHandler() {
        return this.treeSelectionHandler;
    }

    public NodeListener getNodeListener() {
        return this.nodeListener;
    }

    private void buildLocalPanel() {
        this.localPanel = new JPanel();
        this.localPanel.setBackground(this.config.getBackgroundColor());
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = 2;
        this.localPanel.setLayout(layout);
        LocalActionListener localActionListener = new LocalActionListener(this, null);
        this.localEnabledCheck = new JCheckBox(this.config.translate(strings[14]));
        this.localEnabledCheck.setForeground(this.config.getButtonColor());
        this.localEnabledCheck.setForeground(this.config.getButtonColor());

        this.localEnabledCheck.setBackground(this.config.getBackgroundColor());

        this.localEnabledCheck.setActionCommand(strings[13]);
        this.localEnabledCheck.setSelected(this.config.isLocalEnabled());
        this.localEnabledCheck.addActionListener(localActionListener);

        constraints.insets = new Insets(1, 1, 1, 1);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.1D;

        this.localPanel.add(this.localEnabledCheck, constraints);
        this.localDirLabel = new JLabel(' ' + this.config.translate(strings[16]));
        this.localDirLabel.setForeground(this.config.getButtonColor());
        this.localDirLabel.setEnabled(this.localEnabledCheck.isSelected());
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 0.1D;

        this.localPanel.add(this.localDirLabel, constraints);
        this.localChooser = new JFileChooser();
        this.localChooser.setBackground(this.config.getBackgroundColor());
        this.localDirField = new JTextField();

        this.localDirField.setEnabled(this.localDirLabel.isEnabled());
        this.localDirField.setText(this.config.getProxyHost());
        this.localDirField.getDocument().addDocumentListener(this.changeListener);

        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weightx = 0.8D;

        this.localPanel.add(this.localDirField, constraints);
        this.localBrowseButton = new JButton(this.config.translate(strings[12]));
        this.localBrowseButton.setForeground(this.config.getBorderColor());
        this.localBrowseButton.setBackground(this.config.getPanelColor());
        this.localBrowseButton.setActionCommand(strings[15]);
        this.localBrowseButton.setEnabled(this.localDirField.isEnabled());
        this.localBrowseButton.addActionListener(localActionListener);
        constraints.gridx = 2;
        constraints.gridy = 1;
        constraints.weightx = 0.1D;

        this.localPanel.add(this.localBrowseButton, constraints);
        this.localKeyLabel = new JLabel(' ' + this.config.translate(strings[11]));
        this.localKeyLabel.setForeground(this.config.getButtonColor());
        this.localKeyLabel.setEnabled(this.localBrowseButton.isEnabled());
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.weightx = 0.1D;

        this.localPanel.add(this.localKeyLabel, constraints);
        this.localKeyField = new JPasswordField();
        this.localKeyField.getDocument().addDocumentListener(this.changeListener);
        this.localKeyField.setEnabled(this.localKeyLabel.isEnabled());
        if (this.config.getProxyUser() != null) {
            this.localKeyField.setText(this.config.getProxyUser());
        }
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.weightx = 0.9D;

        this.localPanel.add(this.localKeyField, constraints);
    }

    private void buildCertPanel() {
        this.certPanel = new JPanel();

        this.certPanel.setBackground(this.config.getBackgroundColor());
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = 2;

        this.certPanel.setLayout(layout);
        KeyFileActionListener certificateActionListener = new KeyFileActionListener(this, null);

        this.remoteEnabledCheck = new JCheckBox(this.config.translate(strings[78]));
        this.remoteEnabledCheck.addItemListener(this.changeListener);
        this.remoteEnabledCheck.setForeground(this.config.getButtonColor());

        this.remoteEnabledCheck.setBackground(this.config.getBackgroundColor());

        this.remoteEnabledCheck.addActionListener(certificateActionListener);
        this.remoteEnabledCheck.setActionCommand(strings[76]);
        this.remoteEnabledCheck.setSelected(this.config.isRemoteEnabled());

        constraints.insets = new Insets(1, 1, 1, 1);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.1D;

        this.certPanel.add(this.remoteEnabledCheck, constraints);
        this.remoteDirLabel = new JLabel(' ' + this.config.translate(strings[73]));

        this.remoteDirLabel.setEnabled(this.remoteEnabledCheck.isSelected());
        this.remoteDirLabel.setForeground(this.config.getButtonColor());

        this.remoteDirField = new JTextField();
        this.remoteDirField.getDocument().addDocumentListener(this.changeListener);
        this.remoteDirField.setEnabled(this.remoteDirLabel.isEnabled());
        if (this.config.getHostName() != null) {
            this.remoteDirField.setText(this.config.getHostName());
        }
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 0.1D;

        this.certPanel.add(this.remoteDirLabel, constraints);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weightx = 0.9D;

        this.certPanel.add(this.remoteDirField, constraints);
        this.keyFileLabel = new JLabel(' ' + this.config.translate(strings[79]));
        this.keyFileLabel.setEnabled(this.remoteEnabledCheck.isSelected());
        this.keyFileLabel.setForeground(this.config.getButtonColor());

        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.weightx = 0.1D;

        this.certPanel.add(this.keyFileLabel, constraints);
        this.keyFileChooser = new JFileChooser();
        this.keyFileChooser.setBackground(this.config.getBackgroundColor());

        this.keyFileBrowseButton = new JButton(this.config.translate(strings[72]));
        this.keyFileBrowseButton.setForeground(this.config.getBorderColor());
        this.keyFileBrowseButton.setBackground(this.config.getPanelColor());
        this.keyFileBrowseButton.setEnabled(this.keyFileLabel.isEnabled());
        this.keyFileBrowseButton.setActionCommand(strings[71]);
        this.keyFileBrowseButton.addActionListener(certificateActionListener);

        this.keyFilePathField = new JTextField();
        this.keyFilePathField.getDocument().addDocumentListener(this.changeListener);
        this.keyFilePathField.setEnabled(this.keyFileLabel.isEnabled());
        if (this.config.getKeyPath() != null) {
            this.keyFilePathField.setText(this.config.getKeyPath());
        }
        this.keyPassphraseLabel = new JLabel(' ' + this.config.translate(strings[70]));
        this.keyPassphraseLabel.setEnabled(this.keyFileLabel.isEnabled());
        this.keyPassphraseLabel.setForeground(this.config.getButtonColor());

        this.keyPassphraseField = new JPasswordField();
        this.keyPassphraseField.getDocument().addDocumentListener(this.changeListener);
        this.keyPassphraseField.setEnabled(this.keyFileLabel.isEnabled());

        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.weightx = 0.8D;

        this.certPanel.add(this.keyFilePathField, constraints);
        constraints.gridx = 2;
        constraints.gridy = 2;
        constraints.weightx = 0.15D;

        this.certPanel.add(this.keyFileBrowseButton, constraints);
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.weightx = 0.1D;

        this.certPanel.add(this.keyPassphraseLabel, constraints);
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.weightx = 0.8D;

        this.certPanel.add(this.keyPassphraseField, constraints);
        if (this.config.getProxyPassword() != null) {
            this.keyPassphraseField.setText(this.config.getProxyPassword());
        }
        constraints.gridx = 2;
        constraints.gridy = 3;
        constraints.weightx = 0.1D;

        this.certPanel.add(Box.createRigidArea(new Dimension(this.keyFileBrowseButton.getPreferredSize().width, 2)), constraints);

        this.certPathLabel = new JLabel(' ' + this.config.translate(strings[75]));
        this.certPathLabel.setEnabled(this.remoteEnabledCheck.isSelected());
        this.certPathLabel.setForeground(this.config.getButtonColor());

        constraints.insets = new Insets(1, 1, 1, 1);
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.weightx = 0.1D;

        this.certPanel.add(this.certPathLabel, constraints);
        this.certChooser = new JFileChooser();

        this.certBrowseButton = new JButton(this.config.translate(strings[74]));
        this.certBrowseButton.setForeground(this.config.getBorderColor());
        this.certBrowseButton.setBackground(this.config.getPanelColor());
        this.certBrowseButton.setEnabled(this.certPathLabel.isEnabled());
        this.certBrowseButton.setActionCommand(strings[77]);
        this.certBrowseButton.addActionListener(certificateActionListener);

        this.certPathField = new JTextField();
        this.certPathField.getDocument().addDocumentListener(this.changeListener);
        this.certPathField.setEnabled(this.certPathLabel.isEnabled());
        if (this.config.getCertificatePath() != null) {
            this.certPathField.setText(this.config.getCertificatePath());
        }
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.weightx = 0.8D;

        this.certPanel.add(this.certPathField, constraints);
        constraints.gridx = 2;
        constraints.gridy = 4;
        constraints.weightx = 0.1D;

        this.certPanel.add(this.certBrowseButton, constraints);
        this.fileDateCheck = new JCheckBox(this.config.translate(strings[69]));
        this.fileDateCheck.addItemListener(this.changeListener);

        this.fileDateCheck.setBackground(this.config.getBackgroundColor());

        this.fileDateCheck.setEnabled(this.remoteEnabledCheck.isSelected());
        this.fileDateCheck.setForeground(this.config.getButtonColor());
        if (this.fileDateCheck.isEnabled()) {
            this.fileDateCheck.setSelected(this.config.isFileDateEnabled());
        }
        constraints.gridx = 0;
        constraints.gridy = 5;
        constraints.weightx = 0.1D;

        this.certPanel.add(this.fileDateCheck, constraints);
        constraints.gridx = 1;
        constraints.gridy = 5;
        constraints.gridwidth = 2;
        this.certPanel.add(Box.createRigidArea(new Dimension(this.keyPassphraseField.getPreferredSize().width + this.keyFileBrowseButton.getPreferredSize().width, 10)));
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        Object source = event.getSource();
        if ((source instanceof JCheckBox)) {
            if ((source != this.anonymousCheck) || (!this.anonymousCheck.isSelected())) {
                return;
            }
            this.loginField.setText(strings[3]);
            this.passwordField.setText(strings[4]);
            if (FtpAppletController.modeFlag == 0) {
                return;
            }
        }
        if ((source instanceof JComboBox)) {
            updateProtocolView();
            updateKeyPanelVisibility();

            this.generalTab.removeAll();

            this.generalTab.add(this.mainPanel);
            this.generalTab.add(this.generalPanel);
            this.generalTab.add(Box.createRigidArea(new Dimension(this.generalTab.getPreferredSize().width, calcGeneralSpacer())));
        }
    }

    private int calcGeneralTabHeight() {
        int i = 0;
        String protocol = this.config.getDefaultSite().getProtocol();
        if (this.config.hasProxyPanel()) {
            i += this.proxyPanel.getPreferredSize().height;
        }
        if ((this.config.hasKeyPanel()) &&
                (protocol.equals(strings[29]))) {
            i += this.keyPanel.getPreferredSize().height;
        }
        if ((this.config.isVisibleFlag()) &&
                ((protocol.equals(strings[32])) || (protocol.equals(strings[31])) || (protocol.equals(strings[30])))) {
            i += this.transferPanel.getPreferredSize().height;
        }
        if ((this.config.isMarked()) &&
                (protocol.contains(strings[33]))) {
            i += this.sslPanel.getPreferredSize().height;
        }
        return this.dialogHeight - i;
    }

    private int calcGeneralSpacer() {
        int i = 0;
        if (this.hostField.isVisible()) {
            i += this.hostField.getPreferredSize().height;
        }
        if (this.loginField.isVisible()) {
            i += this.loginField.getPreferredSize().height;
        }
        if (this.passwordField.isVisible()) {
            i += this.passwordField.getPreferredSize().height;
        }
        if (this.protocolCombo.isVisible()) {
            i += this.protocolCombo.getPreferredSize().height;
        }
        if (this.securityModeCombo.isVisible()) {
            i += this.securityModeCombo.getPreferredSize().height;
        }
        if (this.downloadLimitSpinner.isVisible()) {
            i += this.downloadLimitSpinner.getPreferredSize().height;
        }
        if (this.uploadLimitSpinner.isVisible()) {
            i += this.uploadLimitSpinner.getPreferredSize().height;
        }
        if (this.limitEnabledCheck.isVisible()) {
            i += this.limitEnabledCheck.getPreferredSize().height;
        }
        if (this.cipherField.isVisible()) {
            i += this.cipherField.getPreferredSize().height;
        }
        if (this.localPathField.isVisible()) {
            i += this.localPathField.getPreferredSize().height;
        }
        if (this.proxyAddressField.isVisible()) {
            i += this.proxyAddressField.getPreferredSize().height;
        }
        if (this.generalPanel.isVisible()) {
            i += this.generalPanel.getPreferredSize().height;
        }
        return this.dialogHeight - i;
    }

    private void buildPassphraseFields() {
        ChangeHandler changeHandler = this.context.getHelper();
        this.passphraseField = new JTextField();
        this.passphraseField.getDocument().addDocumentListener(changeHandler);
        this.passphraseConfirmField = new JPasswordField();
        this.passphraseConfirmField.getDocument().addDocumentListener(changeHandler);
        this.passphraseLabel = new JLabel(this.config.translate(strings[56]));
        this.passphraseLabel.setForeground(this.config.getButtonColor());
        this.passphraseConfirmLabel = new JLabel(this.config.translate(strings[51]));
        this.passphraseConfirmLabel.setForeground(this.config.getButtonColor());
        this.browseButton = new JButton(this.config.translate(strings[52]));
        this.browseButton.setForeground(this.config.getBorderColor());
        this.browseButton.setBackground(this.config.getPanelColor());
        this.browseButton.addActionListener(new BrowseListener(this));
        SiteFieldsCheckboxListener checkboxListener = new SiteFieldsCheckboxListener(this, null);
        this.useKeyCheck = new JCheckBox(this.config.translate(strings[53]));
        this.useKeyCheck.addItemListener(changeHandler);

        this.useKeyCheck.setBackground(this.config.getBackgroundColor());
        this.useKeyCheck.setForeground(this.config.getButtonColor());
        this.passphraseCheck = new JCheckBox(this.config.translate(strings[55]));
        this.passphraseCheck.addItemListener(changeHandler);

        this.passphraseCheck.setBackground(this.config.getBackgroundColor());
        this.passphraseCheck.setForeground(this.config.getButtonColor());
        this.agentCheck = new JCheckBox(this.config.translate(strings[54]));
        this.agentCheck.addItemListener(changeHandler);

        this.agentCheck.setBackground(this.config.getBackgroundColor());
        this.agentCheck.setForeground(this.config.getButtonColor());
        this.passphraseCheck.addActionListener(checkboxListener);

        this.passphraseField.setPreferredSize(new Dimension(180, 22));
        this.passphraseConfirmField.setPreferredSize(new Dimension(180, 22));
        this.passphraseConfirmLabel.setPreferredSize(new Dimension(this.passphraseLabel.getPreferredSize().width, this.passphraseConfirmLabel.getPreferredSize().height));

        clearPassphraseFields();
        setKeyFieldsEnabled(false);
    }

    private void setPassphraseEnabled(boolean enabled) {
        this.browseButton.setEnabled(enabled);
        this.passphraseField.setEnabled(enabled);
        this.passphraseConfirmField.setEnabled(enabled);
    }

    private void buildEncryptionControls() {
        this.transferModeCombo = new JComboBox(new String[]{
                strings[61], strings[63],
                strings[60]});
        this.transferModeCombo.addItemListener(this.changeListener);
        this.transferModeLabel = new JLabel(this.config.translate(strings[67]));
        this.transferModeLabel.setForeground(this.config.getButtonColor());

        this.transferModeLabel.setBackground(this.config.getBackgroundColor());
    }

    private void buildCipherControls() {
        this.encryptionPanel = new JPanel();

        this.encryptionPanel.setBackground(this.config.getBackgroundColor());
        this.compressionCheck = new JCheckBox(this.config.translate(strings[58]));
        this.compressionCheck.addItemListener(this.changeListener);
        this.compressionCheck.setBackground(this.config.getBackgroundColor());
        this.compressionCheck.setForeground(this.config.getButtonColor());
        this.encryptionCheck = new JCheckBox(this.config.translate(strings[59]));
        this.encryptionCheck.addItemListener(this.changeListener);
        this.encryptionCheck.setBackground(this.config.getBackgroundColor());
        this.encryptionCheck.setForeground(this.config.getButtonColor());
    }

    private void layoutTransferPanel() {
        this.transferPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.fill = 2;

        constraints.weightx = 0.14D;
        constraints.gridx = 0;
        constraints.gridy = 0;
        this.transferPanel.add(this.transferModeLabel, constraints);
        constraints.weightx = 0.86D;
        constraints.gridx = 1;
        constraints.gridy = 0;
        this.transferPanel.add(this.transferModeCombo, constraints);
    }

    private void layoutEncryptionPanel() {
        this.encryptionPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.fill = 2;

        constraints.weightx = 1.0D;
        constraints.gridx = 0;
        constraints.gridy = 0;
        this.encryptionPanel.add(this.compressionCheck, constraints);
        constraints.weightx = 1.0D;
        constraints.gridx = 0;
        constraints.gridy = 1;
        this.encryptionPanel.add(this.encryptionCheck, constraints);
    }

    private void buildSslPanel() {
        this.sslPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.sslPanel.setBackground(this.config.getBackgroundColor());
        this.sslEnabledCheck = new JCheckBox(this.config.translate(strings[106]));
        this.sslEnabledCheck.addItemListener(this.changeListener);

        this.sslEnabledCheck.setBackground(this.config.getBackgroundColor());
        this.sslPanel.add(this.sslEnabledCheck);
    }

    private void layoutKeyPanel() {
        this.keyPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.fill = 2;

        constraints.weightx = 0.5D;
        constraints.gridx = 0;
        constraints.gridy = 0;
        this.keyPanel.add(this.useKeyCheck, constraints);
        constraints.weightx = 0.5D;
        constraints.gridx = 1;
        constraints.gridy = 0;
        this.keyPanel.add(this.agentCheck, constraints);
        constraints.weightx = 1.0D;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 2;

        this.keyPanel.add(this.passphraseCheck, constraints);
        JPanel passphraseRow = new JPanel();

        passphraseRow.setBackground(this.config.getBackgroundColor());

        passphraseRow.setLayout(new FlowLayout(FlowLayout.LEFT));
        passphraseRow.setOpaque(true);
        passphraseRow.add(this.passphraseLabel);
        passphraseRow.add(this.passphraseField);
        passphraseRow.add(this.browseButton);
        constraints.weightx = 1.0D;
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 2;
        this.keyPanel.add(passphraseRow, constraints);
        JPanel confirmRow = new JPanel(new FlowLayout(FlowLayout.LEFT));

        confirmRow.setBackground(this.config.getBackgroundColor());

        confirmRow.setOpaque(true);
        confirmRow.add(this.passphraseConfirmLabel);
        confirmRow.add(this.passphraseConfirmField);
        constraints.weightx = 1.0D;
        constraints.gridx = 0;
        constraints.gridy = 3;
        this.keyPanel.add(confirmRow, constraints);
    }

    private void buildProxyPanel() {
        this.proxyPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.fill = 2;

        constraints.weightx = 0.12D;
        constraints.gridx = 0;
        constraints.gridy = 1;
        this.proxyHostLabel = new JLabel(this.config.translate(strings[84]));
        this.proxyHostLabel.setForeground(this.config.getButtonColor());
        this.proxyPanel.add(this.proxyHostLabel, constraints);
        constraints.weightx = 0.53D;
        constraints.gridx = 1;
        constraints.gridy = 1;
        this.proxyHostField = new ConfigTextField(this.settings.getHostKey(), this.config);

        this.proxyHostField.setEnabled(this.settings.hasHostKeyText());
        this.proxyPanel.add(this.proxyHostField, constraints);
        constraints.weightx = 0.35D;
        constraints.gridx = 2;
        constraints.gridy = 1;
        this.proxyPortField = new JTextField(this.settings.getProxyPort() + "", 4);
        this.proxyPortField.getDocument().addDocumentListener(this.changeListener);
        this.proxyPortField.setEnabled(this.settings.hasHostKeyText());
        this.proxyPanel.add(this.proxyPortField, constraints);
        this.proxyPortLabel = new JLabel(this.config.translate(strings[83]));
        this.proxyPortLabel.setForeground(this.config.getButtonColor());
        constraints.weightx = 0.15D;
        constraints.gridx = 0;
        constraints.gridy = 2;
        this.proxyPanel.add(this.proxyPortLabel, constraints);
        String[] authModes = {strings[57],
                strings[82],
                strings[85]};
        this.authModeCombo = new JComboBox(authModes);
        this.authModeCombo.addItemListener(this.changeListener);

        String savedMode = this.settings.getHost();
        if ((savedMode != null) && (!savedMode.equals(""))) {
            this.authModeCombo.setSelectedItem(savedMode);
        }
        constraints.weightx = 0.85D;
        constraints.gridx = 1;
        constraints.gridy = 2;
        this.proxyPanel.add(this.authModeCombo, constraints);
        this.proxyUserLabel = new JLabel(this.config.translate(strings[86]));
        this.proxyUserLabel.setForeground(this.config.getButtonColor());
        constraints.weightx = 0.15D;
        constraints.gridx = 0;
        constraints.gridy = 3;
        this.proxyPanel.add(this.proxyUserLabel, constraints);
        this.proxyUserField = new ConfigTextField("", this.config);

        constraints.weightx = 0.85D;
        constraints.gridx = 1;
        constraints.gridy = 3;
        this.proxyPanel.add(this.proxyUserField, constraints);
        this.proxyPasswordLabel = new JLabel(this.config.translate(strings[81]));
        this.proxyPasswordLabel.setForeground(this.config.getButtonColor());
        constraints.weightx = 0.15D;
        constraints.gridx = 0;
        constraints.gridy = 4;
        this.proxyPanel.add(this.proxyPasswordLabel, constraints);
        this.proxyPasswordField = new ClipboardPasswordField("", this.config);

        constraints.weightx = 0.85D;
        constraints.gridx = 1;
        constraints.gridy = 4;
        this.proxyPanel.add(this.proxyPasswordField, constraints);
        this.sshKeyLabel = new JLabel(this.config.translate(strings[80]));
        this.sshKeyLabel.setForeground(this.config.getButtonColor());
        constraints.weightx = 0.15D;
        constraints.gridx = 0;
        constraints.gridy = 5;
        this.proxyPanel.add(this.sshKeyLabel, constraints);
        this.sshKeyField = new JTextField();
        this.sshKeyField.getDocument().addDocumentListener(this.changeListener);
        constraints.weightx = 0.85D;
        constraints.gridx = 1;
        constraints.gridy = 5;
        this.proxyPanel.add(this.sshKeyField, constraints);
        updateAuthFields();
    }

    private void updatePassphraseVisibility() {
        if (this.config.hasProxyPanel()) {
            if ((this.protocolCombo.getSelectedItem().equals(strings[66])) || (this.protocolCombo.getSelectedItem().equals(strings[65]))) {
                this.sshKeyLabel.setVisible(true);
                this.sshKeyField.setVisible(true);
                if (FtpAppletController.modeFlag == 0) {
                    return;
                }
            }
            this.sshKeyLabel.setVisible(false);
            this.sshKeyField.setVisible(false);
        }
    }

    private void initListeners() {
        this.treeSelectionHandler = new TreeSelectionDelegate(this);
        this.nodeListener = new ResetCallback(this);
        if (this.config.hasProxyPanel()) {
            this.authModeCombo.addItemListener(new ItemChangeListener2(this));
        }
    }

    private void buildProxyRow() {
        this.proxyEnabledCheck = new JCheckBox(this.config.translate(strings[87]),
                this.config.isProxyDefault());
        this.proxyEnabledCheck.addItemListener(this.changeListener);

        this.proxyEnabledCheck.setBackground(this.config.getBackgroundColor());
        this.proxyEnabledCheck.setForeground(this.config.getButtonColor());
        this.proxyEnabledCheck.addActionListener(new ProxyCheckboxListener(this));
        this.proxyAddressField = new JTextField();
        this.proxyAddressField.getDocument().addDocumentListener(this.changeListener);
        this.proxyBrowseButton = new JButton(this.config.translate(strings[52]));
        this.proxyBrowseButton.setForeground(this.config.getBorderColor());
        this.proxyBrowseButton.setBackground(this.config.getPanelColor());
        this.proxyAddressField.setEnabled(this.config.isProxyDefault());
        this.proxyBrowseButton.setEnabled(this.config.isProxyDefault());
        this.proxyAddressField.setText(this.config.getDefaultSite().getProxyAddress());
        this.proxyBrowseButton.addActionListener(new ProxyBrowseListener(this));
    }

    private void buildProxyLabel() {
        this.localPathLabel = new JLabel(this.config.translate(strings[34]));

        this.localPathLabel.setForeground(this.config.getButtonColor());
    }

    private void buildLocalPathLabel() {
        this.localPathField = new JTextField(this.settings.getAccountName());
        this.localPathField.getDocument().addDocumentListener(this.changeListener);
    }

    private void buildLocalPathField() {
        this.cipherLabel = new JLabel(this.config.translate(strings[49]));
        this.cipherLabel.setForeground(this.config.getButtonColor());
    }

    private void buildCipherLabel() {
        this.cipherField = new JTextField(this.settings.getSubject());
        this.cipherField.getDocument().addDocumentListener(this.changeListener);
        this.cipherBrowseButton = new JButton(this.config.translate(strings[42]));
        this.cipherBrowseButton.setForeground(this.config.getBorderColor());
        this.cipherBrowseButton.setBackground(this.config.getPanelColor());
        this.cipherBrowseButton.addActionListener(new CipherBrowseListener(this));
    }

    private void buildTimeoutLabel() {
        this.timeoutLabel = new JLabel(this.config.translate(strings[50]));

        this.timeoutLabel.setForeground(this.config.getButtonColor());
        this.timeoutLabel.setVisible(this.config.getFileSize());
    }

    private void buildPasswordField() {
        this.passwordField = new ClipboardPasswordField(this.settings.getPassword(), this.config);
        this.passwordField.getDocument().addDocumentListener(this.changeListener);
        this.passwordField.setEchoChar('*');
        this.passwordField.setVisible(this.config.getFileSize());
    }

    private void buildPassiveCheck() {
        this.passiveCheck = new JCheckBox(this.config.translate(strings[17]), this.settings.isLocalFilter());
        this.passiveCheck.addItemListener(this.changeListener);

        this.passiveCheck.setBackground(this.config.getBackgroundColor());
        this.passiveCheck.setForeground(this.config.getButtonColor());

        this.passiveCheck.setFont(new Font(strings[18], Font.PLAIN, 10));

        this.passiveCheck.setEnabled(this.config.isPassiveEnabled());
        this.passiveCheck.setVisible(this.config.isPassiveVisible());
    }

    private void buildAnonymousCheckLabel() {
        this.loginLabel = new JLabel(this.config.translate(strings[48]));

        this.loginLabel.setForeground(this.config.getButtonColor());
        this.loginLabel.setVisible(this.config.isShowingMenu());
    }

    private void buildLoginField() {
        this.loginField = new ConfigTextField(this.settings.getAltPassword()
                + (this.settings.getSender().equals("") ? "" : "" + this.settings.getSender()), this.config);

        this.loginField.setVisible(this.config.isShowingMenu());

        this.loginField.addFocusListener(new LoginFocusListener(this));
    }

    private void buildAnonymousCheck() {
        this.anonymousCheck = new JCheckBox(this.config.translate(strings[64]));
        this.anonymousCheck.addItemListener(this.changeListener);

        this.anonymousCheck.setBackground(this.config.getBackgroundColor());
        this.anonymousCheck.setForeground(this.config.getButtonColor());

        this.anonymousCheck.setFont(new Font(strings[18], Font.PLAIN, 10));

        if ((this.settings.getAltPassword() != null) &&
                (this.settings.getAltPassword().equalsIgnoreCase(strings[3]))) {
            this.anonymousCheck.setSelected(true);
        }
        this.anonymousCheck.addItemListener(this);
        this.anonymousCheck.setEnabled(this.config.isLoggingEnabled());
        this.anonymousCheck.setVisible(this.config.isFiltering());
    }

    private void buildHostField() {
        this.portField = new JTextField(this.settings.getPort() + "", 4);
        this.portField.getDocument().addDocumentListener(this.changeListener);
        this.portField.setEnabled(this.config.isPortEnabled());
        this.portField.setVisible(this.config.isSyncing());
    }

    private void buildHostLabel() {
        this.hostLabel = new JLabel(this.config.translate(strings[43]));

        this.hostLabel.setForeground(this.config.getButtonColor());
        this.hostLabel.setVisible(this.config.isHostVisible());
        this.hostLabel.setEnabled(this.config.isPortEnabled());
    }

    private void buildPortField() {
        this.hostField = new ConfigTextField(this.settings.getEmail(), this.config);
        this.hostField.setEnabled(this.config.isPortEnabled());
        this.hostField.setVisible(this.config.isHostVisible());
    }

    private void buildSecurityLabel() {
        this.securityLabel = new JLabel(this.config.translate(strings[1]));

        this.securityLabel.setForeground(this.config.getButtonColor());
        this.securityLabel.setVisible(this.config.isPaused());
    }

    private void buildTransferLimits() {
        this.speedLimitLabel = new JLabel(this.config.translate(strings[109]));

        this.speedLimitLabel.setForeground(this.config.getButtonColor());
        this.speedLimitLabel.setVisible(this.config.isPaused());
        this.downloadLimitSpinner = new NumberSpinner(1L, 100000000L, 10L);
        this.downloadLimitSpinner.addChangeListener(this.changeListener);
        this.downloadLimitSpinner.setVisible(this.config.isPaused());
        this.downloadLimitSpinner.setValue(this.config.getTotalBytes() / 1000L);
        this.downloadLimitLabel = new JLabel(this.config.translate(strings[111]));

        this.downloadLimitLabel.setForeground(this.config.getButtonColor());
        this.downloadLimitLabel.setVisible(this.config.isPaused());
        this.uploadLimitLabel = new JLabel(this.config.translate(strings[113]));

        this.uploadLimitLabel.setForeground(this.config.getButtonColor());
        this.uploadLimitLabel.setVisible(this.config.isPaused());
        this.uploadLimitSpinner = new NumberSpinner(1L, 100000000L, 10L);
        this.uploadLimitSpinner.addChangeListener(this.changeListener);
        this.uploadLimitSpinner.setVisible(this.config.isPaused());
        this.uploadLimitSpinner.setValue(this.config.getTransferredBytes() / 1000L);
        this.limitUnitLabel = new JLabel(this.config.translate(strings[110]));

        this.limitUnitLabel.setForeground(this.config.getButtonColor());
        this.limitUnitLabel.setVisible(this.config.isPaused());
        this.limitEnabledCheck = new JCheckBox(this.config.translate(strings[112]));
        this.limitEnabledCheck.addItemListener(this.changeListener);

        this.limitEnabledCheck.setBackground(this.config.getBackgroundColor());
        this.limitEnabledCheck.setForeground(this.config.getButtonColor());
        this.limitEnabledCheck.setVisible(this.config.isPaused());
        this.limitEnabledCheck.setSelected(this.config.isCompressed());
    }

    private void buildAdvancedPanel() {
        this.advancedPanel = new JPanel();
        this.advancedPanel.setBackground(this.config.getBackgroundColor());
        this.advancedPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = 2;
        this.keepAliveCheck = new JCheckBox(this.config.translate(strings[45]));
        this.keepAliveCheck.addItemListener(this.changeListener);

        this.keepAliveCheck.setBackground(this.config.getBackgroundColor());

        JPanel keepAliveRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        keepAliveRow.setBackground(this.config.getBackgroundColor());
        keepAliveRow.add(this.keepAliveCheck);
        this.keepAliveCheck.addActionListener(new KeepAliveListener(this));
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0D;

        constraints.gridwidth = 3;
        this.advancedPanel.add(keepAliveRow, constraints);
        this.notesField = new JTextField();
        this.notesField.getDocument().addDocumentListener(this.changeListener);
        this.notesLabel = new JLabel(this.config.translate(strings[47]));

        this.notesLabel.setBackground(this.config.getBackgroundColor());
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 0.1D;
        this.advancedPanel.add(this.notesLabel, constraints);
        this.retryLabel = new JLabel(this.config.translate(strings[46]));

        this.retryLabel.setBackground(this.config.getBackgroundColor());
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weightx = 0.9D;
        constraints.gridwidth = 2;

        this.advancedPanel.add(this.notesField, constraints);
        this.notesField.setText(StringArrayUtils.join(this.config.getSelectedFiles()));
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.weightx = 0.1D;
        constraints.gridwidth = 1;
        this.advancedPanel.add(this.retryLabel, constraints);
        this.retrySpinner = new NumberSpinner(0L, Long.MAX_VALUE, 1L);

        this.retrySpinner.addChangeListener(this.changeListener);
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.weightx = 0.45D;

        this.advancedPanel.add(this.retrySpinner, constraints);
        this.retrySpinner.setValue(this.config.getLastModified().longValue());
        constraints.gridx = 2;
        constraints.gridy = 2;
        constraints.weightx = 0.45D;
        JLabel unitLabel = new JLabel(this.config.translate(strings[44]));

        this.advancedPanel.add(unitLabel, constraints);
    }

    private void buildProtocolLabel() {
        this.protocolLabel = new JLabel(this.config.translate(strings[68]));

        this.protocolLabel.setForeground(this.config.getButtonColor());
    }

    private Vector<String[]> collectProtocolOptions() {
        int mode = FtpAppletController.modeFlag;
        Vector options = new Vector();
        StringTokenizer tokenizer = new StringTokenizer(this.config.getLogFile(), "");
        while (tokenizer.hasMoreElements()) {
            String token = tokenizer.nextToken();
            matched:
            {
                if (token.equals(strings[32])) {
                    options.add(new String[]{
                            strings[97], token});
                    if (mode == 0) {
                        break matched;
                    }
                }
                if (token.equals(strings[29])) {
                    options.add(new String[]{
                            strings[2], token});
                    if (mode == 0) {
                        break matched;
                    }
                }
                if (token.equals(strings[31])) {
                    options.add(new String[]{
                            strings[90], token});
                    if (mode == 0) {
                        break matched;
                    }
                }
                if (token.equals(strings[30])) {
                    options.add(new String[]{
                            strings[102], token});
                    if (mode == 0) {
                        break matched;
                    }
                }
                if (token.equals(strings[104])) {
                    options.add(new String[]{
                            strings[88], token});
                    if (mode == 0) {
                        break matched;
                    }
                }
                if (token.equals(strings[93])) {
                    options.add(new String[]{
                            strings[0], token});
                    if (mode == 0) {
                        break matched;
                    }
                }
                if (token.equals(strings[95])) {
                    options.add(new String[]{
                            strings[66], token});
                    if (mode == 0) {
                        break matched;
                    }
                }
                if (token.equals(strings[101])) {
                    options.add(new String[]{
                            strings[65], token});
                    if (mode == 0) {
                        break matched;
                    }
                }
                if (token.equals(strings[105])) {
                    options.add(new String[]{
                            strings[96], token});
                    if (mode == 0) {
                        break matched;
                    }
                }
                if (token.equals(strings[103])) {
                    options.add(new String[]{
                            strings[99], token});
                }
            }
            if (mode != 0) break;
        }
        return options;
    }

    private void buildProtocolCombo() {
        int mode = FtpAppletController.modeFlag;
        Vector options = collectProtocolOptions();
        Vector labels = new Vector();
        for (int j = 0; j < options.size(); j++) {
            String[] option = (String[]) options.get(j);
            this.protocolMap.put(option[0], option[1]);
            labels.add(option[0]);
            if (mode != 0) {
                break;
            }
        }
        if (!this.config.isPaused()) {
            labels.remove(strings[0]);
        }
        this.protocolCombo = new JComboBox(labels.toArray());
        this.protocolCombo.addItemListener(this.changeListener);
        this.protocolCombo.setVisible(this.config.isProtocolVisible());
        this.protocolCombo.addItemListener(this);
        this.protocolCombo.setEnabled(this.config.isShowingToolbar());
        this.protocolLabel.setEnabled(this.config.isShowingToolbar());
        this.protocolLabel.setVisible(this.config.isProtocolVisible());
    }

    private void applyTitledBorders() {
        TitledBorder border = BorderFactory.createTitledBorder(this.config.translate(strings[25]));

        border.setTitleColor(this.config.getButtonColor());
        this.generalPanel.setBorder(border);
        border = BorderFactory.createTitledBorder(this.config.translate(strings[20]));

        border.setTitleColor(this.config.getButtonColor());
        this.mainPanel.setBorder(border);
        border = BorderFactory.createTitledBorder(this.config.translate(strings[24]));

        border.setTitleColor(this.config.getButtonColor());
        this.keyPanel.setBorder(border);
        border = BorderFactory.createTitledBorder(this.config.translate(strings[19]));

        border.setTitleColor(this.config.getButtonColor());
        this.transferPanel.setBorder(border);
        border = BorderFactory.createTitledBorder(this.config.translate(strings[21]));

        border.setTitleColor(this.config.getButtonColor());
        this.proxyPanel.setBorder(border);
        border = BorderFactory.createTitledBorder(this.config.translate(strings[22]));

        border.setTitleColor(this.config.getButtonColor());
        this.sslPanel.setBorder(border);
        border = BorderFactory.createTitledBorder(strings[27]);

        border.setTitleColor(this.config.getButtonColor());
        this.encryptionPanel.setBorder(border);
        border = BorderFactory.createTitledBorder(this.config.translate(strings[23]));

        border.setTitleColor(this.config.getButtonColor());
        this.certPanel.setBorder(border);
        border = BorderFactory.createTitledBorder(this.config.translate(strings[28]));

        border.setTitleColor(this.config.getButtonColor());
        this.advancedPanel.setBorder(border);
        border = BorderFactory.createTitledBorder(this.config.translate(strings[26]));

        border.setTitleColor(this.config.getButtonColor());
        this.localPanel.setBorder(border);
    }

    final void updateAuthFields() {
        if (this.authModeCombo.getSelectedItem().equals(strings[57])) {
            this.proxyHostField.setEnabled(false);
            this.proxyPortField.setEnabled(false);
            this.proxyUserField.setEnabled(false);
            this.proxyPasswordField.setEnabled(false);
            this.sshKeyField.setEnabled(false);
            clearProxyFields();
            if (this.currentSite == null) {
                return;
            }
            this.currentSite.setAuthEnabled(false);
            if (FtpAppletController.modeFlag == 0) {
                return;
            }
        }
        this.proxyHostField.setEnabled(true);
        this.proxyPortField.setEnabled(true);
        this.proxyUserField.setEnabled(true);
        this.proxyPasswordField.setEnabled(true);
        this.sshKeyField.setEnabled(true);
        if (this.config.hasProxyPanel()) {
            String selectedMode = (String) this.authModeCombo.getSelectedItem();
            if ((this.settings.getHost() == null) ||
                    (this.settings.getHost().equals("")) ||
                    (selectedMode.equals(this.settings.getHost()))) {
                this.proxyHostField.setText(this.settings.getHostKey());
                this.proxyPortField.setText(Integer.toString(this.settings.getProxyPort()));
                this.proxyUserField.setText(this.settings.getFileMask());
                this.proxyPasswordField.setText(this.settings.getPrivateKeyPath());
                this.sshKeyField.setText(this.settings.getCertificatePath());
                if (this.currentSite != null) {
                    this.currentSite.setAuthEnabled(true);
                }
            }
        }
    }

    private void selectProtocolByValue(String value) {
        int mode = FtpAppletController.modeFlag;
        Enumeration keys = this.protocolMap.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            if (((String) this.protocolMap.get(key)).equals(value)) {
                this.protocolCombo.setSelectedItem(key);
                updateProtocolView();
                if (mode == 0) {
                    return;
                }
            }
            if (mode != 0) {
                break;
            }
        }
    }

    private void buildSecurityModeCombo() {
        this.securityModeCombo = new JComboBox(AftpFileTransfer.SecurityMode.values());
        this.securityModeCombo.addItemListener(this.changeListener);
        this.securityModeCombo.setRenderer(new SecurityModeRenderer(this, null));
        this.securityModeCombo.setVisible(this.config.isPaused());
        this.securityModeCombo.setEnabled(this.config.isConfirmingDelete());
        this.securityModeCombo.setSelectedItem(AftpFileTransfer.SecurityMode.modeFor(this.config.getDateFormat()));
    }

    private void updateProtocolView() {
        int mode = FtpAppletController.modeFlag;

        if (this.advancedOptionsPanel != null) {
            String protocol = (String) this.protocolMap.get(this.protocolCombo.getSelectedItem());
            this.advancedOptionsPanel.onTypeChanged(protocol);
            if ((protocol.equals(strings[29])) || (protocol.equals(strings[32])) ||
                    (protocol.equals(strings[31])) ||
                    (protocol.equals(strings[30])) ||
                    (protocol.equals(strings[93])) ||
                    (protocol.equals(strings[95])) ||
                    (protocol.equals(strings[101]))) {

                this.tabs.setEnabledAt(this.tabs.indexOfComponent(this.advancedOptionsPanel), true);

                this.advancedLabel.setEnabled(true);
                if (mode != 0) {

                    this.tabs.setEnabledAt(this.tabs.indexOfComponent(this.advancedOptionsPanel), false);

                    this.advancedLabel.setEnabled(false);
                }
            } else {
                this.tabs.setEnabledAt(this.tabs.indexOfComponent(this.advancedOptionsPanel), false);

                this.advancedLabel.setEnabled(false);
            }
        }
        String host = this.hostField.getText();

        // set when the host text starts with a scheme prefix that has to be stripped
        int j = 0;
        int k = 0;
        if ((host.startsWith(strings[91])) || (host.startsWith(strings[89]))) {
            j = 1;
        }
        prefix:
        {
            if (host.startsWith(strings[89])) {
                k = 8;
                if (mode == 0) {
                    break prefix;
                }
            }
            if (host.startsWith(strings[91])) {
                k = 7;
            }
        }
        this.loginLabel.setText(this.config.getResources().getString(strings[48]));

        this.timeoutLabel.setText(this.config.getResources().getString(strings[50]));

        updatePassphraseVisibility();
        int m = 0;
        layout:
        {
            if (this.protocolCombo.getSelectedItem().toString().contains(strings[92])) {
                if (isDefaultPortText()) {
                    if (this.protocolCombo.getSelectedItem().equals(strings[96])) {
                        this.portField.setText(strings[7]);
                        if (mode != 0) {

                            this.portField.setText(strings[6]);
                        }
                    } else {
                        this.portField.setText(strings[6]);
                    }
                }
                this.hostLabel.setVisible(this.config.isHostVisible());

                this.hostField.setVisible(this.config.isHostVisible());

                this.usernameLabel.setVisible(true);

                this.usernameField.setVisible(true);

                this.portField.setVisible(this.config.isSyncing());

                this.encryptionPanel.setVisible(this.config.hasEncryption());
                this.portField.setEnabled(true);
                this.passiveCheck.setVisible(false);

                this.anonymousCheck.setVisible(false);

                this.securityModeCombo.setEnabled(false);
                this.securityModeCombo.setVisible(false);
                this.securityLabel.setVisible(false);
                this.speedLimitLabel.setVisible(false);
                this.downloadLimitSpinner.setVisible(false);
                this.downloadLimitLabel.setVisible(false);
                this.uploadLimitLabel.setVisible(false);
                this.uploadLimitSpinner.setVisible(false);
                this.limitUnitLabel.setVisible(false);
                this.limitEnabledCheck.setVisible(false);
                this.sslPanel.setVisible(false);
                this.advancedPanel.setVisible(false);
                if (this.protocolCombo.getSelectedItem().equals(strings[99])) {
                    this.localPanel.setVisible(this.config.isLocalEnabled());
                    if (mode != 0) {
                        this.localPanel.setVisible(false);
                    }
                } else {
                    this.localPanel.setVisible(false);
                }
                if (j == 0) {
                    break layout;
                }
                this.hostField.setText(host.substring(k));
                if (mode == 0) {
                    break layout;
                }
            }
            if (this.protocolCombo.getSelectedItem().toString().contains(strings[0])) {
                if (isDefaultPortText()) {
                    this.portField.setText(strings[9]);
                }
                this.hostLabel.setVisible(this.config.isHostVisible());

                this.hostField.setVisible(this.config.isHostVisible());

                this.usernameLabel.setVisible(false);

                this.usernameField.setVisible(false);

                this.portField.setVisible(this.config.isSyncing());

                this.encryptionPanel.setVisible(false);
                this.portField.setEnabled(true);
                this.passiveCheck.setVisible(false);

                this.anonymousCheck.setVisible(false);

                this.securityModeCombo.setEnabled(true);
                this.securityModeCombo.setVisible(true);
                this.securityLabel.setVisible(true);
                this.speedLimitLabel.setVisible(true);
                this.downloadLimitSpinner.setVisible(true);
                this.downloadLimitLabel.setVisible(true);
                this.uploadLimitLabel.setVisible(true);
                this.uploadLimitSpinner.setVisible(true);
                this.limitUnitLabel.setVisible(true);
                this.limitEnabledCheck.setVisible(true);
                this.sslPanel.setVisible(false);
                this.advancedPanel.setVisible(true);
                this.localPanel.setVisible(false);
                if (j == 0) {
                    break layout;
                }
                this.hostField.setText(host.substring(k));
                if (mode == 0) {
                    break layout;
                }
            }
            if (this.protocolCombo.getSelectedItem().equals(strings[2])) {
                if (isDefaultPortText()) {
                    this.portField.setText(strings[8]);
                }
                this.hostLabel.setVisible(this.config.isHostVisible());

                this.hostField.setVisible(this.config.isHostVisible());

                this.usernameLabel.setVisible(false);

                this.usernameField.setVisible(false);

                this.portField.setVisible(this.config.isSyncing());

                this.encryptionPanel.setVisible(false);
                this.portField.setEnabled(true);
                this.passiveCheck.setVisible(false);

                this.anonymousCheck.setVisible(false);

                this.securityModeCombo.setEnabled(false);
                this.securityModeCombo.setVisible(false);
                this.securityLabel.setVisible(false);
                this.speedLimitLabel.setVisible(false);
                this.downloadLimitSpinner.setVisible(false);
                this.downloadLimitLabel.setVisible(false);
                this.uploadLimitLabel.setVisible(false);
                this.uploadLimitSpinner.setVisible(false);
                this.limitUnitLabel.setVisible(false);
                this.limitEnabledCheck.setVisible(false);
                this.sslPanel.setVisible(false);
                this.advancedPanel.setVisible(false);
                this.localPanel.setVisible(false);
                if (j == 0) {
                    break layout;
                }
                this.hostField.setText(host.substring(k));
                if (mode == 0) {
                    break layout;
                }
            }
            if (this.protocolCombo.getSelectedItem().equals(strings[102])) {
                m = 1;
                if (isDefaultPortText()) {
                    this.portField.setText(strings[5]);
                }
                this.hostLabel.setVisible(this.config.isHostVisible());

                this.hostField.setVisible(this.config.isHostVisible());

                this.usernameLabel.setVisible(false);

                this.usernameField.setVisible(false);

                this.portField.setVisible(this.config.isSyncing());

                this.encryptionPanel.setVisible(this.config.hasEncryption());
                this.portField.setEnabled(true);
                this.passiveCheck.setVisible(this.config.isPassiveVisible());

                this.anonymousCheck.setVisible(this.config.isFiltering());

                this.passiveCheck.setEnabled(this.config.isPassiveEnabled());

                this.anonymousCheck.setEnabled(this.config.isLoggingEnabled());

                this.securityModeCombo.setEnabled(false);
                this.securityModeCombo.setVisible(false);
                this.securityLabel.setVisible(false);
                this.speedLimitLabel.setVisible(false);
                this.downloadLimitSpinner.setVisible(false);
                this.downloadLimitLabel.setVisible(false);
                this.uploadLimitLabel.setVisible(false);
                this.uploadLimitSpinner.setVisible(false);
                this.limitUnitLabel.setVisible(false);
                this.limitEnabledCheck.setVisible(false);
                this.sslPanel.setVisible(false);
                this.advancedPanel.setVisible(false);
                this.localPanel.setVisible(this.config.isLocalEnabled());
                if (j == 0) {
                    break layout;
                }
                this.hostField.setText(host.substring(k));
                if (mode == 0) {
                    break layout;
                }
            }
            if (this.protocolCombo.getSelectedItem().equals(strings[88])) {
                this.hostLabel.setVisible(this.config.isHostVisible());

                this.hostField.setVisible(this.config.isHostVisible());

                this.usernameLabel.setVisible(false);

                this.usernameField.setVisible(false);

                this.encryptionPanel.setVisible(false);
                this.portField.setVisible(false);
                this.passiveCheck.setVisible(false);

                this.anonymousCheck.setVisible(false);

                this.securityModeCombo.setVisible(false);
                this.securityLabel.setVisible(false);
                this.speedLimitLabel.setVisible(false);
                this.downloadLimitSpinner.setVisible(false);
                this.downloadLimitLabel.setVisible(false);
                this.uploadLimitLabel.setVisible(false);
                this.uploadLimitSpinner.setVisible(false);
                this.limitUnitLabel.setVisible(false);
                this.limitEnabledCheck.setVisible(false);
                this.sslPanel.setVisible(false);
                this.advancedPanel.setVisible(false);
                this.localPanel.setVisible(this.config.isLocalEnabled());
                if ((!this.hostField.getText().equals("")) && (this.hostField.getText() != null)) {
                    break layout;
                }
                this.hostField.setText(strings[91]);
                if (mode == 0) {
                    break layout;
                }
            }
            if ((this.protocolCombo.getSelectedItem().equals(strings[66])) || (this.protocolCombo.getSelectedItem().equals(strings[65]))) {

                this.portField.setVisible(false);

                this.anonymousCheck.setVisible(false);

                this.passiveCheck.setVisible(false);

                this.hostLabel.setVisible(false);

                this.hostField.setVisible(false);

                this.usernameLabel.setVisible(false);

                this.usernameField.setVisible(false);

                this.securityModeCombo.setVisible(false);
                this.securityLabel.setVisible(false);
                this.speedLimitLabel.setVisible(false);
                this.downloadLimitSpinner.setVisible(false);
                this.downloadLimitLabel.setVisible(false);
                this.uploadLimitLabel.setVisible(false);
                this.uploadLimitSpinner.setVisible(false);
                this.limitUnitLabel.setVisible(false);
                this.limitEnabledCheck.setVisible(false);
                this.sslPanel.setVisible(true);
                this.encryptionPanel.setVisible(false);
                this.advancedPanel.setVisible(false);
                this.localPanel.setVisible(false);
                this.loginLabel.setText(this.config.getResources().getString(strings[94]));
                this.timeoutLabel.setText(this.config.getResources().getString(strings[98]));
                if (mode == 0) {
                    break layout;
                }
            }
            if ((isDefaultPortText()) &&
                    ((this.protocolCombo.getSelectedItem().equals(strings[97])) || (this.protocolCombo.getSelectedItem().equals(strings[90])))) {
                this.portField.setText(strings[10]);
            }
            if (this.config.isPortEnabled()) {
                this.portField.setEnabled(true);
            }
            m = 1;
            this.hostLabel.setVisible(this.config.isHostVisible());

            this.hostField.setVisible(this.config.isHostVisible());

            this.usernameLabel.setVisible(false);

            this.usernameField.setVisible(false);

            this.portField.setVisible(this.config.isSyncing());

            this.passiveCheck.setVisible(this.config.isPassiveVisible());

            this.anonymousCheck.setVisible(this.config.isFiltering());

            this.passiveCheck.setEnabled(this.config.isPassiveEnabled());

            this.anonymousCheck.setEnabled(this.config.isLoggingEnabled());

            this.securityModeCombo.setVisible(false);
            this.securityLabel.setVisible(false);
            this.speedLimitLabel.setVisible(false);
            this.downloadLimitSpinner.setVisible(false);
            this.downloadLimitLabel.setVisible(false);
            this.uploadLimitLabel.setVisible(false);
            this.uploadLimitSpinner.setVisible(false);
            this.limitUnitLabel.setVisible(false);
            this.limitEnabledCheck.setVisible(false);
            this.sslPanel.setVisible(false);
            this.encryptionPanel.setVisible(this.config.hasEncryption());
            this.advancedPanel.setVisible(false);
            if (this.protocolCombo.getSelectedItem().equals(strings[90])) {
                this.localPanel.setVisible(this.config.isLocalEnabled());
                if (mode != 0) {
                    this.localPanel.setVisible(false);
                }
            } else {
                this.localPanel.setVisible(false);
            }
            if (j != 0) {
                this.hostField.setText(host.substring(k));
            }
        }
        if ((this.config.isVisibleFlag()) && (m != 0)) {
            this.transferPanel.setVisible(true);
            this.keyPanel.setVisible(false);
            this.sslPanel.setVisible(false);
            if (mode == 0) {
                return;
            }
        }
        if ((this.config.hasKeyPanel()) && (this.protocolCombo.getSelectedItem().equals(strings[2]))) {

            this.transferPanel.setVisible(false);
            this.encryptionPanel.setVisible(false);
            this.useKeyCheck.setSelected(true);
            this.useKeyCheck.setEnabled(true);
            this.passphraseCheck.setEnabled(this.config.isPromptingOverwrite());
            boolean bool = false;
            if (this.config.getSetting(strings[100]) != null) {
                bool = Boolean.valueOf(this.config.getSetting(strings[100])).booleanValue();
            }
            this.passphraseCheck.setSelected(bool);
            this.browseButton.setEnabled(bool);
            this.passphraseField.setEnabled(bool);
            this.passphraseConfirmField.setEnabled(bool);
            if (bool) {
                this.passphraseField.setText(this.settings.getReplyTo());
                this.passphraseConfirmField.setText(this.settings.getSmtpServer());
            }
            if (mode == 0) {
                return;
            }
        }
        this.transferPanel.setVisible(false);
        setKeyFieldsEnabled(false);
        clearPassphraseFields();
    }

    private boolean isDefaultPortText() {
        String text = this.portField.getText();
        return (text.equals(strings[10])) || (text.equals(strings[8])) || (text.equals(strings[5])) || (text.equals(strings[9])) || (text.equals(strings[7])) || (text.equals(strings[6]));
    }

    public void resetForm() {
        clearSiteFields();
    }

    public void setSiteRepository(RemoteFileManager manager) {
        this.fileManager = manager;
    }

    private void onTreeSelectionChanged(TreeSelectionEvent event) {
        this.context.getHelper().setLocked(false);

        TreePath[] paths = event.getPaths();
        if ((paths.length == 2) &&
                (this.context.getHelper().isBusy())) {
            this.context.getHelper().setBusy(false);

            ConnectionSettings target = (ConnectionSettings) paths[1].getLastPathComponent();

            if (JOptionPane.showConfirmDialog(this.config.getContainer(), this.config.formatMessage(strings[108], new Object[]{
                    target.getName()}), "", 0, 1) == 0) {
                ServerTreeModel model = (ServerTreeModel) ((JTree) event.getSource()).getModel();

                try {
                    saveFormToSite();
                    int index = model.findIndexByName(target.getName());

                    this.fileManager.moveItem(this.currentSite, index);
                    this.fileManager.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(this.context, this.config.translate(strings[107]) + ' ' + e.getMessage());
                }
            }
        }
        ConnectionSettings selected = (ConnectionSettings) event.getPath().getLastPathComponent();
        if (!selected.isRoot()) {
            loadSite(selected);

            updateKeyPanelVisibility();
            this.context.getHelper().setLocked(true);
            if (FtpAppletController.modeFlag == 0) {
                return;
            }
        }
        if (!this.pendingSave) {
            setSiteFieldsEnabled(false);
            setProxyFieldsEnabled(false);

            this.pendingSave = true;
        }
    }

    private void loadSite(ConnectionSettings site) {
        this.currentSite = site;
        if (this.pendingSave) {
            setSiteFieldsEnabled(true);
            this.pendingSave = false;
        }
        this.hostField.setText(site.getHost());

        this.usernameField.setText(site.getUsername());

        this.portField.setText(Integer.toString(site.getPort()));

        this.loginField.setText(site.getLogin());

        this.passwordField.setText(site.getPassword());

        this.hideSitesCheck.setSelected(site.isHideSites());

        setPasswordFieldEnabled(true);

        if (this.config.hasCipher()) {
            this.cipherField.setText(site.getCipher());
        }
        if (this.config.hasLocalPath()) {
            this.localPathField.setText(site.getLocalPathValue());
        }
        selectProtocolByValue(site.getProtocol());
        if (this.config.hasProxy()) {
            this.proxyEnabledCheck.setSelected(site.isProxyEnabled());

            this.proxyAddressField.setText(site.getProxyAddress());
        }
        if (this.config.hasProxyPanel()) {
            loadProxyFields(site);
        }
        refreshLater();

        this.passiveCheck.setSelected(site.isPassive());

        this.anonymousCheck.setSelected(site.isAnonymous());
        if (this.config.isPaused()) {
            if (!site.isDefaultSecurity()) {
                this.securityModeCombo.setSelectedItem(AftpFileTransfer.SecurityMode.modeFor(site.getSecurityMode()));

                if (FtpAppletController.modeFlag != 0) {

                    this.securityModeCombo.setSelectedItem(AftpFileTransfer.SecurityMode.modeFor(this.config.getDateFormat()));
                }
            } else {
                this.securityModeCombo.setSelectedItem(AftpFileTransfer.SecurityMode.modeFor(this.config.getDateFormat()));
            }
            this.downloadLimitSpinner.setValue(site.getDownloadLimit() / 1000L);

            this.uploadLimitSpinner.setValue(site.getUploadLimit() / 1000L);

            this.limitEnabledCheck.setSelected(site.isLimitEnabled());
        }
        if (this.config.hasKeyPanel()) {
            loadProtocolFields(site);
        }
        if (this.config.isVisibleFlag()) {
            this.transferModeCombo.setSelectedItem(site.getTransferMode());
        }
        if (this.config.isMarked()) {
            this.sslEnabledCheck.setSelected(site.isSslEnabled());
        }
        if (this.config.hasEncryption()) {
            this.encryptionCheck.setSelected(site.isEncryption());

            this.compressionCheck.setSelected(site.isCompression());
        }
        if (this.config.isLocalEnabled()) {
            this.localEnabledCheck.setSelected(site.isLocalEnabled());
            this.localDirLabel.setEnabled(this.localEnabledCheck.isSelected());
            this.localBrowseButton.setEnabled(this.localEnabledCheck.isSelected());
            this.localDirField.setText(site.getLocalDir());
            this.localKeyLabel.setEnabled(this.localEnabledCheck.isSelected());
            this.localKeyField.setEnabled(this.localEnabledCheck.isSelected());
            this.localKeyField.setText(site.getLocalKey());
        }
        this.remoteEnabledCheck.setSelected(site.isKeyFileEnabled());

        this.keyFileLabel.setEnabled(this.remoteEnabledCheck.isSelected());
        this.certPathLabel.setEnabled(this.remoteEnabledCheck.isSelected());
        this.keyFilePathField.setText(site.getKeyFilePath());
        this.keyPassphraseField.setText(site.getKeyPassphrase());
        this.certPathField.setText(site.getCertPath());
        this.remoteDirLabel.setEnabled(site.isRemoteDirEnabled());
        this.remoteDirField.setText(site.getRemoteDir());
        this.fileDateCheck.setSelected(site.isFileDate());
        this.notesField.setText(site.getNotes());
        try {
            this.retrySpinner.setValue(new Long(site.getTimeoutValue()).longValue());
        } catch (NumberFormatException e) {
        }
        this.keepAliveCheck.setSelected(site.isKeepAlive());

        this.keyFilePathField.setEnabled(this.keyFileLabel.isEnabled());
        this.keyFileBrowseButton.setEnabled(this.keyFileLabel.isEnabled());
        this.keyPassphraseLabel.setEnabled(this.keyFileLabel.isEnabled());
        this.keyPassphraseField.setEnabled(this.keyFileLabel.isEnabled());
        this.keyFilePathField.setEnabled(this.keyFileLabel.isEnabled());
        this.certPathField.setEnabled(this.certPathLabel.isEnabled());
        this.certBrowseButton.setEnabled(this.certPathLabel.isEnabled());
        this.remoteDirLabel.setEnabled(this.remoteEnabledCheck.isSelected());
        this.remoteDirField.setEnabled(this.remoteDirLabel.isEnabled());
        this.fileDateCheck.setEnabled(this.remoteEnabledCheck.isSelected());
        if (this.config.hasAdvancedOptions()) {
            this.advancedOptionsPanel.loadSettings(site);
        }
    }

    private void loadProtocolFields(ConnectionSettings site) {
        int mode = FtpAppletController.modeFlag;
        clearPassphraseFields();
        if (site.getProtocol().equals(strings[29])) {
            setKeyFieldsEnabled(true);

            if (site.isUseKey()) {
                this.useKeyCheck.setSelected(true);
                setPasswordFieldEnabled(true);
                if (mode != 0) {

                    this.useKeyCheck.setSelected(false);
                    setPasswordFieldEnabled(false);
                }
            } else {
                this.useKeyCheck.setSelected(false);
                setPasswordFieldEnabled(false);
            }
            this.agentCheck.setSelected(site.isAgent());
            if (site.isPassphraseEnabled()) {
                this.passphraseCheck.setSelected(true);
                this.passphraseField.setEnabled(true);
                this.passphraseField.setText(site.getPassphrase());

                this.browseButton.setEnabled(true);
                this.passphraseConfirmField.setEnabled(true);
                this.passphraseConfirmField.setText(site.getPassphraseConfirm());
                if (mode == 0) {
                    return;
                }
            }
            this.passphraseCheck.setSelected(false);
            this.passphraseField.setText("");

            this.passphraseField.setEnabled(false);
            this.browseButton.setEnabled(false);
            this.passphraseConfirmField.setEnabled(false);
            this.passphraseConfirmField.setText("");
            if (mode == 0) {
                return;
            }
        }
        setKeyFieldsEnabled(false);
        setPasswordFieldEnabled(true);
    }

    private void setPasswordFieldEnabled(boolean enabled) {
        this.passwordField.setEnabled((!this.hideSitesCheck.isSelected()) && (enabled));
        if (!this.passwordField.isEnabled()) {
            this.passwordField.setText("");
        }
    }

    private void loadProxyFields(ConnectionSettings site) {
        this.authModeCombo.setSelectedItem(site.isAuthEnabled() ? site.getAuthMode() : strings[57]);

        if (!this.authModeCombo.getSelectedItem().equals(strings[57])) {
            this.proxyHostField.setText(site.getProxyHost());

            this.proxyPortField.setText(site.getProxyPassword());

            this.proxyUserField.setText(site.getProxyUser());

            this.proxyPasswordField.setText(site.getProxyPassword());

            this.proxyPortField.setText(Integer.toString(site.getProxyPort()));

            this.sshKeyField.setText(site.getSshKey());
            setProxyFieldsEnabled(true);
            if (this.currentSite == null) {
                return;
            }
            this.currentSite.setAuthEnabled(true);
            if (FtpAppletController.modeFlag == 0) {
                return;
            }
        }
        setProxyFieldsEnabled(false);
        clearProxyFields();
        if (this.currentSite != null) {
            this.currentSite.setAuthEnabled(false);
        }
    }

    private void setProxyFieldsEnabled(boolean enabled) {
        if (this.config.hasProxyPanel()) {
            this.proxyHostField.setEnabled(enabled);

            this.proxyPortField.setEnabled(enabled);

            this.proxyUserField.setEnabled(enabled);

            this.proxyPasswordField.setEnabled(enabled);

            this.sshKeyField.setEnabled(enabled);
        }
    }

    private void clearProxyFields() {
        this.proxyHostField.setText("");

        this.proxyPortField.setText("");

        this.proxyUserField.setText("");

        this.proxyPasswordField.setText("");

        this.sshKeyField.setText("");
    }

    private void clearPassphraseFields() {
        this.useKeyCheck.setSelected(false);
        this.passphraseCheck.setSelected(false);
        this.passphraseField.setText("");

        this.passphraseConfirmField.setText("");
    }

    private void setSiteFieldsEnabled(boolean enabled) {
        this.hostField.setEnabled(enabled && this.config.isPortEnabled());

        this.portField.setEnabled(enabled && this.config.isPortEnabled());

        this.loginField.setEnabled(enabled);

        this.passwordField.setEnabled(enabled);

        this.protocolCombo.setEnabled(enabled && this.config.isShowingToolbar());

        this.anonymousCheck.setEnabled(enabled && this.config.isLoggingEnabled());

        this.passiveCheck.setEnabled(enabled && this.config.isPassiveEnabled());
        if (this.config.hasCipher()) {
            this.cipherField.setEnabled(enabled);

            this.cipherBrowseButton.setEnabled(enabled);
        }
        if (this.config.hasLocalPath()) {
            this.localPathField.setEnabled(enabled);
        }
        if (this.config.hasProxy()) {
            this.proxyEnabledCheck.setEnabled(enabled);

            this.proxyAddressField.setEnabled(enabled);

            this.proxyBrowseButton.setEnabled(enabled);
        }
        if (this.config.hasProxyPanel()) {
            this.authModeCombo.setEnabled(enabled);
        }
        if (this.config.hasKeyPanel()) {
            setKeyFieldsEnabled(enabled);
        }
    }

    final void clearSiteFields() {
        String empty = "";
        this.hostField.setText(empty);
        this.loginField.setText(empty);
        this.passwordField.setText(empty);
        if (this.config.hasCipher()) {
            this.cipherField.setText(empty);
        }
        if (this.config.hasLocalPath()) {
            this.localPathField.setText(empty);
        }
        if (this.config.hasProxy()) {
            this.proxyAddressField.setText(empty);
            this.proxyEnabledCheck.setSelected(false);
        }
        if (this.config.hasProxyPanel()) {
            this.authModeCombo.setSelectedItem(strings[57]);

            this.proxyHostField.setText(empty);
            this.proxyPortField.setText(empty);
            this.proxyUserField.setText(empty);
            this.proxyPasswordField.setText(empty);
            this.sshKeyField.setText(empty);
        }
        if (this.config.hasKeyPanel()) {
            this.useKeyCheck.setSelected(false);
            this.passphraseCheck.setSelected(false);
            this.passphraseField.setText(empty);
            this.passphraseConfirmField.setText(empty);
        }
        if (this.config.hasCertTab()) {
            this.remoteDirField.setText(BLANK_TEXT);
        }
    }

    private void setKeyFieldsEnabled(boolean enabled) {
        this.useKeyCheck.setEnabled(enabled);
        this.passphraseCheck.setEnabled(enabled);
        this.browseButton.setEnabled(enabled);
        this.passphraseField.setEnabled(enabled);
        this.passphraseConfirmField.setEnabled(enabled);
    }

    public ConnectionSettings getCurrentSite() {
        return this.currentSite;
    }

    public void saveFormToSite() {
        int mode = FtpAppletController.modeFlag;
        try {
            ConnectionSettings previous = null;
            init:
            {
                if (this.currentSite == null) {
                    this.currentSite = new ConnectionSettings();
                    if (mode == 0) {
                        break init;
                    }
                }
                if (this.currentSite.getName().equals(strings[62])) {
                    previous = new ConnectionSettings(this.currentSite);
                }
            }
            this.currentSite.setHost(this.hostField.getText());
            this.currentSite.setUsername(this.usernameField.getText());

            try {
                this.currentSite.setPort(Integer.parseInt(this.portField.getText()));
            } catch (Exception e) {
                this.currentSite.setPort(0);
            }
            this.currentSite.setLogin(this.loginField.getText());
            this.currentSite.setPassive(this.passiveCheck.isSelected());

            this.currentSite.setAnonymous(this.anonymousCheck.isSelected());
            if (this.config.hasCipher()) {
                this.currentSite.setCipher(this.cipherField.getText());
            }
            if (this.config.hasLocalPath()) {
                this.currentSite.setLocalPathValue(this.localPathField.getText());
            }
            if (this.config.hasProxy()) {
                this.currentSite.setProxyEnabled(this.proxyEnabledCheck.isSelected());
                this.currentSite.setProxyAddress(this.proxyAddressField.getText());
            }
            this.currentSite.setPassword(new String(this.passwordField.getPassword()));

            String protocol = (String) this.protocolMap.get(this.protocolCombo.getSelectedItem());
            this.currentSite.setProtocol(protocol);

            this.currentSite.setSecurityMode(this.securityModeCombo.getSelectedItem().toString());

            this.currentSite.setDownloadLimit(this.downloadLimitSpinner.getLongValue() * 1000L);

            this.currentSite.setUploadLimit(this.uploadLimitSpinner.getLongValue() * 1000L);

            this.currentSite.setLimitEnabled(this.limitEnabledCheck.isSelected());

            this.currentSite.setNotes(this.notesField.getText());

            this.currentSite.setTimeoutValue(this.retrySpinner.getValue().toString());

            this.currentSite.setKeepAlive(this.keepAliveCheck.isSelected());
            auth:
            {
                if (this.config.hasProxyPanel()) {
                    this.currentSite.setAuthMode((String) this.authModeCombo.getSelectedItem());
                    if (!this.authModeCombo.getSelectedItem().equals(strings[57])) {
                        this.currentSite.setAuthEnabled(true);

                        this.currentSite.setProxyHost(this.proxyHostField.getText());
                        int port = -1;
                        try {
                            port = Integer.parseInt(this.proxyPortField.getText());
                        } catch (Exception e) {
                        }

                        this.currentSite.setProxyPort(port);

                        this.currentSite.setProxyUser(this.proxyUserField.getText());
                        this.currentSite.setProxyPassword(new String(this.proxyPasswordField.getPassword()));

                        this.currentSite.setSshKey(this.sshKeyField.getText());
                        if (mode == 0) {
                            break auth;
                        }
                    }
                    this.currentSite.setAuthEnabled(false);
                    if (mode != 0) {
                        this.currentSite.setAuthEnabled(false);
                    }
                } else {
                    this.currentSite.setAuthEnabled(false);
                }
            }
            key:
            {
                if (this.config.hasKeyPanel()) {
                    this.currentSite.setKeyEnabled(true);
                    if (this.currentSite.getProtocol().equals(strings[29])) {

                        this.currentSite.setPassphraseCheck(this.passphraseCheck.isSelected());

                        this.currentSite.setUseKeyCheck(this.useKeyCheck.isSelected());

                        this.currentSite.setAgent(this.agentCheck.isSelected());
                        this.currentSite.setPassphrase(this.passphraseField.getText());
                        this.currentSite.setPassphraseConfirm(new String(this.passphraseConfirmField.getPassword()));
                        if (mode == 0) {
                            break key;
                        }
                    }
                    this.currentSite.setPassphraseCheck(false);

                    this.currentSite.setUseKeyCheck(false);

                    this.currentSite.setPassphrase("");

                    this.currentSite.setPassphraseConfirm("");

                    if (mode != 0) {
                        this.currentSite.setKeyEnabled(false);
                    }
                } else {
                    this.currentSite.setKeyEnabled(false);
                }
            }
            transfer:
            {
                if (this.config.isVisibleFlag()) {
                    String siteProtocol = this.currentSite.getProtocol();
                    if ((siteProtocol.equals(strings[32])) || (siteProtocol.equals(strings[31])) ||
                            (siteProtocol.equals(strings[30]))) {

                        String transferMode = this.transferModeCombo.getSelectedItem().toString();
                        this.currentSite.setTransferMode(transferMode);
                        if (transferMode.equals(strings[61])) {
                            this.currentSite.setAsciiMode(false);

                            this.currentSite.setBinaryMode(false);

                            this.currentSite.setAutoMode(true);
                            if (mode == 0) {
                                break transfer;
                            }
                        }
                        if (transferMode.equals(strings[63])) {
                            this.currentSite.setAutoMode(false);

                            this.currentSite.setAsciiMode(true);

                            this.currentSite.setBinaryMode(true);
                            if (mode == 0) {
                                break transfer;
                            }
                        }
                        if (transferMode.equals(strings[60])) {
                            this.currentSite.setAutoMode(false);

                            this.currentSite.setAsciiMode(false);

                            this.currentSite.setBinaryMode(false);
                        }
                    }
                }
            }
            if (this.config.hasEncryption()) {
                this.currentSite.setEncryption(this.encryptionCheck.isSelected());

                this.currentSite.setCompression(this.compressionCheck.isSelected());
            }
            if (this.config.isMarked()) {
                this.currentSite.setSslEnabled(this.sslEnabledCheck.isSelected());
            }
            if (this.config.hasCertTab()) {
                this.currentSite.setKeyFileEnabled(this.remoteEnabledCheck.isSelected());

                String keyFilePath = this.keyFilePathField.getText();
                if ((keyFilePath != null) && (keyFilePath.length() > 0)) {
                    this.currentSite.setKeyPassphraseSet(true);
                    if (mode != 0) {

                        this.currentSite.setKeyPassphraseSet(false);
                    }
                } else {
                    this.currentSite.setKeyPassphraseSet(false);
                }
                this.currentSite.setKeyFilePath(this.keyFilePathField.getText());

                this.currentSite.setKeyPassphrase(new String(this.keyPassphraseField.getPassword()));

                String certPath = this.certPathField.getText();
                if ((certPath != null) && (certPath.length() > 0)) {
                    this.currentSite.setCertPathSet(true);
                    if (mode != 0) {

                        this.currentSite.setCertPathSet(false);
                    }
                } else {
                    this.currentSite.setCertPathSet(false);
                }
                this.currentSite.setCertPath(this.certPathField.getText());

                this.currentSite.setFileDate(this.fileDateCheck.isSelected());

                String remoteDir = this.remoteDirField.getText();
                if ((remoteDir != null) && (remoteDir.length() > 0)) {
                    this.currentSite.setRemoteDirSet(true);
                    if (mode != 0) {

                        this.currentSite.setRemoteDirSet(false);
                    }
                } else {
                    this.currentSite.setRemoteDirSet(false);
                }
                this.currentSite.setRemoteDir(remoteDir);
            }
            if (this.config.hasAdvancedOptions()) {
                this.advancedOptionsPanel.saveSettings(this.currentSite);
            }
            if (this.config.isLocalEnabled()) {
                this.currentSite.setLocalEnabled(this.localEnabledCheck.isSelected());

                this.currentSite.setLocalDir(this.localDirField.getText());

                this.currentSite.setLocalKey(new String(this.localKeyField.getPassword()));
            }
            if (this.hideSitesCheck.isSelected()) {
                this.currentSite.setPassword("");
            }
            this.currentSite.setHideSites(this.hideSitesCheck.isSelected());
            if ((previous != null) && (!previous.sameAs(this.currentSite)) && ((this.currentSite.getProtocol().equals(strings[29])) || (this.currentSite.getProtocol().equals(strings[31])))) {

                String bookmarkKey = this.currentSite.getHost() + "" + this.currentSite.getPort();

                ConnectionSettings existing = this.fileManager.findItem(bookmarkKey);

                this.currentSite.setBookmarkKey(bookmarkKey);
                if (existing != null) {
                    this.currentSite.setDisplayName(existing.getDisplayName());
                    this.currentSite.setCertificateInfo(existing.getCertificateInfo());
                    if (mode == 0) {
                        return;
                    }
                }
                this.currentSite.setDisplayName("");

                this.currentSite.setCertificateInfo((CertificateInfo) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateKeyPanelVisibility() {
        if (this.keyPanel != null) {
            if ((this.config.hasKeyPanel()) && (this.protocolCombo.getSelectedItem().equals(strings[2]))) {
                this.keyPanel.setVisible(true);
                if (FtpAppletController.modeFlag == 0) {
                    return;
                }
            }
            this.keyPanel.setVisible(false);
        }
    }

    public void setCurrentSite(ConnectionSettings site) {
        this.currentSite = site;
    }

    public void refreshLater() {
        SwingUtilities.invokeLater(new FocusRequester(this));
    }

    static void setFieldsEnabled(SiteEditorPanel panel, boolean enabled) {
        panel.setPassphraseEnabled(enabled);
    }

    static void access$2600(SiteEditorPanel panel, TreeSelectionEvent event) {
        panel.onTreeSelectionChanged(event);
    }

    static void access$2900(SiteEditorPanel panel, boolean enabled) {
        panel.setSiteFieldsEnabled(enabled);
    }

    static void access$3000(SiteEditorPanel panel, boolean enabled) {
        panel.setProxyFieldsEnabled(enabled);
    }

    // First step of decoding an entry of the string table.
    private static char[] cs(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x1a;
        }
        return chars;
    }

    // Second step of decoding: XOR with a five-value repeating key.
    private static String unscrambleToString(char[] chars) {
        for (int i = 0; chars.length > i; i++) {
            int key = (i % 5 == 0 ? 41 : (i % 5 == 1 ? 6 : (i % 5 == 2 ? 56 : (i % 5 == 3 ? 19 : 26))));
            chars[i] = (char) (chars[i] ^ key);
        }

        return (new String(chars)).intern();
    }

}
