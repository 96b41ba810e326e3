package com.elrorio.inet;

/**
 * Event: the current remote directory changed (name = the new directory).
 */
public class NamedNode extends NamedEvent {

    public NamedNode(Object source, String name) {
        super(source, name);
    }

    @Override
    public void dispatch(TransferListener listener) {
        if (listener != null) {
            listener.onEvent(this);
        }
    }
}
