package com.elrorio.ftpapplet;

import java.io.File;
import java.util.Vector;

import javax.swing.SwingWorker;

class ListFilesWorker extends SwingWorker<Boolean, Void>
{
    final java.util.Vector files;

    final FtpAppletController context;

    ListFilesWorker(FtpAppletController context, java.util.Vector files)
    {
        super();

        this.context = context;
        this.files = files;
    }

    @Override
    public Boolean doInBackground()
    {
        Vector v = null;

        context.showBusy();

        File rootFile = new File(context.getLocalPath().trim());
        File[] list = rootFile.listFiles();

        context.hideBusy();

        v = FtpAppletController.collectTransferItems(context, files, list);

        if (!v.isEmpty())
        {
            context.consolePanel.clearTables();

            new BulkTransferTask(context, v, context.getLocalPath().trim(), context.getRemotePathText().trim()).run();
        }

        context.refreshAfterTransfer();

        return true;
    }

}
