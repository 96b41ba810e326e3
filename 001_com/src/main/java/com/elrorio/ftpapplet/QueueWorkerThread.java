package com.elrorio.ftpapplet;

import app.events.ActionPayload;
import com.elrorio.feed.parse.ConnectionException;
import com.elrorio.feed.parse.FtpIOException;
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
                    this.controller.client.setPermissions(name, true);
                    this.processedItems.addElement(payload);
                } else {
                    this.controller.client.deleteFile(name);
                    this.processedItems.addElement(payload);
                }
            } catch (FtpIOException ex) {
                isFtpException = true;
                isIoException = true;
                break;
            } catch (ConnectionException ex) {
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
