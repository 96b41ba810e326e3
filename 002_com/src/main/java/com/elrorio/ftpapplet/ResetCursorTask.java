package com.elrorio.ftpapplet;

import java.awt.Cursor;

class ResetCursorTask implements Runnable {
    final FtpAppletController outer;

    ResetCursorTask(FtpAppletController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.busyIndicator.reset();
        this.outer.container.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
