package com.elrorio.ftpapplet;

import java.util.EventListener;

/**
 * Listener for events of the underlying transfer.
 */
public interface TransferListener extends EventListener {

    public void stopAll(TransferEvent event);

    public void stopItem(TransferEvent event);
}
