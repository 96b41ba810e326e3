/*
 * A remote file list for the host panel. It registers itself with the host as the remote browser,
 * takes its colours from the host and listens to its own action and key events. Refreshing starts
 * a RemoteRefreshThread with the host and this list, while entries and currentPath are plain
 * holders that other code reads and writes. Activating an entry passes its text to
 * host.selectEntry. Selection changes enable or disable the host's hangup, new folder and delete
 * controls together, turning them off when nothing is selected or when the single selected entry
 * equals rootName.
 */
package com.elrorio.ftpapplet;

import app.events.ActionPayload;
import app.events.CommandEvent;
import app.events.ListView;
import com.elrorio.feed.parse.DebugSettings;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

public class FileListPanel2 extends ListView implements ActionListener, KeyListener {
    private FtpAppletPanel host;
    /**
     * This class never reads entries or currentPath itself; they are only set and returned through
     * the accessors below.
     */
    private Enumeration entries;
    private String currentPath;
    // GIF image data for the list icon
    private byte[] iconData = new byte[]{
            71, 73, 70, 56, 57, 97, 18, 0, 16, 0,
            -111, 0, 0, -124, -122, -124, 0, 0, 0, -58,
            -57, -58, -1, -1, -1, 33, -7, 4, 0, 0,
            0, 0, 0, 44, 0, 0, 0, 0, 18, 0,
            16, 0, 0, 2, 58, -100, -113, -87, -53, 38,
            15, 29, 124, 104, -118, 97, -29, 1, 28, 4,
            -4, 116, 28, 18, -108, 31, -28, -103, 31, 19,
            6, 2, -48, 28, 97, 24, 75, -18, 91, -53,
            111, 0, 39, 25, 10, -48, 72, 44, -100, 27,
            101, 35, 42, -14, 68, 36, 85, -55, -32, -52,
            73, -91, 5, 0, 59};
    /**
     * Text of the one entry that, when it is the only one selected, turns the host's controls off.
     * The static block below builds it.
     */
    private static String rootName;

    static {
        // Each character is XORed with one of five keys cycled by position modulo 5, and the
        // result is interned.
        char[] cArray = "".toCharArray();
        for (int i = 0; i < cArray.length; ++i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 14;
                    break;
            }
            cArray[i] = (char) (cArray[i] ^ key);
        }
        rootName = new String(cArray).intern();
    }

    public FileListPanel2(FtpAppletPanel host) {
        super();
        // debugFlag is read once here. That value picks the colour branch, and when
        // DebugSettings.enabled is set its inverse is written back to the static
        // FtpAppletPanel.debugFlag, which every class reading the flag then sees.
        boolean flag = FtpAppletPanel.debugFlag;
        setMultipleSelection(true);
        setDisplayStyle(7);
        setHeaderVisible(false);
        this.host = host;
        Image image = FtpApplet.loadImage(iconData);
        // Two empty icon slots come first, so the loaded image is the third icon added.
        addIcon((Image) null);
        addIcon((Image) null);
        addIcon(image);
        host.setRemoteBrowser(this);
        setSortEnabled(true);
        addActionListener(this);
        addKeyListener(this);
        // Each host colour is applied only when non-null, so the list keeps its own default for
        // any colour the host leaves unset. Colour Z sets both the border and the line colour.
        Color color = host.getColorW();
        if (flag) {
            setLineColor(color);
        } else {
            if (color != null)
                setBackground(host.getColorW());
            color = host.getColorX();
            if (color != null)
                setForeground(host.getColorX());
            color = host.getColorY();
            if (color != null)
                setSelectionBackground(color);
            color = host.getColorZ();
            if (color != null) {
                setBorderColor(color);
                setLineColor(color);
            }
        }
        if (DebugSettings.enabled) {
            FtpAppletPanel.debugFlag = !flag;
        }
    }

    protected Adjustable createScrollbar(int orientation) {
        return new Scrollbar(orientation);
    }

    public void refresh() {
        // Each call starts a fresh thread and returns at once; the list is updated from that
        // thread.
        new RemoteRefreshThread(this.host, this).start();
    }

    public Enumeration getEntries() {
        return this.entries;
    }

    public String getCurrentPath() {
        return this.currentPath;
    }

    public void setEntries(Enumeration enumeration) {
        this.entries = enumeration;
    }

    public void setCurrentPath(String string) {
        this.currentPath = string;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // With debugFlag off, events that are not CommandEvents are ignored.
        if (!FtpAppletPanel.debugFlag && !(actionEvent instanceof CommandEvent)) {
            return;
        }
        CommandEvent commandEvent = (CommandEvent) actionEvent;
        int n = actionEvent.getID();
        requestFocus();
        if (FtpAppletPanel.debugFlag) {
            if (n == 60) {
                n = this.selectedEntries.size();
            }
        } else if (n == 60) {
            // ID 60 selects the entry on the host only for payload types 0 and 2, and skips the
            // enable logic below.
            ActionPayload actionPayload = commandEvent.getPayload();
            if (actionPayload.getType() == 0 || actionPayload.getType() == 2) {
                this.host.selectEntry(actionPayload.getText());
            }
            return;
        } else if (n == 62 || n == 59 || n == 51) {
            // selection changed: update the controls from the number of selected entries
            n = this.selectedEntries.size();
        } else {
            // ID 54 with payload type 0 is marked consumed before the entry is selected. Every
            // other ID returns without touching the controls.
            if (n == 54) {
                ActionPayload actionPayload = commandEvent.getPayload();
                if (actionPayload.getType() != 0) return;
                commandEvent.setConsumed(true);
                this.host.selectEntry(actionPayload.getText());
            }
            return;
        }
        // Example: two selected entries give n = 2, which enables the controls here. The
        // single-entry case is handled only after this test.
        if (!FtpAppletPanel.debugFlag && n > 1) {
            this.setControlsEnabled(true);
            return;
        }
        if (n == 1) {
            // The cast assumes selectedEntries holds ActionPayload objects.
            ActionPayload actionPayload = (ActionPayload) this.selectedEntries.elementAt(0);
            if (!FtpAppletPanel.debugFlag) {
                if (!actionPayload.getText().equals(rootName)) {
                    this.setControlsEnabled(true);
                    return;
                }
                this.setControlsEnabled(false);
            }
            return;
        }
        // With debugFlag off, n is the selection count, so only an empty selection reaches this
        // line.
        this.setControlsEnabled(false);
    }

    /**
     * The hangup, new folder and delete controls are always switched together with the same value.
     */
    private void setControlsEnabled(boolean bl) {
        this.host.setHangupEnabled(bl);
        this.host.setNewFolderEnabled(bl);
        this.host.setDeleteEnabled(bl);
    }

    public void keyReleased(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        if (!FtpAppletPanel.debugFlag) {
            // 127 is the Delete key
            if (keyCode != 127) {
                super.keyReleased(keyEvent);
                return;
            }
            // The key code is reused as a 1/0 flag, so a Delete key opens the remote directory
            // dialog only when host.isMenuEnabledK() returns true.
            keyCode = this.host.isMenuEnabledK() ? 1 : 0;
        }
        if (keyCode == 0) {
            return;
        }
        this.host.showRemoteDirectoryDialog();
    }
}
