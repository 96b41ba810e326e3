package com.elrorio.filetransfer;

import java.util.EventObject;

/**
 * An event of a {@link FileTransfer}; {@link #accept(FileTransferListener)} hands it to the listener method of its kind.
 */
public abstract class FileTransferEvent extends EventObject {
    public static boolean abortFlag;
    public static boolean controlFlag;
    public static boolean loopFlag;
    public static boolean singlePass;
    public static boolean stopAfterFirst;
    public static boolean stopEarly;

    public FileTransferEvent(FileTransfer source) {
        super(source);
    }

    public FileTransfer getTransfer() {
        return (FileTransfer) getSource();
    }

    public abstract void accept(FileTransferListener listener);
}
