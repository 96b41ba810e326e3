/*
 * A modal dialog that collects one line of text and hands it to the FtpAppletController. Both
 * constructors register the dialog with the controller first, then lay out three things: a prompt
 * label and input field on row 0, a region row when the controller reports a secure protocol and
 * an open connection, and a DualFieldPanel below. Enter in the field, or an action from a
 * ListenedTextField or ActionKeyButton, reaches handleEvent. That method disposes the dialog and,
 * depending on the remote flag and the event source, passes the text to applyInput,
 * applyInputWithRegion or applyValue.
 */
package com.elrorio.ftpapplet;

import com.amazonaws.services.s3.model.Region;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ConnectionDialog extends JDialog implements ActionListener, KeyListener {

    private FtpAppletController controller;
    /**
     * Set at construction. When true, handleEvent first retries the transfer connection if it is
     * down, and sends the text to applyInput or applyInputWithRegion instead of applyValue.
     */
    private boolean remote;
    private JLabel promptLabel;
    JTextField inputField;
    private JPanel fieldPanel;
    DualFieldPanel suggestionList;
    private JPanel buttonPanel;
    private JLabel regionLabel;
    private JComboBox regionCombo;
    private GridBagLayout gridLayout = new GridBagLayout();
    /**
     * One constraints object is reused for every add and edited between adds. GridBagLayout copies
     * the constraints on each add, so later edits leave earlier components where they are, but
     * fill and insets carry over to every later row.
     */
    private GridBagConstraints layoutConstraints = new GridBagConstraints();
    /**
     * Keys for controller.lookup: index 1 gives the first constructor's prompt text and index 0
     * the region label. Each key is unmasked once, when the class loads.
     */
    private static final String[] labels = {maskToString(maskToChars("")), maskToString(maskToChars(""))};

    public ConnectionDialog(FtpAppletController appContext, boolean remote, JFrame parentFrame, String title) {
        super(parentFrame, title, true);
        controller = appContext;
        this.remote = remote;
        controller.registerDialog(this);

        setLayout(gridLayout);
        promptLabel = new JLabel(controller.lookup(labels[1]));
        promptLabel.setBackground(controller.getBackgroundColor());
        Dimension size = promptLabel.getPreferredSize();
        // The fixed preferred width of 130 keeps the label column the same width whatever text the
        // lookup returns.
        size.width = 130;
        promptLabel.setPreferredSize(size);
        promptLabel.setForeground(controller.getButtonColor());
        promptLabel.setHorizontalAlignment(JLabel.CENTER);

        int y = 0;
        layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        layoutConstraints.weightx = 0.3;
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = y;
        add(promptLabel, layoutConstraints);

        inputField = new JTextField(30);
        inputField.addActionListener(this);
        inputField.setBackground(controller.getShadowColor());
        inputField.setForeground(controller.getBorderColorOverride());
        inputField.addKeyListener(new TextFieldKeyListener(this, null));

        layoutConstraints.weightx = 0.7;
        layoutConstraints.gridx = 1;
        // The post-increment puts the field on row 0 and leaves y at 1. The suggestion list then
        // lands on row 2 when a region row is added, and on row 1 otherwise.
        layoutConstraints.gridy = y++;
        add(inputField, layoutConstraints);

        if (controller.isSecureProtocol() && controller.isConnected()) {
            addRegionRow(y);
            y++;
        }

        suggestionList = new DualFieldPanel(controller, this, this, inputField.getPreferredSize(), false);
        layoutConstraints.weightx = 1.0d;
        layoutConstraints.gridx = 1;
        layoutConstraints.gridy = y;
        add(suggestionList, layoutConstraints);

        getContentPane().setBackground(controller.getBackgroundColor());
        pack();
        // Inside a JFrame container the dialog is placed relative to it, and also centred when the
        // controller's flag is nonzero; any other container gets centerWindow.
        if (controller.getContainer() instanceof JFrame) {
            setLocationRelativeTo(controller.getContainer());
            if (FtpAppletController.flag != 0) {
                FtpAppletController.centerWindow(this);
            }
        } else {
            FtpAppletController.centerWindow(this);
        }
        setResizable(false);
    }

    /**
     * Same layout as the first constructor, with two differences. The prompt text comes from the
     * caller rather than a lookup, and the input field gets a 2-pixel top inset, which the shared
     * constraints also apply to the later rows.
     */
    public ConnectionDialog(FtpAppletController appContext, boolean remote, JFrame parentFrame, String title, String prompt) {
        super(parentFrame, title, true);
        controller = appContext;
        this.remote = remote;
        controller.registerDialog(this);

        setLayout(gridLayout);
        promptLabel = new JLabel(prompt);
        promptLabel.setBackground(controller.getBackgroundColor());

        Dimension size = promptLabel.getPreferredSize();
        size.width = 130;
        promptLabel.setPreferredSize(size);
        promptLabel.setForeground(controller.getButtonColor());
        promptLabel.setHorizontalAlignment(JLabel.CENTER);

        int y = 0;
        layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        layoutConstraints.weightx = 0.3d;
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = y;
        add(promptLabel, layoutConstraints);

        inputField = new JTextField(30);
        inputField.addActionListener(this);
        inputField.setBackground(controller.getShadowColor());
        inputField.setForeground(controller.getBorderColorOverride());
        inputField.addKeyListener(new TextFieldKeyListener(this, null));
        layoutConstraints.weightx = 0.7d;
        layoutConstraints.gridx = 1;
        layoutConstraints.gridy = y++;
        layoutConstraints.insets = new Insets(2, 0, 0, 0);
        add(inputField, layoutConstraints);

        if (controller.isSecureProtocol() && controller.isConnected()) {
            addRegionRow(y);
            y++;
        }

        suggestionList = new DualFieldPanel(controller, this, this, inputField.getPreferredSize(), false);
        layoutConstraints.weightx = 1.0d;
        layoutConstraints.gridx = 1;
        layoutConstraints.gridy = y;
        add(suggestionList, layoutConstraints);
        getContentPane().setBackground(controller.getBackgroundColor());

        pack();
        if (controller.getContainer() instanceof JFrame) {
            setLocationRelativeTo(controller.getContainer());
            if (FtpAppletController.flag != 0) {
                FtpAppletController.centerWindow(this);
            }
        } else {
            FtpAppletController.centerWindow(this);
        }
        setResizable(false);
    }

    /**
     * Adds a region label and a combo box of Region constant names, in enum order, on the given
     * row. regionCombo exists only after this runs.
     */
    private void addRegionRow(int rowNum) {
        int bits = FtpAppletController.flag;
        layoutConstraints.weightx = 0.3d;
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = rowNum;
        regionLabel = new JLabel(controller.lookup(labels[0]));
        regionLabel.setHorizontalAlignment(JLabel.CENTER);
        add(regionLabel, layoutConstraints);

        Region[] regionValues = Region.values();
        String[] regionItems = new String[regionValues.length];
        for (int i = 0; i < regionItems.length; i++) {
            regionItems[i] = regionValues[i].name();
            if (bits != 0) break;
        }
        layoutConstraints.weightx = 0.7d;
        layoutConstraints.gridx = 1;
        layoutConstraints.gridy = rowNum;
        regionCombo = new JComboBox<String>(regionItems);
        add(regionCombo, layoutConstraints);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        handleEvent(event);
    }

    /**
     * Shared by actionPerformed and keyReleased. With the controller's flag at 0, each branch
     * returns after acting, so the source types are tried in order ListenedTextField,
     * ActionKeyButton, JTextField, and only the first match runs.
     */
    private void handleEvent(AWTEvent event) {
        int bits = FtpAppletController.flag;
        if (remote && !controller.getTransfer().isConnected()) {
            try {
                // A failed reconnect is ignored, so the typed text is still handled.
                controller.retryConnection();
            } catch (Exception ignored) {
            }
        }

        Object source = event.getSource();
        String inputText = inputField.getText();
        if (source instanceof ListenedTextField) {
            if (remote) {
                dispose();
                // With no button panel the text goes to applyInput alone. Otherwise the combo's
                // selected name is mapped through S3RegionMapper.forName and sent along, which
                // needs regionCombo from addRegionRow.
                if (buttonPanel == null) {
                    controller.applyInput(inputText);
                    if (bits == 0) return;
                }
                controller.applyInputWithRegion(inputText, S3RegionMapper.forName(regionCombo.getSelectedItem().toString()));
                if (bits == 0) return;
            }
            dispose();
            controller.applyValue(inputText);
            if (bits == 0) return;
        }

        // An ActionKeyButton only closes the dialog; the text is not applied.
        if (source instanceof ActionKeyButton) {
            dispose();
            if (bits == 0) return;
        }

        if (source instanceof JTextField) {
            if (remote) {
                dispose();
                controller.applyInput(inputText);
                if (bits == 0) return;
            }
            dispose();
            controller.applyValue(inputText);
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Enter is acted on when the key is released; other keys do nothing.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            handleEvent(e);
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {}

    @Override
    public void keyTyped(KeyEvent e) {}

    /**
     * Only a one-character input is XORed with a fixed value here; longer input passes through
     * unchanged.
     */
    private static char[] maskToChars(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ (char) 0x15);
        }
        return chars;
    }

    /**
     * XORs each character in place with a key that repeats every five positions, then interns the
     * result. The array passed in is modified, not copied.
     */
    private static String maskToString(char[] chars) {
        int len;
        char[] copy = chars;
        for (int i = 0; (len = chars.length) > i; i++) {
            char[] arr = copy;
            int idx = i;
            char key;
            switch (i % 5) {
                case 0:
                    key = 'Z';
                    break;
                case 1:
                    key = 't';
                    break;
                case 2:
                    key = '/';
                    break;
                case 3:
                    key = 'f';
                    break;
                default:
                    key = (char) 0x15;
            }
            arr[idx] = (char) (arr[idx] ^ (char) key);
        }
        return new String(copy).intern();
    }
}
