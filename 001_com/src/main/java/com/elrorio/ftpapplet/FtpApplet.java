package com.elrorio.ftpapplet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * The AWT FTP applet. It creates the controller {@link FtpAppletPanel}, builds the user
 * interface from its parameters (a local and a remote list with their path fields, a toolbar,
 * the binary/ASCII switch and the session log) and hands every piece to the controller
 * through its setters. Toolbar buttons and switches are {@link Cancellable}s: the applet runs
 * their command when they are pressed.
 * <p>
 * Parameters (all optional): host, port, user, password, passive, directory (remote start
 * folder), localdir, localfile (uploaded after login), restrict (lock the session to the
 * start folder), lockmode (hide the binary/ASCII switch), proxyhost, proxyport, timeout
 * (seconds), filter (comma separated file endings shown), remoteshow / remotehide (comma
 * separated remote folder names shown only / hidden), helpurl, helppage, info, alternate,
 * messages and defaults (URLs of properties files, relative to the code base), the colours
 * bgcolor, fgcolor, buttonbg, buttonfg, listbg, listfg, fieldbg, fieldfg, selection,
 * progressbg, progressfg (as #rrggbb), and the flags showhidden, log (true/false).
 */
public class FtpApplet extends Applet implements ActionListener, ItemListener {
    /** Whether the alternate texts are shown. */
    public boolean alternate;
    /** The text of the information box. */
    public String infoText;

    private FtpAppletPanel panel;
    private TextField localPath;
    private TextField remotePath;

    public static File getLocalRoot() {
        File[] roots = File.listRoots();
        return roots != null && roots.length > 0 ? roots[0] : new File(File.separator);
    }

    public static File getDefaultDirectory() {
        return new File(System.getProperty("user.home"));
    }

    public static Image loadImage(byte[] data) {
        return Toolkit.getDefaultToolkit().createImage(data);
    }

    public void init() {
        alternate = flag("alternate", false);
        infoText = getParameter("info");
        panel = new FtpAppletPanel();
        panel.setApplet(this);
        panel.setMessages(properties("messages"));
        panel.setDefaultParameters(properties("defaults"));
        colours();
        panel.setFlagVb(flag("showhidden", false));
        panel.setFlagSb(flag("log", true));
        panel.setAppletTitle(getParameter("filter"));
        panel.setRenameSource(getParameter("remoteshow"));
        panel.setMoveTarget(getParameter("remotehide"));
        panel.setHelpUrl(getParameter("helpurl"));
        panel.setRemoteDirectory(getParameter("helppage"));
        String timeout = getParameter("timeout");
        if (timeout != null) {
            try {
                panel.setTimeout(Integer.parseInt(timeout.trim()));
            } catch (NumberFormatException e) {
                // keep the panel's own timeout
            }
        }

        ConnectionSettings settings = new ConnectionSettings(panel, getParameter("host"),
                getParameter("user"), getParameter("password"), number("port", 21),
                flag("passive", true), getParameter("directory"), null, false, null, false, null, false);
        settings.setLocalFile(getParameter("localfile"));
        settings.setRestrictToStartDirectory(flag("restrict", false));
        settings.setTransferModeLocked(flag("lockmode", false));
        if (getParameter("proxyhost") != null) {
            settings.setProxyHost(getParameter("proxyhost"));
            settings.setProxyPort(number("proxyport", 1080));
            settings.setProxyEnabled(true);
        }

        setLayout(new BorderLayout());
        Panel toolbar = new Panel(new FlowLayout(FlowLayout.LEFT));
        ConnectItem connect = new ConnectItem(this, panel, "Connect");
        DisconnectItem disconnect = new DisconnectItem(this, panel, "Disconnect");
        RefreshItem refresh = new RefreshItem(this, panel, "Refresh");
        AbortItem abort = new AbortItem(this, panel, "Abort");
        TransferItem upload = new TransferItem(this, panel, "Upload", true);
        TransferItem download = new TransferItem(this, panel, "Download", false);
        FileItem renameRemote = new FileItem(this, panel, "Rename", true);
        FileItem renameLocal = new FileItem(this, panel, "Rename", false);
        FolderItem deleteRemote = new FolderItem(this, panel, "Delete", true);
        FolderItem deleteLocal = new FolderItem(this, panel, "Delete", false);
        StopItem folderRemote = new StopItem(this, panel, "New folder", true);
        StopItem folderLocal = new StopItem(this, panel, "New folder", false);
        panel.setConnectMenuItem(connect);
        panel.setDisconnectMenuItem(disconnect);
        panel.setHandleM(refresh);
        panel.setHandleH(abort);
        panel.setUploadItem(upload);
        panel.setDownloadItem(download);
        panel.setRenameItem(renameRemote);
        panel.setMoveItem(renameLocal);
        panel.setNewFolderItem(deleteRemote);
        panel.setDeleteItem(deleteLocal);
        panel.setCancelItem(folderRemote);
        panel.setStopItem(folderLocal);
        CheckboxGroup mode = new CheckboxGroup();
        PauseItem binary = new PauseItem(this, mode, panel);
        ResumeItem ascii = new ResumeItem(this, mode, panel);
        HelpLink help = new HelpLink(this, panel, "Help");
        toolbar.add(connect);
        toolbar.add(disconnect);
        toolbar.add(refresh);
        toolbar.add(abort);
        toolbar.add(binary);
        toolbar.add(ascii);
        toolbar.add(help);
        add(toolbar, BorderLayout.NORTH);

        Panel lists = new Panel(new GridLayout(1, 2, 5, 0));
        localPath = new TextField();
        localPath.addActionListener(this);
        panel.setLocalListener(localPath);
        LocalBrowser localBrowser = new LocalBrowser(panel);
        lists.add(side(localPath, localBrowser, new ThemedButton[] {upload, renameLocal, deleteLocal, folderLocal}));
        remotePath = new TextField();
        remotePath.addActionListener(this);
        panel.setRemoteListener(remotePath);
        FileListPanel2 remoteBrowser = new FileListPanel2(panel);
        lists.add(side(remotePath, remoteBrowser, new ThemedButton[] {download, renameRemote, deleteRemote, folderRemote}));
        add(lists, BorderLayout.CENTER);

        TextArea log = new TextArea(6, 60);
        log.setEditable(false);
        panel.setFileListListener(log);
        add(log, BorderLayout.SOUTH);

        panel.setMenuState(false);
        panel.changeLocalDirectory(localDirectory());
    }

    public void stop() {
        if (panel != null) {
            panel.resetState();
        }
    }

    public void destroy() {
        if (panel != null) {
            panel.disconnectAndRefresh();
        }
    }

    /** Runs the command of a pressed toolbar button, or follows a path typed into a path field. */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof Cancellable) {
            ((Cancellable) source).cancel();
        } else if (source == localPath) {
            panel.changeLocalDirectory(new File(localPath.getText()));
        } else if (source == remotePath) {
            panel.selectEntry(remotePath.getText());
        }
    }

    /** Runs the command of the binary/ASCII switch that was selected. */
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED && e.getSource() instanceof Cancellable) {
            ((Cancellable) e.getSource()).cancel();
        }
    }

    FtpAppletPanel getPanel() {
        return panel;
    }

    private Panel side(TextField path, java.awt.Component list, ThemedButton[] buttons) {
        Panel side = new Panel(new BorderLayout());
        side.add(path, BorderLayout.NORTH);
        side.add(list, BorderLayout.CENTER);
        Panel row = new Panel(new FlowLayout(FlowLayout.LEFT));
        for (int i = 0; i < buttons.length; i++) {
            row.add(buttons[i]);
        }
        side.add(row, BorderLayout.SOUTH);
        return side;
    }

    private File localDirectory() {
        String dir = getParameter("localdir");
        return dir != null ? new File(dir) : getDefaultDirectory();
    }

    private void colours() {
        panel.setColorZ(colour("bgcolor"));
        panel.setColorY(colour("fgcolor"));
        panel.setColorW(colour("buttonbg"));
        panel.setColorX(colour("buttonfg"));
        panel.setColorAb(colour("fieldbg"));
        panel.setColorBb(colour("fieldfg"));
        panel.setColorT(colour("listbg"));
        panel.setColorU(colour("listfg"));
        panel.setColorV(colour("selection"));
        panel.setColorGb(colour("progressbg"));
        panel.setColorHb(colour("progressfg"));
    }

    private Color colour(String name) {
        String value = getParameter(name);
        if (value == null) {
            return null;
        }
        try {
            return Color.decode(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean flag(String name, boolean fallback) {
        String value = getParameter(name);
        return value == null ? fallback : Boolean.valueOf(value.trim()).booleanValue();
    }

    private int number(String name, int fallback) {
        String value = getParameter(name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Properties properties(String name) {
        Properties properties = new Properties();
        String value = getParameter(name);
        if (value != null) {
            try {
                InputStream in = new URL(getCodeBase(), value).openStream();
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                showStatus(e.toString());
            }
        }
        return properties;
    }
}
