package com.elrorio.inet;

import java.util.EventObject;

public abstract class DispatchableEvent extends EventObject {

    public static boolean enabled = false;

    protected DispatchableEvent(Object source) {
        super(source);
    }

    public abstract void dispatch(TransferListener listener);

}
