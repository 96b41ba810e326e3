package com.elrorio.inet;

/**
 * Event: the current remote directory changed (name = the new directory).
 */
public class NamedNode extends DispatchableEvent {

    private String name;

    public NamedNode(Object source, String name) {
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
