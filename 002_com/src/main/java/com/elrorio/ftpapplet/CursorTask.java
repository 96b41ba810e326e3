package com.elrorio.ftpapplet;

import java.awt.Cursor;

class CursorTask implements Runnable{
    final AppContext appContext;
    
    CursorTask(final AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void run() {
        appContext.rootPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        appContext.handler.handle(appContext);
    }
}
