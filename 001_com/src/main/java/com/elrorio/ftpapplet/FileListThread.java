package com.elrorio.ftpapplet;

import com.elrorio.feed.parse.ConnectionException;
import com.elrorio.feed.parse.FtpIOException;
import com.elrorio.feed.parse.FileManager;
import java.util.Vector;

public class FileListThread extends Thread {
    private FileManager writer;
    private FtpAppletPanel controller;
    private Vector items;
    private static String[] resourceStrings = {
        "".intern(),
        "".intern(),
        "".intern()
    };

    public FileListThread(FileManager writer, FtpAppletPanel controller, Vector selection) {
        this.writer = writer;
        this.controller = controller;
        this.items = selection;
    }

    public void run() {
        boolean isFtpException = false;
        boolean isIoException = false;

        try {
            this.controller.disableLocalMenus();
            this.controller.disableAllMenus();

            for (int i = 0; i < items.size(); i++) {
                if (this.controller.isConnected()) {
                    break;
                }

                RemoteFile file = (RemoteFile) this.items.elementAt(i);

                if (file.isDirectory()) {
                    this.writer.deleteDirectory(file.getName());
                } else if (file.isSkipped()) {
                    this.controller.addLogLine(new StringBuffer(resourceStrings[0]).append(file.getName()).toString());
                } else {
                    this.writer.downloadFile(file.getName());
                }
            }

        } catch (FtpIOException ex) {
            isFtpException = true;
            isIoException = true;
        } catch (ConnectionException ex) {
            isFtpException = true;
        } finally {
            this.controller.closeProgressDialog();
            this.controller.resetAllMenus();
            this.controller.setHangupEnabled(true);
            this.controller.setNewFolderEnabled(true);
            this.controller.setDeleteEnabled(true);
            this.controller.startRefreshWorker();
        }

        if (isFtpException) {
            if (isIoException) {
                this.controller.showTransferError();
            } else {
                this.controller.showMessage(this.controller.getMessage(resourceStrings[2]), this.controller.getMessage(resourceStrings[1]));
            }
        }
    }
}
