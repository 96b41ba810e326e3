package com.elrorio.ftpapplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.PrintStream;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class FileLoader extends JPanel {

    private static final long MAX_LOG_SIZE = 1024 * 1024 * 20;
    FtpAppletController app;
    JTable uploadTable = null;
    JTable downloadTable = null;
    JTable remoteTable = null;
    private FileTableModel uploadModel = null;
    private FileTableModel downloadModel = null;
    private FileTableModel remoteModel = null;
    TransferExecutor queue = null;
    ContextMenu2 popupMenu = null;
    JTextArea logArea = null;
    private LogTextStream logStream;
    private boolean enabled = true;
    JTabbedPane tabs;

    public FileLoader(FtpAppletController app) {
        super();
        setLayout(new GridLayout(1, 0));
        this.app = app;
        this.initLayout();
    }

    /**
     * Lays out the components of this panel
     */
    private void initLayout() {

        createLogArea();
        createLogMenu();

        setLayout(new BorderLayout());
        if (app.isTabPaneShown()) {
            add(createTabbedPane(), strings[0]);
            setPreferredSize(new Dimension(getPreferredSize().width, app.getRowHeight()));
        }
        setBackground(app.getBackgroundColor());
    }

    private JTabbedPane createTabbedPane() {
        JTabbedPane pane = new JTabbedPane(JTabbedPane.TOP);
        pane.setForeground(app.getAccentColor());
        pane.setBackground(app.getBackgroundColor());
        JComponent transferPanel = createTransferTabs();
        if (app.isTransferTabShown()) {
            pane.addTab(app.getString(strings[2]), transferPanel);
        }
        JComponent logPanel = createLogPanel();
        if (app.isLogTabShown()) {
            pane.addTab(app.getString(strings[1]), logPanel);
        }
        return pane;
    }

    private void createLogMenu() {
        TextAreaCommandListener menuListener = new TextAreaCommandListener(logArea);

        popupMenu = new ContextMenu2();

        JMenuItem copyAll = new JMenuItem(app.getResources().lookup(strings[6]));
        copyAll.setActionCommand(strings[7]);
        copyAll.addActionListener(menuListener);
        popupMenu.add(copyAll);

        JMenuItem saveLog = new JMenuItem(app.getResources().lookup(strings[8]));
        saveLog.setActionCommand(strings[9]);
        saveLog.addActionListener(menuListener);
        popupMenu.add(saveLog);
    }

    private void createLogArea() {
        logArea = new JTextArea();
        logArea.setOpaque(true);
        logArea.setBackground(app.getForegroundColor());
        logArea.setForeground(app.getTextColor());
        logArea.setLineWrap(false);
        logArea.setVisible(true);
        logArea.setEditable(false);
        logArea.setWrapStyleWord(true);
        logArea.addMouseListener(new PopupTriggerListener2(this));
    }

    /**
     * @return the panel holding the log text area
     */
    private JComponent createLogPanel() {
        JPanel panel = new JPanel();
        panel.setBackground(app.getBackgroundColor());
        panel.setLayout(new BorderLayout());
        logStream = new LogTextStream(logArea, true);
        JScrollPane pane = new JScrollPane(logArea);
        pane.setBorder(BorderFactory.createEmptyBorder());
        panel.add(pane, strings[0]);

        return panel;

    }

    /**
     * @return the transfer tabs
     */
    private JComponent createTransferTabs() {

        tabs = new JTabbedPane(JTabbedPane.BOTTOM);
        tabs.setBackground(app.getBackgroundColor());
        tabs.setForeground(app.getAccentColor());

        // create some table models
        uploadModel = new FileTableModel(app);
        uploadModel.addTableModelListener(new FirstTabTitleListener(FileLoader.this));
        downloadModel = new FileTableModel(app);
        downloadModel.addTableModelListener(new SecondTabTitleListener(FileLoader.this));
        remoteModel = new FileTableModel(app);
        remoteModel.addTableModelListener(new TableTitleUpdater(FileLoader.this));

        queue = new TransferExecutor(app, uploadModel, downloadModel, remoteModel);
        TransferPanel transferPanel = new TransferPanel(app.getResources(), queue);
        queue.setPopupMenu(transferPanel);

        RightClickListener rightClick = new RightClickListener(FileLoader.this);

        Component c1 = createUploadPane(rightClick);
        tabs.insertTab(app.getString(strings[4]), null, c1, null, 0);
        Component c = createDownloadPane(rightClick);
        tabs.insertTab(app.getString(strings[5]), null, c, null, 1);

        Component c2 = createRemotePane(rightClick);
        tabs.insertTab(app.getString(strings[3]), null, c2, null, 2);

        if (!app.isUploadTabShown()) {
            tabs.removeTabAt(0);
        }
        if (!app.isRemoteTabShown()) {
            if (tabs.getTabCount() == 2) {
                tabs.removeTabAt(1);
                if (!TransferItem.enabled) {
                    return tabs;
                }
            }
            if (tabs.getTabCount() == 1) {
                tabs.removeTabAt(0);
            }
        }

        return tabs;
    }

    public JTable getDownloadTable() {
        return downloadTable;
    }

    public JTable getUploadTable() {
        return downloadTable;
    }

    public JTable getRemoteTable() {
        return remoteTable;
    }

    private JScrollPane createRemotePane(MouseListener rightClick) {
        remoteTable = new JTable(remoteModel);
        remoteTable.addMouseListener(rightClick);
        remoteTable.setRowSelectionAllowed(true);
        remoteTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        remoteTable.getColumnModel().getColumn(1).setCellRenderer(new NodeCellRenderer());

        // wrap the tables in a scrollpane
        JScrollPane scrollPane = new JScrollPane(remoteTable);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setBackground(app.getBackgroundColor());
        return scrollPane;
    }

    private JScrollPane createDownloadPane(MouseListener rightClick) {
        downloadTable = new JTable(downloadModel);
        downloadTable.addMouseListener(rightClick);
        downloadTable.setRowSelectionAllowed(true);
        downloadTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        downloadTable.getColumnModel().getColumn(1).setCellRenderer(new NodeCellRenderer());

        // wrap the tables in a scrollpane
        JScrollPane scrollPane = new JScrollPane(downloadTable);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setBackground(app.getBackgroundColor());
        return scrollPane;
    }

    private JScrollPane createUploadPane(MouseListener rightClick) {
        uploadTable = new JTable(uploadModel);
        uploadTable.addMouseListener(rightClick);
        uploadTable.setRowSelectionAllowed(true);
        uploadTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        uploadTable.getColumnModel().getColumn(1).setCellRenderer(new NodeCellRenderer());
        uploadTable.getColumnModel().getColumn(3).setCellRenderer(new EntryCellRenderer());
        uploadTable.setRowHeight(50);
        uploadTable.setShowVerticalLines(false);

        // wrap the tables in a scrollpane
        JScrollPane scrollPane = new JScrollPane(uploadTable);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setBackground(app.getBackgroundColor());
        return scrollPane;
    }

    /**
     * synchronized method for display table update
     */
    public synchronized void refreshTables() {
        uploadTable.invalidate();
        uploadTable.revalidate();
        uploadTable.repaint();
        downloadTable.invalidate();
        downloadTable.revalidate();
        downloadTable.repaint();
    }

    /**
     * Synchronized method for appending log messages
     */
    public synchronized void appendLog(String message) {
        SwingUtilities.invokeLater(new AppendMessageTask(FileLoader.this, message));
    }

    /**
     * Clears the log area and sets whether the log stream writes to it
     */
    public synchronized void resetLog(boolean autoScroll) {
        logStream.setAutoScroll(autoScroll);
        logArea.setText("");
    }

    /**
     * @return the System.out analog for log messages
     */
    public PrintStream getLogStream() {
        return logStream;
    }

    /**
     * @return whether this panel is flagged as "enabled" or not
     */
    public synchronized boolean isPanelEnabled() {
        return enabled;
    }

    public synchronized void setPanelEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * clear all the tables
     */
    public synchronized void clearTables() {
        uploadModel.clear();
        downloadModel.clear();
        remoteModel.clear();
    }

    /**
     * @return the upload table model
     */
    public FileTableModel getUploadModel() {
        return uploadModel;
    }

    /**
     * @return the download table model
     */
    public FileTableModel getDownloadModel() {
        return downloadModel;
    }

    /**
     * @return the transfer queue
     */
    public TransferExecutor getQueue() {
        return queue;
    }

    /**
     * Submits a FileLoadTask for the given file to the EDT
     */
    public void openFile(File file) {
        SwingUtilities.invokeLater(new FileLoadTask(FileLoader.this, file));
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            int xor = 0x40;
            chars[0] = (char) (chars[0] ^ xor);
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            char c = chars[i];
            switch (i % 5) {
                case 0:
                    c = (char) (c ^ 27);
                    break;
                case 1:
                    c = (char) (c ^ 37);
                    break;
                case 2:
                    c = (char) (c ^ 9);
                    break;
                case 3:
                    c = (char) (c ^ 12);
                    break;
                default:
                    c = (char) (c ^ 64);
            }
            chars[i] = c;
        }
        return new String(chars).intern();
    }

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
            xorDecode(toXorChars(""))
    };

    // Callers' names for the members above.
    public PrintStream getPrintStream() { return getLogStream(); }
    public void setBusy(boolean busy) { setPanelEnabled(busy); }
    public void setConnected(boolean connected) { setPanelEnabled(connected); }
    public void refresh() { refreshTables(); }
    public void reset() { clearTables(); }
    public TransferExecutor getExecutor() { return getQueue(); }
    public void log(String message) { appendLog(message); }
    public void appendMessage(String message) { appendLog(message); }
    public void showMessage(String message) { appendLog(message); }
    public void showLogFile(File file) { openFile(file); }
}
