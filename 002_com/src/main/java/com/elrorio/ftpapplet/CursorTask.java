package com.elrorio.ftpapplet;

import java.awt.Cursor;

class CursorTask implements Runnable{
    final FtpAppletController appContext;
    
    CursorTask(final FtpAppletController appContext) {
        this.appContext = appContext;
    }

    @Override
    public void run() {
        appContext.container.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        appContext.busyIndicator.handle(appContext);
    }
}
