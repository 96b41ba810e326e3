package com.elrorio.ftpapplet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class ActionPanel extends JPanel {

    private TransferDialog frame;
    JButton disconnectButton;
    JButton mkdirButton;
    JButton deleteButton;
    JButton renameButton;
    JButton uploadButton;
    JButton cancelButton;
    JButton retryButton = null;
    protected NodeListener actionHandler = null;
    protected TreeSelectionListener treeListener = null;
    protected FtpAppletController settings = null;
    private FormKeyHandler keyHandler = null;
    private ChangeHandler busyLock;
    private static final String[] strings = {
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars(""))
    };

    public ActionPanel(TransferDialog parent, FtpAppletController settings) {
        this.frame = parent;
        this.settings = settings;
        this.keyHandler = new FormKeyHandler(this, null);
        this.busyLock = parent.getHelper();
        buildLayout();
        setBackground(this.settings.getBackgroundColor());
    }

    private void buildLayout() {
        disconnectButton = new JButton(settings.getString(strings[7]));
        disconnectButton.setForeground(settings.getBorderColor());
        if (settings.showRetryButton()) {
            retryButton = new JButton(settings.getString(strings[10]));
            retryButton.setForeground(settings.getBorderColor());
        }
        cancelButton = new JButton(settings.getString(strings[6]));
        cancelButton.setForeground(settings.getBorderColor());
        setLayout(new BorderLayout());

        if (settings.showFileButtons()) {
            boolean disableButtons = true;
            renameButton = new JButton(settings.getString(strings[11]));
            deleteButton = new JButton(settings.getString(strings[5]));
            mkdirButton = new JButton(settings.getString(strings[3]));
            uploadButton = new JButton(settings.getString(strings[9]));
            renameButton.setBackground(settings.getPanelColor());
            deleteButton.setBackground(settings.getPanelColor());
            mkdirButton.setBackground(settings.getPanelColor());
            uploadButton.setBackground(settings.getPanelColor());
            renameButton.setForeground(settings.getBorderColor());
            deleteButton.setForeground(settings.getBorderColor());
            mkdirButton.setForeground(settings.getBorderColor());
            uploadButton.setForeground(settings.getBorderColor());
            JPanel fileButtonPanel = new JPanel(new FlowLayout());
            fileButtonPanel.add(renameButton);
            fileButtonPanel.add(deleteButton);
            fileButtonPanel.add(mkdirButton);
            fileButtonPanel.add(uploadButton);
            fileButtonPanel.setBackground(settings.getBackgroundColor());
            add(fileButtonPanel, strings[8]);

            if (this.settings.isListenerEnabled()) {
                renameButton.addActionListener(new FormActionListener(this));
                renameButton.addKeyListener(keyHandler);
                deleteButton.addActionListener(new ButtonActionListener(this));
                deleteButton.addKeyListener(keyHandler);
                mkdirButton.addActionListener(new DelegatingActionListener3(this));
                mkdirButton.addKeyListener(keyHandler);
                uploadButton.addActionListener(new ActionDelegate2(this));
                uploadButton.addKeyListener(keyHandler);
                treeListener = new TreeSelectionHandler(this);
                actionHandler = new DisableControlsListener(this);
                if (!ConnectionSettings.enableActions) {
                    disableButtons = false;
                }
            }
            if (disableButtons) {
                deleteButton.setEnabled(false);
                mkdirButton.setEnabled(false);
                uploadButton.setEnabled(false);
                renameButton.setEnabled(false);
            }
        }
        disconnectButton.setBackground(settings.getPanelColor());
        cancelButton.setBackground(settings.getPanelColor());
        if (retryButton != null) {
            retryButton.setBackground(settings.getPanelColor());
        }

        JPanel commandPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        commandPanel.add(disconnectButton);
        if (retryButton != null) {
            commandPanel.add(retryButton);
        }
        commandPanel.add(cancelButton);
        commandPanel.setBackground(settings.getBackgroundColor());
        add(commandPanel, strings[4]);
        cancelButton.addActionListener(new ForwardingActionListener(this));
        cancelButton.addKeyListener(keyHandler);
        disconnectButton.addActionListener(new ReconnectActionForwarder(this));
        disconnectButton.addKeyListener(keyHandler);
        if (retryButton != null) {
            retryButton.addActionListener(new HandlerActionListener(this));
            retryButton.addKeyListener(keyHandler);
        }
    }

    final void deleteFiles() {
        busyLock.setLocked(false);
        try {
            frame.confirmSave();
            JOptionPane.showMessageDialog(frame, settings.getString(strings[1]));
            busyLock.setBusy(false);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(frame, settings.getString(strings[0]) + " " + e.getMessage());
        }
        busyLock.setLocked(true);
    }

    final void refreshTree() {
        busyLock.setLocked(false);
        try {
            frame.getFileList().resetForm();
            frame.fileTree.createNode();
            busyLock.setBusy(false);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(frame, settings.getString(strings[2]) + " " + e.getMessage());
        }
        busyLock.setLocked(true);
    }

    final void removeEntry() {
        busyLock.setLocked(false);
        try {
            frame.fileTree.deleteNode();
            busyLock.setBusy(false);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(frame, settings.getString(strings[2]) + " " + e.getMessage());
        }
        busyLock.setLocked(true);
    }

    final void renameEntry() {
        busyLock.setLocked(false);
        try {
            TreePath path = frame.fileTree.getSelectedPath();
            frame.refreshList();
            frame.confirmSave();
            frame.fileTree.selectPath(path);
            busyLock.setBusy(false);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(frame, settings.getString(strings[2]) + " " + e.getMessage());
        }
        busyLock.setLocked(true);
    }

    final void reconnect() {
        busyLock.setLocked(false);
        try {
            frame.confirmSave();
            busyLock.setBusy(false);
            frame.confirmAndConnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        busyLock.setLocked(true);
    }

    final void hideWindow() {
        frame.setVisible(false);
        frame.dispose();
    }

    final void reinitialize() {
        busyLock.setLocked(false);
        try {
            frame.confirmSave();
            busyLock.setBusy(false);
            frame.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        busyLock.setLocked(true);
    }

    private boolean isValidForm(ConnectionSettings params) {
        boolean result = false;
        String protocol = params.getProtocol();
        if (protocol.equals(strings[15]) || protocol.equals(strings[13]) || protocol.equals(strings[14]) || protocol.equals(strings[12])) {
            String address = params.getHost();
            String name = params.getUser();
            String password = params.getPassword();
            String path = params.getRemotePath();
            result = params.isValid() && address != null && !address.trim().isEmpty() && name != null && !name.trim().isEmpty() && password != null && path != null;
        }
        return result;
    }

    public TransferDialog getFrame() {
        return frame;
    }

    public void setRetryEnabled(boolean value) {
        retryButton.setEnabled(value);
    }

    // Gives the listener classes access to the private form check.
    static boolean isValidForm(ActionPanel panel, ConnectionSettings params) {
        return panel.isValidForm(params);
    }

    private static char[] toXorChars(String source) {
        char[] result = source.toCharArray();
        if (result.length == 1) {
            result[0] = (char) (result[0] ^ (char) 0x7b);
        }
        return result;
    }

    private static String xorDecode(char[] argvalue) {
        char[] sourceChars = argvalue;
        int n = sourceChars.length;
        for (int m = 0; m < n; m++) {
            sourceChars[m] = (char) (sourceChars[m] ^ (char) (m % 5 == 0 ? (char) 0x64 : (m % 5 == 1) ? (char) 0x1b : (m % 5 == 2) ? (char) 0x5c : (m % 5 == 3) ? (char) 0x37 : (char) 0x7b));
        }
        return new String(sourceChars).intern();
    }
}
