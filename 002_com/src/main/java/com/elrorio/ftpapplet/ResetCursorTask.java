package com.elrorio.ftpapplet;

import java.awt.Cursor;

class ResetCursorTask implements Runnable {
    final FtpAppletController outer;

    ResetCursorTask(FtpAppletController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.statusIndicator.reset();
        this.outer.mainComponent.setCursor(Cursor.getPredefinedCursor(0));
    }
}
