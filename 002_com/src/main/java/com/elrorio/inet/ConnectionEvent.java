package com.elrorio.inet;

import java.util.EventObject;

/**
 * Representation of a connection event.
 */
public class ConnectionEvent extends EventObject {

    /**
     * Creates a new ConnectionEvent object.
     * @param source its source
     */
    public ConnectionEvent(Object source) {
        super(source);
    }
}
