package com.elrorio.ftpapplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * <p>Panel holding the transfer option fields of a transfer dialog.</p>
 */
public class TransferOptionsPanel extends JPanel {
	/**
	 * Mediator
	 */
	private FtpAppletController mediator;
	/**
	 * owning dialog
	 */
	private TransferDialog controller;
	private JPanel topPanel;
	private JPanel bottomPanel;
	private JCheckBox enableCheckBox;
	private JButton browseButton;
	JFileChooser fileChooser;
	private JLabel folderLabel;
	JTextField folderField;
	private JLabel nameLabel;
	private JTextField nameField;
	private JLabel modeLabel;
	private JComboBox modeCombo;
	private JLabel typeLabel;
	private JComboBox typeCombo;
	private JCheckBox flagCheckBox;
	JCheckBox secondCheckBox;
	private JLabel sizeLabel;
	private JTextField sizeField;
	private JLabel pathLabel;
	private JTextField pathField;
	/**
	 * base top panel border
	 */
	private TitledBorder topBorder;
	/**
	 * base bottom panel border
	 */
	private TitledBorder bottomBorder;
	/**
	 * available height
	 */
	private int availableHeight = 0;

	/**
	 * <p>Constructs a new instance.</p>
	 *
	 * @param channel mediator instance
	 * @param parent owning transfer dialog
	 * @param avHeight available height
	 */
	public TransferOptionsPanel(final FtpAppletController channel,
		final TransferDialog parent, final int avHeight) {
		// set members
		this.mediator = channel;
		this.controller = parent;
		this.availableHeight = avHeight;

		// apply base settings
		setBackground(mediator.getBackgroundColor());
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// get the helper
		ChangeHandler h = controller.getHelper();

		// build gui
		buildTopPanel(h);
		buildBottomPanel(h);

		add(Box.createRigidArea(
			new Dimension(preferredWidth(), remainingHeight())));
		setFieldsEnabled(enableCheckBox.isSelected());
	}

	//////////////////////////////////////////////////////////////////////
	// private layout methods
	//////////////////////////////////////////////////////////////////////

	/**
	 * <p>Builds the top panel, which contains transfer options.</p>
	 *
	 * @param h GUI helper to attach handlers to, components etc...
	 */
	private void buildTopPanel(final ChangeHandler h) {
		// create panel
		topPanel = new JPanel();
		DocumentChangeListener changer = new DocumentChangeListener(this);
		ItemChangeListener ichanger = new ItemChangeListener(this);
		topPanel.setBackground(mediator.getBackgroundColor());

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.fill = GridBagConstraints.HORIZONTAL;

		// set layout
		topPanel.setLayout(gbl);

		// build the enable check option
		enableCheckBox = new JCheckBox(mediator.localize(STRINGS[21]));
		enableCheckBox.setForeground(mediator.getButtonColor());
		enableCheckBox.setBackground(mediator.getBackgroundColor());
		enableCheckBox.addItemListener(h);
		enableCheckBox.addActionListener(new CheckBoxListener(this));
		gbc.insets = new Insets(1, 1, 1, 1);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = .1;
		topPanel.add(enableCheckBox, gbc);

		// build the local folder field and browse button
		// build the file chooser
		fileChooser = new JFileChooser(); 
		fileChooser.setBackground(mediator.getBackgroundColor());
		// show only directories
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		folderLabel = new JLabel(" " 
			+ mediator.localize(STRINGS[22])
		  	+ STRINGS[20]);
		folderLabel.setForeground(mediator.getButtonColor());
		folderField = new JTextField();
		folderField.getDocument().addDocumentListener(changer);
		folderField.getDocument().addDocumentListener(h);
		browseButton = new JButton(mediator.localize(STRINGS[26]));
		browseButton.setForeground(mediator.getBorderColor());
		browseButton.setBackground(mediator.getPanelColor());
		browseButton.addActionListener(new FileChooserListener(this));
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = .1;
		topPanel.add(folderLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = .9;
		topPanel.add(folderField, gbc);
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = .15;
		topPanel.add(browseButton, gbc);

		// build local filename
		nameLabel = new JLabel(" " 
			+ mediator.localize(STRINGS[19])
			+ STRINGS[20]);
		nameLabel.setForeground(mediator.getButtonColor());
		nameField = new JTextField();
		nameField.getDocument().addDocumentListener(changer);
		nameField.getDocument().addDocumentListener(h);
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = .1;
		topPanel.add(nameLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = .8;
		topPanel.add(nameField, gbc);

		// build transfer mode
		modeLabel = new JLabel(" " 
			+ mediator.localize(STRINGS[23])
			+ STRINGS[20]);
		modeLabel.setForeground(mediator.getButtonColor());
		modeCombo = new JComboBox(new String[] {
			STRINGS[25],
			STRINGS[17],
			STRINGS[0]});
		modeCombo.setForeground(mediator.getButtonColor());
		modeCombo.setBackground(mediator.getBackgroundColor());
		modeCombo.addItemListener(ichanger);
		modeCombo.addItemListener(h);
		modeCombo.addItemListener(new CheckBoxToggleListener(this));
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.weightx = .1;
		topPanel.add(modeLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.weightx = .8;
		topPanel.add(modeCombo, gbc);

		// build transfer type
		typeLabel = new JLabel(" " 
			+ mediator.localize(STRINGS[14])
			+ STRINGS[20]);
		typeLabel.setForeground(mediator.getButtonColor());
		typeLabel.setBackground(mediator.getBackgroundColor());
		typeCombo = new JComboBox(new String[] {
			STRINGS[16],
			STRINGS[18],
			STRINGS[4]});
		typeCombo.setForeground(mediator.getButtonColor());
		typeCombo.setBackground(mediator.getBackgroundColor());
		typeCombo.addItemListener(ichanger);
		typeCombo.addItemListener(h);
		typeCombo.addItemListener(h);
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.weightx = .1;
		topPanel.add(typeLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.weightx = .8;
		topPanel.add(typeCombo, gbc);

		// build the flag option
		flagCheckBox = new JCheckBox(mediator.localize(STRINGS[15]));
		flagCheckBox.setForeground(mediator.getButtonColor());
		flagCheckBox.setBackground(mediator.getBackgroundColor());
		flagCheckBox.addItemListener(h);
		gbc.insets = new Insets(1, 1, 1, 1);
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.weightx = .1;
		topPanel.add(flagCheckBox, gbc);

		// build the second flag option
		secondCheckBox = new JCheckBox(mediator.localize(STRINGS[24]));
		secondCheckBox.setForeground(mediator.getButtonColor());
		secondCheckBox.setBackground(mediator.getBackgroundColor());
		secondCheckBox.addItemListener(h);
		gbc.insets = new Insets(1, 1, 1, 1);
		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.weightx = .1;
		topPanel.add(secondCheckBox, gbc);

		// set titled border
		topBorder = BorderFactory.createTitledBorder(
				mediator.localize(STRINGS[1]));
		topBorder.setTitleColor(mediator.getButtonColor());
		topPanel.setBorder(topBorder);

		// add to parent
		add(topPanel);
	}

	/**
	 * <p>Builds the bottom panel.</p>
	 *
	 * @param h GUI helper to attach handlers to, components etc...
	 */
	private void buildBottomPanel(final ChangeHandler h) {
		// create panel
		bottomPanel = new JPanel();
		bottomPanel.setBackground(mediator.getBackgroundColor());

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.fill = GridBagConstraints.HORIZONTAL;

		// set layout
		bottomPanel.setLayout(gbl);

		// build size
		sizeLabel = new JLabel(" " 
			+ mediator.localize(STRINGS[13]));
		sizeLabel.setForeground(mediator.getButtonColor());
		sizeField = new JTextField();
		sizeField.getDocument().addDocumentListener(h);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = .1;
		bottomPanel.add(sizeLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = .8;
		bottomPanel.add(sizeField, gbc);

		// build path
		pathLabel = new JLabel(" " 
			+ mediator.localize(STRINGS[11]));
		pathLabel.setForeground(mediator.getButtonColor());
		pathField = new JTextField();
		pathField.getDocument().addDocumentListener(h);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = .1;
		bottomPanel.add(pathLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = .8;
		bottomPanel.add(pathField, gbc);

		// set titled border
		bottomBorder = BorderFactory.createTitledBorder(
				mediator.localize(STRINGS[12]));
		bottomBorder.setTitleColor(mediator.getButtonColor());
		bottomPanel.setBorder(bottomBorder);


		// add to parent
		add(bottomPanel);
	}

	/**
	 * <p>Updates the dialog status depending on field validity.</p>
	 */
	final void onDocumentChanged() {
		// default
		boolean valid = true;

		// get contents
		String folder = folderField.getText();
		String fileName = nameField.getText();
		String mode = (String) modeCombo.getSelectedItem();
		String type = (String) typeCombo.getSelectedItem();

		if ((folder == null)
				|| (fileName == null)
				|| (folder.trim().isEmpty())
				|| (fileName.trim().isEmpty())
				|| (mode == null)
				|| (mode.trim().isEmpty())
				|| (type == null)
				|| (type.trim().isEmpty())) {
			valid = false;
		}

		// update status
		controller.setStatusVisible(valid);
	}

	/**
	 * <p>Returns the remaining height available for padding.</p>
	 *
	 * @return int as stated above
	 */
	private int remainingHeight() {
		return availableHeight
			- (topPanel.getPreferredSize().height
			+ bottomPanel.getPreferredSize().height);
	}

	/**
	 * <p>Gets the preferred width of this panel based on users preference.</p>
	 *
	 */
	private int preferredWidth() {
		int w = 500;

		if (mediator.useColumnWidth()) {
			w = mediator.getColumnWidth();
		}

		return w;
	}

	//////////////////////////////////////////////////////////////////////
	// public interface
	//////////////////////////////////////////////////////////////////////

	/**
	 * <p>Updates the panel for the given type.</p>
	 *
	 * @param s new type
	 */
	public synchronized void onTypeChanged(final String s) {
		// only some types support these options
		if ((s.equals(STRINGS[8]))
			|| (s.equals(STRINGS[3]))
			|| (s.equals(STRINGS[10]))
			|| (s.equals(STRINGS[5]))
			|| (s.equals(STRINGS[2]))
			|| (s.equals(STRINGS[9]))
			|| (s.equals(STRINGS[6])))
		{
			// enable validation
			enableCheckBox.setEnabled(true);

			// proper border
			topBorder = BorderFactory.createTitledBorder(
				mediator.localize(STRINGS[1]));
			topBorder.setTitleColor(mediator.getButtonColor());
			topPanel.setBorder(topBorder);

			// the third transfer type is offered for one type only
			if (s.startsWith(STRINGS[3])) {
				// add if required
				if (typeCombo.getItemCount() < 3) {
					typeCombo.addItem(STRINGS[4]);
				} else {
					setFieldsEnabled(enableCheckBox.isSelected());
					return;
				}
			} else { // remove otherwise
				typeCombo.removeItem(STRINGS[4]);
			}
		} else {
			// disable validation
			enableCheckBox.setSelected(false);
			enableCheckBox.setEnabled(false);
			topBorder = BorderFactory.createTitledBorder(
				mediator.localize(STRINGS[7]));
			topBorder.setTitleColor(Color.RED);
			topPanel.setBorder(topBorder);
		}

		// return
		setFieldsEnabled(enableCheckBox.isSelected());
	}

	/**
	 * <p>Loads settings from provided ConnectionSettings.</p>
	 *
	 * @param settings ConnectionSettings to load from
	 */
	public void loadSettings(final ConnectionSettings settings) {
		enableCheckBox.setSelected(settings.isOptionsEnabled());
		folderField.setText(settings.getFolder());
		nameField.setText(settings.getFileName());
		modeCombo.setSelectedItem(settings.getMode());
		typeCombo.setSelectedItem(settings.getType());
		flagCheckBox.setSelected(settings.isFlagSelected());
		secondCheckBox.setSelected(settings.isSecondFlagSelected());
		sizeField.setText(settings.getSizeText());
		pathField.setText(settings.getPathText());

		// status
		setFieldsEnabled(settings.isEditable());
	}

	/**
	 * <p>Saves settings to supplied ConnectionSettings instance.</p>
	 *
	 * @param settings ConnectionSettings instance to save to
	 */
	public void saveSettings(final ConnectionSettings settings) {
		// cache
		String mode = (String) modeCombo.getSelectedItem();
		String type = (String) typeCombo.getSelectedItem();

		// load values
		settings.setOptionsEnabled(enableCheckBox.isSelected());
		settings.setFolder(folderField.getText());
		settings.setFileName(nameField.getText());
		settings.setMode(mode);
		settings.setType(type);
		settings.setFlagSelected(flagCheckBox.isSelected());

		if (mode != null) {
			if (mode.equals(STRINGS[0])) {
				settings.setSecondFlagSelected(false);
				settings.setSizeText(sizeField.getText());
				settings.setPathText(pathField.getText());
				return;
			} else {
				settings.setSecondFlagSelected(secondCheckBox.isSelected());
			}
		} else {
			settings.setSecondFlagSelected(false);
		}

		settings.setSizeText(sizeField.getText());
		settings.setPathText(pathField.getText());
	}

	//////////////////////////////////////////////////////////////////////
	// private helpers
	//////////////////////////////////////////////////////////////////////

	/**
	 * <p>Enable/Disable the option fields depending on 
	 * whether or not the user has enabled this option
	 * panel optionally.</p>
	 *
	 * @param term true if all fields are to be enabled,
	 * false to disable them
	 */
	void setFieldsEnabled(final boolean term) {
		// set contents
		nameLabel.setEnabled(term);
		nameField.setEnabled(term);
		folderLabel.setEnabled(term);
		folderField.setEnabled(term);
		browseButton.setEnabled(term);
		modeLabel.setEnabled(term);
		modeCombo.setEnabled(term);
		typeLabel.setEnabled(term);
		typeCombo.setEnabled(term);
		flagCheckBox.setEnabled(term);

		// the second option depends on the selected mode
		String s = (String) modeCombo.getSelectedItem();

		if (s != null) {
			// disable
			if (s.equals(STRINGS[0])) {
				secondCheckBox.setEnabled(false);
				secondCheckBox.setSelected(false);
			} else {
				secondCheckBox.setEnabled(term);
			}
		} else {
			secondCheckBox.setEnabled(term);
		}

		
		// bottom panel
		sizeLabel.setEnabled(term);
		sizeField.setEnabled(term);
		pathLabel.setEnabled(term);
		pathField.setEnabled(term);

		// if we're in term
		if (term) {
			onDocumentChanged();
		} else {
			// status off too
			controller.setStatusVisible(false);
		}
	}

	//////////////////////////////////////////////////////////////////////
	// masked strings, decoded once when the class loads
	//////////////////////////////////////////////////////////////////////

	private static final String[] STRINGS = {decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")),
			decode(prepare(""))};

	private static char[] prepare(String s) {
		char[] cs = s.toCharArray();
		if (cs.length == 1) {
			cs[0] ^= 0x4d;
		}
		return cs;
	}

	private static String decode(char[] cs) {
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 89;
					break;
				case 1:
					key = 25;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 30;
					break;
				default:
					key = 77;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
// end of class
