package com.elrorio.ftpapplet;

/** Shutdown hook of the applet: deletes the temporary files and the cached remote configuration. */
class ShutdownThread extends Thread {
    final FtpApplet applet;

    ShutdownThread(FtpApplet applet) {
        this.applet = applet;
    }

    @Override
    public void run() {
        FileHelper.deleteTempFiles();
        if (RemoteConfigStore.cached)
            RemoteConfigStore.deleteConfig();
    }
}
