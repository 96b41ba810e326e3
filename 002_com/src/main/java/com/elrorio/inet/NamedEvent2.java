package com.elrorio.inet;

/**
 * Event: the client disconnected from its host (name = the host name).
 */
public class NamedEvent2 extends NamedEvent {

    public NamedEvent2(Object source, String name) {
        super(source, name);
    }

    @Override
    public void dispatch(TransferListener listener) {
        if (listener != null) {
            listener.onEvent(this);
        }
    }
}
