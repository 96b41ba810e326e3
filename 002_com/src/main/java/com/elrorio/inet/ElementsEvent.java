package com.elrorio.inet;

import java.util.Enumeration;

public class ElementsEvent extends DispatchableEvent {

    private Enumeration elements;

    public ElementsEvent(Object source, Enumeration elements) {
        super(source);
        this.elements = elements;
    }

    public Enumeration getElements() {
        return this.elements;
    }

    @Override
    public void dispatch(TransferListener listener) {
        if (listener != null) {
            listener.onEvent(this);
        }
    }
}
