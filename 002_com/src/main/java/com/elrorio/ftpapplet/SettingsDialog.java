package com.elrorio.ftpapplet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class SettingsDialog extends JDialog implements ItemListener {
	FtpAppletController app;
 
protected static final String firstModeLabel, defaultModeLabel, secondModeLabel;
    
    private static final int DIALOG_WIDTH = 500;
    private static final int DIALOG_HEIGHT = 270;
 
    private JComboBox firstCombo;
    private JComboBox secondCombo;
    
    private JButton okButton;
    private JTabbedPane tabbedPane;
    private JLabel firstLabel, secondLabel;
	String selectedFile = null;
    public SettingsDialog(FtpAppletController app, JFrame frame) {
        super(frame, app.getString(strings[14]));
        this.app = app;
        SettingsStore.load(); 
        buildTabs();
    }

    public SettingsDialog(FtpAppletController app, JFrame frame, String title) {
        this(app, frame);
        setTitle(title);
    }
    
    static {
        firstModeLabel = decodeString(scrambleChars(""));
        defaultModeLabel = decodeString(scrambleChars(""));
        secondModeLabel = decodeString(scrambleChars(""));    
    }

    public void display() {
        setLocationRelativeTo(this.app.getMainComponent());            
        setVisible(true);   
    }
    
    private JPanel createGeneralPanel() {
    	boolean en=FtpAppletController.flowState  != 0;
        JPanel generalPanel = new JPanel();
        generalPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        generalPanel.setBackground(this.app.getBackgroundColor());
        firstLabel = new JLabel(app.getString(strings[21]));
        firstLabel.setPreferredSize(new Dimension(75, 25));
        firstLabel.setHorizontalAlignment(SwingConstants.CENTER);
        firstLabel.setVerticalAlignment(SwingConstants.CENTER);
        firstCombo = new JComboBox();
        firstCombo.setPreferredSize(new Dimension(150, 25));        
        secondLabel = new JLabel(app.getString(strings[17]));
        secondLabel.setPreferredSize(new Dimension(75, 25));
        secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
        secondLabel.setVerticalAlignment(SwingConstants.CENTER);
        secondCombo = new JComboBox();
        secondCombo.addItem(strings[20]);
        secondCombo.addItem(strings[22]);
        secondCombo.addItem(strings[16]);
        secondCombo.addItem(strings[18]);        
        UIManager.LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
        for (int i = 0; i < lookAndFeels.length; i++) {
            secondCombo.addItem(lookAndFeels[i].getName());
            if (en)
            	break;
        }
        secondCombo.setPreferredSize(new Dimension(150, 25));  
        if (SettingsStore.getSetting(strings[15]) != null) {
        	secondCombo.setSelectedItem(SettingsStore.getSetting(strings[15]));
        	if (en)
        		secondCombo.setSelectedItem(strings[20]);
        } else
            secondCombo.setSelectedItem(strings[20]);
 
        generalPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        generalPanel.add(firstLabel, gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        generalPanel.add(firstCombo, gbc);
        gbc.gridx = 2;
        gbc.gridy = 0;
        generalPanel.add(secondLabel, gbc);
        gbc.gridx = 3;
        gbc.gridy = 0;
        generalPanel.add(secondCombo, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 4;
        generalPanel.add(Box.createRigidArea(new Dimension(1, 135)), gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 4;
        generalPanel.add(new JSeparator(JSeparator.HORIZONTAL), gbc);
        okButton = new JButton(this.app.getString(strings[19]));
        okButton.addActionListener(new ConfirmDialogListener(this));
        JButton cancelButton = new JButton(this.app.getString(strings[9]));
        cancelButton.setPreferredSize(okButton.getPreferredSize());
        cancelButton.addActionListener(new DelegatingActionListener2(this));
        gbc.gridx = 0;
        gbc.gridy = 3;
        JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        subPanel.setBackground(this.app.getBackgroundColor());
        subPanel.add(okButton);
        subPanel.add(cancelButton);
        generalPanel.add(subPanel, gbc);
        return generalPanel;
    }

    private JPanel createFilePanel() {
        JPanel filePanel = new JPanel();
        filePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5)); 
        filePanel.setBackground(this.app.getBackgroundColor());
        filePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        
        JLabel configFileLabel = new JLabel(app.getString(strings[13]));
        configFileLabel.setPreferredSize(new Dimension(75, 25));
        configFileLabel.setHorizontalAlignment(SwingConstants.CENTER);
        configFileLabel.setVerticalAlignment(SwingConstants.CENTER);
        
        gbc.insets = new Insets(1, 1, 1, 1);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.05;
        filePanel.add(configFileLabel, gbc);
        // supply browse function
        JFileChooser fileChooser = new JFileChooser();
        // create path display
        JTextField configFilePath = new JTextField();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 0.85;
        filePanel.add(configFilePath, gbc);
        defaultPath: {
            if (SettingsStore.getSetting(strings[1]) != null) {
                configFilePath.setText(SettingsStore.getSetting(strings[1]));
                if (FtpAppletController.flowState == 0)
                    break defaultPath;
            }
        	String homeDir = System.getProperty(strings[7]);
        	if (homeDir == null || homeDir.equals(""))
        		homeDir = System.getProperty(strings[8]);
        	File defaultFile = new File(homeDir + File.separator + strings[12]);
        	if (defaultFile.exists())
        		configFilePath.setText(defaultFile.getAbsolutePath());
        }

        JButton browseButton = new JButton(app.getString(strings[11]));
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 0.1;
        filePanel.add(browseButton, gbc);
        browseButton.addActionListener(new ConfigFileBrowseAction(this, fileChooser, configFilePath));
 
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        filePanel.add(Box.createRigidArea(new Dimension(500, 130)), gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 3;
        filePanel.add(new JSeparator(JSeparator.HORIZONTAL), gbc);
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 3;
        
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(this.app.getBackgroundColor());
        
        JButton okButton = new JButton(app.getString(strings[10]));
        okButton.setPreferredSize(this.okButton.getPreferredSize());
        okButton.addActionListener(new ConfigFileOpenListener(this, configFilePath));
        
        JButton cancelButton = new JButton(app.getString(strings[9]));
        cancelButton.setPreferredSize(this.okButton.getPreferredSize());
        cancelButton.addActionListener(new ActionForwarder(this));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        filePanel.add(buttonPanel, gbc);
        return filePanel;
    }
    
    private JPanel createAdvancedPanel() {
    	// Create advanced panel
        JPanel advancedPanel = new JPanel();
        advancedPanel.setBackground(this.app.getBackgroundColor());
        advancedPanel.setLayout(new BoxLayout(advancedPanel, BoxLayout.PAGE_AXIS));
        // Create email panel
        JPanel emailPanel = new JPanel();
        emailPanel.setPreferredSize(new Dimension(500, emailPanel
                .getPreferredSize().height));
        emailPanel.setBackground(this.app.getBackgroundColor());
        emailPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Place checkbox in panel
        JCheckBox configEnableCheckBox = new JCheckBox(this.app.getString(strings[24]));
        configEnableCheckBox.setBackground(this.app.getBackgroundColor());
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.weightx = 1;
        gbc.insets = new Insets(5, 5, 5, 5);
        emailPanel.add(configEnableCheckBox, gbc);
        configEnableCheckBox.setSelected(Boolean.parseBoolean(SettingsStore.getSetting(strings[5])));
        // Add user label
        JLabel emailAcctLabel = new JLabel(app.getString(strings[23]));
        emailAcctLabel.setHorizontalAlignment(SwingConstants.LEFT);
        emailAcctLabel.setVerticalAlignment(SwingConstants.CENTER);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 0.1;
        gbc.insets = new Insets(1, 10, 1, 10);
        emailPanel.add(emailAcctLabel, gbc);
        // Add user input field
        JTextField emailAcctField = new JTextField();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 0.9;
        emailPanel.add(emailAcctField, gbc);
        emailAcctField.setText(SettingsStore.getSetting(strings[4]));
        // Add password label
        JLabel emailPassLabel = new JLabel(app.getString(strings[26]));
        emailPassLabel.setHorizontalAlignment(SwingConstants.LEFT);
        emailPassLabel.setVerticalAlignment(SwingConstants.CENTER);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 0.1;
        emailPanel.add(emailPassLabel, gbc);
        // Add password input field
        JPasswordField emailPassField = new JPasswordField();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.weightx = 0.9;
        emailPanel.add(emailPassField, gbc);
        PasswordCipher pc = new PasswordCipher();
        emailPassField.setText(pc.decrypt(SettingsStore.getSetting(strings[2])));
        
        JPanel emailBrowsePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        emailBrowsePanel.setBackground(this.app.getBackgroundColor());
        
        JButton emailBrowseButton = new JButton(app.getString(strings[25]));
        emailBrowseButton.addActionListener(new BrowseUriListener(this));

        emailBrowsePanel.add(emailBrowseButton);
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.weightx = 1;
        emailPanel.add(emailBrowsePanel, gbc);
        
        // Apply button panel
        JPanel configButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        configButtonPanel.setBackground(this.app.getBackgroundColor());
        
        JButton configApplyButton = new JButton(app.getString(strings[27]));
        configApplyButton.addActionListener(new EmailEnableActionListener(this, configEnableCheckBox, emailAcctField, emailPassField));

        configButtonPanel.add(configApplyButton);
        
        JButton configCancelButton = new JButton(app.getString(strings[28]));
        configCancelButton.addActionListener(new DelegatingActionListener2(this));

        configButtonPanel.add(configCancelButton);
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.weightx = 1;
        gbc.gridwidth = 2;
        emailPanel.add(Box.createRigidArea(new Dimension(500, 55)), gbc);
        gbc.gridx = 0;
        gbc.gridy = 5;
        emailPanel.add(new JSeparator(JSeparator.HORIZONTAL), gbc);
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.weightx = 1;
        emailPanel.add(configButtonPanel, gbc);
        
        advancedPanel.add(emailPanel);
        
        return advancedPanel;
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }
    
    private void buildTabs() {
		this.setBackground(this.app.getBackgroundColor());
        tabbedPane = new JTabbedPane();
        tabbedPane.setBackground(this.app.getBackgroundColor());
        // create general tab
        tabbedPane.addTab(null, createGeneralPanel());
        JLabel tab1 = new JLabel(app.getString(strings[31]));
        tab1.setHorizontalAlignment(SwingConstants.CENTER);
        tabbedPane.setTabComponentAt(0, tab1);
        // create file tab
        tabbedPane.addTab(null, createFilePanel());
        JLabel tab2 = new JLabel(app.getString(strings[30]));
        tab2.setHorizontalAlignment(SwingConstants.CENTER);
        tabbedPane.setTabComponentAt(1, tab2);
        if (this.app.isAdvancedTabEnabled()) {
        	// create advanced tab
            tabbedPane.addTab(null, createAdvancedPanel());
            JLabel tab3 = new JLabel(app.getString(strings[29]));
            tab3.setHorizontalAlignment(SwingConstants.CENTER);
            tabbedPane.setTabComponentAt(2, tab3);
        }               
        populateModes();
        setLayout(new BorderLayout());
        add(tabbedPane, strings[32]);
        setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        setLocationRelativeTo(this.app.getMainComponent());
        setResizable(false);
    }
    
    public File resolveFile() {
    	ConfigFile.app = app;
    	String pluginStorageMode;
        String origStorePath;
        origStorePath = SettingsStore.getSetting(strings[1]);
        pluginStorageMode = SettingsStore.getSetting(strings[0]);
        if (pluginStorageMode == null) {
        	if (origStorePath != null) {
        		File f = new File(origStorePath);
        		if (f.exists())
        			return f;
        		if (FtpAppletController.flowState  == 0)
        			return null;
        	}
        	return ConfigPaths.getConfigFile();
        }
        if (pluginStorageMode.equals(strings[3])) {
            ConfigFile config = ConfigFile.load(SettingsStore.getSetting(strings[1]), null);
            if (config != null)
                return config.getFile();
            return ConfigPaths.getConfigFile();
        }
        if (!pluginStorageMode.equals(strings[6])) {
        	return null;
        }
        RemoteConfigStore.cached = Boolean.parseBoolean(SettingsStore.getSetting(strings[5]));
        if (RemoteConfigStore.cached) {
        	PasswordCipher pc = new PasswordCipher();
        	String emailPass = pc.decrypt(SettingsStore.getSetting(strings[2]));
        	FileResult res = RemoteConfigStore.loadConfig(new com.elrorio.NameValue(SettingsStore.getSetting(strings[4]), emailPass));
        	if (res.isSuccess()) {
        		try {
					TransferListModel localModel = new TransferListModel(this.app.getSession(), ConfigPaths.getConfigFile());
					return new ListMerger(new TransferListModel(this.app.getSession(), res.getFile()), localModel).merge().getFile();
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
        		
        	}
        }
        return null;
    }

    
    
    private void populateModes() {
    	firstCombo.addItem(defaultModeLabel);
    	firstCombo.addItem(firstModeLabel);
    	firstCombo.addItem(secondModeLabel);
    	firstCombo.setSelectedItem(MainWindow.platformSuffix);
    }
    
    private static final String[] strings;
    static {
    	String[] tmpStrings = new String[37];
		tmpStrings[0] = decodeString(scrambleChars(""));
		tmpStrings[1] = decodeString(scrambleChars(""));
		tmpStrings[2] = decodeString(scrambleChars(""));
		tmpStrings[3] = decodeString(scrambleChars(""));
		tmpStrings[4] = decodeString(scrambleChars(""));
		tmpStrings[5] = decodeString(scrambleChars(""));
		tmpStrings[6] = decodeString(scrambleChars(""));
		tmpStrings[7] = decodeString(scrambleChars(""));
		tmpStrings[8] = decodeString(scrambleChars(""));
		tmpStrings[9] = decodeString(scrambleChars(""));
		tmpStrings[10] = decodeString(scrambleChars(""));
		tmpStrings[11] = decodeString(scrambleChars(""));
		tmpStrings[12] = decodeString(scrambleChars(""));
		tmpStrings[13] = decodeString(scrambleChars(""));
		tmpStrings[14] = decodeString(scrambleChars(""));
		tmpStrings[15] = decodeString(scrambleChars(""));
		tmpStrings[16] = decodeString(scrambleChars(""));
		tmpStrings[17] = decodeString(scrambleChars(""));
		tmpStrings[18] = decodeString(scrambleChars(""));
		tmpStrings[19] = decodeString(scrambleChars(""));
		tmpStrings[20] = decodeString(scrambleChars(""));
		tmpStrings[21] = decodeString(scrambleChars(""));
		tmpStrings[22] = decodeString(scrambleChars(""));
		tmpStrings[23] = decodeString(scrambleChars(""));
		tmpStrings[24] = decodeString(scrambleChars(""));
		tmpStrings[25] = decodeString(scrambleChars(""));
		tmpStrings[26] = decodeString(scrambleChars(""));
		tmpStrings[27] = decodeString(scrambleChars(""));
		tmpStrings[28] = decodeString(scrambleChars(""));
		tmpStrings[29] = decodeString(scrambleChars(""));
		tmpStrings[30] = decodeString(scrambleChars(""));
		tmpStrings[31] = decodeString(scrambleChars(""));
		tmpStrings[32] = decodeString(scrambleChars(""));
		tmpStrings[33] = decodeString(scrambleChars(""));
		tmpStrings[34] = decodeString(scrambleChars(""));
		tmpStrings[35] = decodeString(scrambleChars(""));
		tmpStrings[36] = decodeString(scrambleChars(""));
		strings = tmpStrings;
    }

    final void close() {
        setVisible(false);
        
    }

    final boolean saveSettings() {
		boolean en = FtpAppletController.flowState  != 0;
        FileOutputStream fos = null;
        try {
            String existingParseSettingValue, parseSettingValue;
            existingParseSettingValue = SettingsStore.getSetting(strings[36]);
            parseSettingValue = strings[36];
            stripPrefix: {
            if (existingParseSettingValue != null) {
            	String sfx = parseSettingValue + ""; 
    			if (existingParseSettingValue.startsWith(sfx)) {
    				existingParseSettingValue = existingParseSettingValue.length() > sfx.length() + 1 ? existingParseSettingValue.substring(sfx.length() + 1) : "";
    				if (!en)
    					break stripPrefix;
    			}
    			if (existingParseSettingValue.startsWith(parseSettingValue)) {
    				existingParseSettingValue = existingParseSettingValue.length() > parseSettingValue.length() ? existingParseSettingValue.substring(parseSettingValue.length()) : "";
    				if (en)
    					existingParseSettingValue="";
        	   	}
            } else {
            	existingParseSettingValue="";
            }
            }

            String existingPluginMode = SettingsStore.getSetting(strings[15]);
            String newPluginMode = (String)secondCombo.getSelectedItem();

            String existingConfigFile = null;
            String configFile = null;
            String platformStr = null;
            existingConfigFile = SettingsStore.getSetting(strings[1]);
            configFile = existingConfigFile;
            platformStr = (String)firstCombo.getSelectedItem();
            MainWindow.platformSuffix = platformStr;
            selectMode: {
            if (platformStr.equals(firstModeLabel)) {
            	parseSettingValue = strings[34];
            	if (!en)
            		break selectMode;
            }
            if (platformStr.equals(secondModeLabel)) {
            	parseSettingValue = strings[35];
            	if (en)
            		parseSettingValue = "";
            } else {
            	parseSettingValue = "";
            }
            }
            if (selectedFile != null)
            	configFile = selectedFile; 
            SettingsStore.removeSetting(strings[36]);
            SettingsStore.removeSetting(strings[15]);
            SettingsStore.removeSetting(strings[1]);
            if (!parseSettingValue.isEmpty())
            	SettingsStore.setSetting(strings[36], parseSettingValue);
            SettingsStore.setSetting(strings[15], newPluginMode);
            if (configFile != null) {
	            SettingsStore.setSetting(strings[1], configFile);
	            if (en)
	            	SettingsStore.setSetting(strings[1], ConfigPaths.getConfigFile().getAbsolutePath());
            } else {
            	SettingsStore.setSetting(strings[1], ConfigPaths.getConfigFile().getAbsolutePath());
            }
            if (!SettingsStore.saveMode().getActive())
            	return true;
            if (!existingParseSettingValue.equals(parseSettingValue))
            	return true;
            if (existingPluginMode != null && !newPluginMode.equals(existingPluginMode))
            	return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(SettingsDialog.this, strings[33]);
            return false;
        } finally {
        	try {
        		if (fos != null) {
        			fos.flush();
        			fos.close();
        		}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

	@Override
	public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        Actionable act = (Actionable) source;
        act.apply();
	}
	
    private static char[] scrambleChars(String encoded) {
	       char[] chars = encoded.toCharArray();
	       if (chars.length == 1)
	    	   chars[0] ^= 109;
	       return chars;
	   }

	   private static String decodeString(char[] chars) {
		   char[] buffer = chars;
		   int mask;
		   for (int k = 0; k < (buffer.length); k++) {
		    switch (k % 5) {
		    case 0: mask = 81; break;
		    case 1: mask = 21; break;
		    case 2: mask = 57; break;
		    case 3: mask = 41; break;
		    default: mask = 109;
		    }
		    buffer[k] ^= mask;
		   }
		   return new String(buffer).intern();
	   }
}
