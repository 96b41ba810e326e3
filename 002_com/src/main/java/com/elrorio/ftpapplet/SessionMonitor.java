package com.elrorio.ftpapplet;

/** Keeps the controller's session alive while it is connected. */
class SessionMonitor {
    private final FtpAppletController controller;

    SessionMonitor(FtpAppletController controller) {
        this.controller = controller;
    }

    void activate() {
        controller.startKeepAlive();
    }
}
