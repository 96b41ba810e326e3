package com.elrorio.ftpapplet;

import java.util.EventObject;

public class TransferEvent extends EventObject {

    private TransferItem info;

    protected TransferEvent(Object source, TransferItem info) {
        super(source);
        this.info = info;
    }

    /**
     * @return the event info.
     */
    public TransferItem getInfo() {
        return info;
    }

    public String getName() {
        return info.getLocalPath();
    }

    public String getPath() {
        return info.getRemotePath();
    }

    public int getSize() {
        return info.getType();
    }

}
