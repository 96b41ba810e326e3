package com.elrorio.ftpapplet;

/** Builds the applet on the event dispatch thread (run from {@link FtpApplet#init()}). */
class AppletInitTask implements Runnable {
    final FtpApplet applet;

    AppletInitTask(FtpApplet applet) {
        this.applet = applet;
    }

    @Override
    public void run() {
        applet.initApplet();
    }
}
