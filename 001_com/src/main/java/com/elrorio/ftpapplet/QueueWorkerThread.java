package com.elrorio.ftpapplet;

import app.events.ActionPayload;
import com.elrorio.ftp.FtpException;
import com.elrorio.ftp.FtpIoException;
import java.util.Vector;

public class QueueWorkerThread extends Thread {
    private FtpAppletPanel controller;
    private Vector items;
    private Vector processedItems;
    private static String[] resourceStrings = {
        "".intern(),
        "".intern(),
        "".intern()
    };

    public QueueWorkerThread(FtpAppletPanel controller, Vector files) {
        this.controller = controller;
        this.items = files;
        this.processedItems = new Vector();
    }

    public void run() {
        boolean isFtpException = false;
        boolean isIoException = false;
        this.controller.disableAllMenus();
        for (int i = 0; i < this.items.size(); i++) {
            ActionPayload payload;
            try {
                payload = (ActionPayload) this.items.elementAt(i);

                String name = payload.getName();

                // entries with this name are skipped
                if (name.equals(resourceStrings[1])) {
                    continue;
                }

                if (payload.isDirectory()) {
                    this.controller.client.processDirectory(name);
                    this.processedItems.addElement(payload);
                } else {
                    this.controller.client.processFile(name, true);
                    this.processedItems.addElement(payload);
                }
            } catch (FtpIoException ex) {
                isFtpException = true;
                isIoException = true;
                break;
            } catch (FtpException ex) {
                isFtpException = true;
            }
        }

        this.controller.refreshRemoteAsync();
        this.controller.setUploadEnabled(true);

        if (isFtpException) {
            if (isIoException) {
                this.controller.showTransferError();
            } else {
                this.controller.applySelection(this.processedItems, true);
                this.controller.updateMenusConnected();
                this.controller.showMessage(this.controller.getMessage(resourceStrings[0]), this.controller.getMessage(resourceStrings[2]));
            }
        } else {
            this.controller.applySelection(this.processedItems, true);
            this.controller.updateMenusConnected();
        }
    }
}
