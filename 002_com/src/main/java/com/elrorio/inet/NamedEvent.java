package com.elrorio.inet;

/**
 * Event of a client about its host (name = the host name).
 */
public class NamedEvent extends DispatchableEvent {

    private String name;

    public NamedEvent(Object source, String name) {
        super(source);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void dispatch(TransferListener listener) {
        if (listener != null) {
            listener.onEvent(this);
        }
    }
}
