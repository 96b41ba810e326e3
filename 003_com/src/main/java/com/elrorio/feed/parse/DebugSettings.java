package com.elrorio.feed.parse;

/**
 * This class provides a default implementation of the <code>Listener</code>
 * interface that can be inherited if the user only wants to override
 * certain methods.  All the methods are empty.
 */
public class DebugSettings implements Listener {

    public static boolean enabled;

    // empty implementations for all methods

    public void onConnect(ValueEvent e) {
    }

    public void onDisconnect(StatusEvent e) {
    }

    public void onFileTransfer(UploadEvent e) {
    }

    public void onDirectory(DownloadEvent e) {
    }

    public void onTransferProgress(ProgressEvent e) {
    }

    public void onError(ListEvent e) {
    }

    public void onMessage(TokenEvent e) {
    }

    public void onLogin(ReplyReceivedEvent e) {
    }

    public void onStatus(ErrorEvent e) {
    }
}
