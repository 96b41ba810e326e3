package com.elrorio.feed.parse;

import java.util.EventListener;

/**
 * This is the interface that handles all events that get
 * dispatched through the client.  This should be implemented
 * by the user application to decide which actions should be taken
 * when events are dispatched.
 */
public interface Listener extends EventListener {
  
    /** @see ValueEvent */
    void onConnect(ValueEvent e);
    /** @see StatusEvent */
    void onDisconnect(StatusEvent e);
    /** @see UploadEvent */
    void onFileTransfer(UploadEvent e);
    /** @see DownloadEvent */
    void onDirectory(DownloadEvent e);
    /** @see ProgressEvent */   
    void onTransferProgress(ProgressEvent e);
    /** @see ListEvent */   
    void onError(ListEvent e);
    /** @see TokenEvent */  
    void onMessage(TokenEvent e);
    /** @see ReplyReceivedEvent */
    void onLogin(ReplyReceivedEvent e);
    /** @see ErrorEvent */
    void onStatus(ErrorEvent e);
}
