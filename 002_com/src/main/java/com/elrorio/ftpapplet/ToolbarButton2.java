package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button of {@link MainToolBar}; its index (home, back, forward, up, refresh, connect,
 * disconnect, stop, help) says which command of the controller it runs for the toolbar's pane.
 */
class ToolbarButton2 extends JButton implements Actionable {
    private final MainToolBar toolBar;
    private final int index;

    ToolbarButton2(ActionListener listener, MainToolBar toolBar, int index, ImageIcon icon, String tooltip) {
        super(icon);
        this.toolBar = toolBar;
        this.index = index;
        setToolTipText(tooltip);
        addActionListener(listener);
    }

    public void execute() {
        FtpAppletController app = toolBar.app;
        boolean local = toolBar.advanced;
        switch (index) {
        case 0:
            if (local) {
                app.changeLocalDirectory(FtpApplet.getHomeDirectory());
            } else {
                app.changeRemoteDirectory(app.getSettings().getStartDirectory());
            }
            break;
        case 3:
            if (local) {
                File parent = new File(app.getLocalDirectoryText()).getParentFile();
                if (parent != null) {
                    app.changeLocalDirectory(parent);
                }
            } else {
                app.changeRemoteDirectory(FtpAppletController.STRINGS[6]);
            }
            break;
        case 4:
            if (local) {
                app.refreshLocal();
            } else {
                app.refreshRemote();
            }
            break;
        case 5:
            app.startConnectionThread();
            break;
        case 6:
            app.disconnect();
            break;
        case 7:
            app.cancelTransfer();
            break;
        case 8:
            app.showAbout();
            break;
        default:
            // back and forward: the controller keeps no history of directories to step through
            break;
        }
    }
}
