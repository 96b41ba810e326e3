package com.elrorio.feed.parse;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * This should be implemented to provide the client with the ability to
 * connect to various connection types.
 */
public abstract interface EventDispatcher {

    /**
     * This should establish the actual connection to the server.
     *
     * @param host the address of the remote  host.
     * @param port the port number of the connection.
     * @param protection the protection of the connection.
     * @param timeout the connection timeout.
     */
    public abstract void connect(String host, int port, int protection, 
                                 int timeout) throws ConnectionException;

    /**
     * This should tear down the actual connection to the server.
     *
     * @see #connect
     */
    public abstract void close();

    /**
     * This should indicate whether or not the client is still
     * connected to the server.
     */
    public abstract boolean isConnected();

    /**
     * This should return the input stream.
     *
     * @return <code>InputStream</code> for the connection.
     */
    public abstract InputStream getInputStream()
        throws ConnectionException;

    /**
     * This should return the output stream.
     *
     * @return <code>OutputStream</code> for the connection.
     */
    public abstract OutputStream getOutputStream()
        throws ConnectionException;

    /**
     * This should return a <code>String</code> that represents the server
     * host.
     *
     * @return server host <code>String</code>.
     */
    public abstract String getLocalHostName();

    /**
     * This should set the timeouts for the connection.
     *
     * @param connect connect timeout.
     * @param data data timeout.
     */
    public void accept(int connect, int data)
        throws ConnectionException;

    /**
     * This should set the buffer sizes for the connection.
     *
     * @param read read buffer size.
     * @param write write buffer size.
     */
    public void listen(int read, int write)
        throws ConnectionException;
}
