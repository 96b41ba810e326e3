package com.elrorio;

/**
 * Describes a connection to a remote entity.
 *
 */
 
 
public interface ConnectionHandle<C extends Channel2> extends Connector<C> {
    /**
     * Resolves the address associated with this connection.
     *
     * @return the address of the connection
     */
    TransportAddress getAddress();

    /**
     * Connects.
     */
    C connect() throws ArchiveIOException;
}
