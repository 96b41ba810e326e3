package com.elrorio.ftpapplet;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingWorker;

class FileTransferWorker2 extends SwingWorker<Boolean, Void> {

    final Vector files;
    final FtpAppletController context;

    FileTransferWorker2(FtpAppletController context, Vector files) {
        super();
        this.context = context;
        this.files = files;
    }

    @Override
    public Boolean doInBackground() {
        try {
            context.showBusy();
            if (!context.fileTransfer.isConnected()) {
                context.fileTransfer.connect();
            }
            Enumeration e = context.fileTransfer.listDirectory();
            context.hideBusy();
            Vector dirNodes = context.collectUploadNodes(files, e);
            if (!dirNodes.isEmpty()) {
                context.consolePanel.clearTables();
                new FileUploadTask(context, dirNodes, context.getLocalPath().trim(), context.getRemotePathText().trim()).run();
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        context.isRunning();
        return true;
    }
}
