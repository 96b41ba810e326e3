package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream over data read through a connection. On close it completes the
 * transfer and, if requested, disconnects.
 */
public class ManagedInputStream extends InputStream {

    private Connection2 stream;
    private boolean releaseOnClose;
    private InputStream input;

    /**
     * @param connection The connection to read through
     * @param doInit     Whether to connect first
     * @param doRelease  Whether to disconnect when the stream is closed
     * @param hints      The name passed to the connection when opening the data
     * @param startPos   The offset passed to the connection when opening the data
     * @throws IOException   If an error occurs during I/O
     * @throws InetException If the connection reports an error
     */
    public ManagedInputStream(Connection2 connection, boolean doInit, boolean doRelease, String hints, long startPos)
            throws IOException, InetException {
        stream = connection;
        if (doInit)
            stream.connect();
        input = connection.getInputStream(hints, startPos);
        releaseOnClose = doRelease;
    }

    @Override
    public int read() throws IOException {
        return input.read();
    }

    @Override
    public int read(byte[] arrByte) throws IOException {
        return input.read(arrByte);
    }

    @Override
    public int read(byte[] arrByte, int startIndex, int nBytes) throws IOException {
        return input.read(arrByte, startIndex, nBytes);
    }

    @Override
    public void close() throws IOException {
        com.elrorio.IoUtils.closeQuietly(input);
        try {
            stream.completeTransfer();
        } catch (InetException e) {
        }
        if (releaseOnClose) {
            stream.disconnect();
        }
    }

    @Override
    public synchronized int available() throws IOException {
        return input.available();
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        return input.skip(n);
    }
}
