/*
 * Event that carries a source and a label string and delivers itself through a listener's onEvent.
 */
package com.elrorio.inet;

public class LabeledNode extends DispatchableEvent {

    private String label;

    public LabeledNode(Object source, String label) {
        super(source);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void dispatch(TransferListener listener) {
        // A null listener is skipped, so dispatch does nothing in that case.
        if (listener != null)
            listener.onEvent(this);
    }
}
