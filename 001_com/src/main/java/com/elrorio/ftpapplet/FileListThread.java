package com.elrorio.ftpapplet;

import com.elrorio.ftp.FtpException;
import com.elrorio.ftp.FtpIoException;
import com.elrorio.ftp.FtpWriter;
import java.util.Vector;

public class FileListThread extends Thread {
    private FtpWriter writer;
    private FtpAppletPanel controller;
    private Vector items;
    private static String[] resourceStrings = {
        "".intern(),
        "".intern(),
        "".intern()
    };

    public FileListThread(FtpWriter writer, FtpAppletPanel controller, Vector selection) {
        this.writer = writer;
        this.controller = controller;
        this.items = selection;
    }

    public void run() {
        boolean isFtpException = false;
        boolean isIoException = false;

        try {
            this.controller.disableOtherMenus();
            this.controller.disableAllMenus();

            for (int i = 0; i < items.size(); i++) {
                if (this.controller.isCancelled()) {
                    break;
                }

                RemoteFile file = (RemoteFile) this.items.elementAt(i);

                if (file.isDirectory()) {
                    this.writer.processDirectory(file.getName());
                } else if (file.isSkipped()) {
                    this.controller.addLogLine(new StringBuffer(resourceStrings[0]).append(file.getName()).toString());
                } else {
                    this.writer.processFile(file.getName());
                }
            }

        } catch (FtpIoException ex) {
            isFtpException = true;
            isIoException = true;
        } catch (FtpException ex) {
            isFtpException = true;
        } finally {
            this.controller.disposeTransferDialog();
            this.controller.resetMenuStates();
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
