package com.elrorio.ftpapplet;

/**
 * What the controller does when the server refuses an operation for want of rights
 * (S3 answers 403): the user sees the error dialog and the remote list is read again,
 * so it shows what the server really holds.
 */
final class AuthorizationHandler {
    private AuthorizationHandler() {
    }

    static void handle(FtpAppletController controller) {
        controller.showConnectionError();
        controller.refreshRemote();
    }
}
