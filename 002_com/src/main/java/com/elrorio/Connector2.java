package com.elrorio;

/**
 * Interface for opening and closing communication channels.
 * Implementation may add additional steps to channel opening, such as SSL handshakes.
 *
 */
public interface Connector2 {

    Connector2 DEFAULT = new NoOpListener();

    void connect(Connection channel) throws ConnectionException;

    void disconnect(Connection channel) throws ConnectionException;

}
