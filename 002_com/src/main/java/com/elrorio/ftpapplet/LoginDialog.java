package com.elrorio.ftpapplet;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

public class LoginDialog {

    private final JDialog dialog = new JDialog();
    private final ResourceMessages messages;

    private final JLabel pathLabel;
    private final JTextField keyPathField;

    private final JLabel passwordLabel;
    private final JPasswordField passwordField;

    private final JButton browseButton;
    private final JFileChooser fileChooser;

    private final JButton okButton;
    private final JButton cancelButton;

    private ItemChangeListener3 listener;

    private static final Dimension DIALOG_SIZE = new Dimension(400, 170);

    public LoginDialog(ResourceMessages messages) {
        this.messages = messages;

        this.pathLabel = new JLabel();
        this.keyPathField = new JTextField();

        this.passwordLabel = new JLabel();
        this.passwordField = new JPasswordField();

        this.browseButton = new JButton();
        this.fileChooser = new JFileChooser();

        this.okButton = new JButton();
        this.cancelButton = new JButton();

        initDialog();
    }

    public void show(ItemChangeListener3 listener) {
        this.listener = listener;
        dialog.setVisible(true);
    }

    public void hide() {
        dialog.dispose();
    }

    public void showNotice() {
        JOptionPane.showMessageDialog(dialog, translate(strings[0]), translate(strings[1]), JOptionPane.ERROR_MESSAGE);
    }

    public void showError(Exception ex) {
        String message = ex.getMessage() != null ? ex.getMessage() : ex.toString();
        JOptionPane.showMessageDialog(dialog, format3(strings[20], message), translate(strings[1]), JOptionPane.ERROR_MESSAGE);
    }

    public void showWarning() {
        JOptionPane.showMessageDialog(dialog, translate(strings[7]), translate(strings[1]), JOptionPane.ERROR_MESSAGE);
    }

    public String getKeyPath() {
        return keyPathField.getText();
    }

    public void setKeyPath(String keyPath) {
        keyPathField.setText(keyPath);
    }

    public char[] getPassword() {
        return passwordField.getPassword();
    }

    public void setPassword(String password) {
        passwordField.setText(password);
    }

    public void confirm() {
        listener.itemAdded(this);
    }

    public void cancel() {
        listener.itemRemoved(this);
    }

    public void browseKeyFile() {
        if (fileChooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            keyPathField.setText(selectedFile.getAbsolutePath());
        }
    }

    private void initDialog() {
        applyTexts();
        addListeners();
        dialog.setContentPane(createContentPane());
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowCloseAdapter(this));
        dialog.setSize(LoginDialog.DIALOG_SIZE);
        dialog.setModal(true);
        dialog.setLocationRelativeTo(JOptionPane.getRootFrame());
    }

    private void applyTexts() {
        dialog.setTitle(translate(strings[18]));

        pathLabel.setText(translate(strings[17]));

        passwordLabel.setText(translate(strings[19]));

        browseButton.setText(translate(strings[10]));
        browseButton.setMnemonic(mnemonic(strings[8]));

        fileChooser.setDialogTitle(translate(strings[11]));

        fileChooser.setApproveButtonText(translate(strings[9]));
        fileChooser.setApproveButtonMnemonic(mnemonic(strings[13]));

        okButton.setText(translate(strings[16]));
        okButton.setMnemonic(mnemonic(strings[14]));

        cancelButton.setText(translate(strings[15]));
        cancelButton.setMnemonic(mnemonic(strings[12]));
    }

    private Container createContentPane() {
        JPanel panel = new JPanel(new BorderLayout(0, 0));
        panel.add(createInputPanel(), strings[24]);
        panel.add(createButtonPanel(), strings[23]);
        return panel;
    }

    private Container createInputPanel() {
        JPanel panel = new JPanel(new MigLayout(strings[2], strings[5], strings[6]));

        panel.add(pathLabel);
        panel.add(keyPathField);
        panel.add(browseButton, strings[3]);

        panel.add(passwordLabel);
        panel.add(passwordField, strings[4]);

        panel.setBorder(com.elrorio.SwingLayouts.emptyBorder());

        return panel;
    }

    private Container createButtonPanel() {
        JPanel panel = new JPanel(new MigLayout(strings[2], strings[22], ""));

        equalizeButtonWidths();

        panel.add(okButton, strings[21]);
        panel.add(cancelButton);

        panel.setBorder(com.elrorio.SwingLayouts.bottomEmptyBorder());

        return panel;
    }

    private void equalizeButtonWidths() {
        int maxWidth = Math.max(okButton.getPreferredSize().width, cancelButton.getPreferredSize().width);
        Dimension finalDimension = new Dimension(maxWidth, okButton.getPreferredSize().height);
        okButton.setPreferredSize(finalDimension);
        cancelButton.setPreferredSize(finalDimension);
    }

    private void addListeners() {
        browseButton.addActionListener(new BrowseListener2(this));
        okButton.addActionListener(new DelegatingActionListener6(this));
        cancelButton.addActionListener(new RefreshActionListener(this));
    }

    private String translate(final String key) {
        return messages.getStringOrDefault(key, key);
    }

    private String format3(final String key, final String param1) {
        return new MessageFormat(translate(key)).format(new Object[]{param1});
    }

    private char mnemonic(final String key) {
        return translate(key).charAt(0);
    }

    private static final String[] strings = {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
    };

    private static char[] toXorChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] = (char) (c[0] ^ 34);
        }
        return c;
    }

    private static String decodeString(char[] s) {
        char[] k = s;
        int n = k.length;
        for (int i = 0; i < n; i++) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 34;
            }
            k[i] = (char) (k[i] ^ key);
        }
        return new String(k).intern();
    }

}
