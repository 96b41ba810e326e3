package com.elrorio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;

/**
 * Wraps an OutputStream with an {@link javax.net.ssl.SSLEngine}, and functionality for writing
 * bytes from some {@link java.nio.ByteBuffer} to the stream.
 * <p/>
 *
 */
class SslOutputChannel {

    ///// PRIVATE FIELDS /////
    private final SSLEngine engine;
    private final WritableByteChannel channel;
    private ByteBuffer netBuffer;
    private SSLEngineResult result;
    private boolean closed;

    /**
     * Constructs a new SslOutputChannel with the given engine and output stream.
     *
     * @param engine the SSLEngine to use for encrypting data
     * @param rawOut the output stream to send encrypted data to
     */
    SslOutputChannel(SSLEngine engine, OutputStream rawOut) {
        this.engine = engine;
        this.channel = Channels.newChannel(rawOut);
        this.netBuffer = SslBuffers.BufferFactory.allocate(this.engine);
    }

    /**
     * Encrypts the data in the given buffer and writes it to the output stream.
     *
     * @param buf the buffer data to encrypt and send
     * @throws IOException if an error occurs writing data to the output stream
     */
    public synchronized void write(ByteBuffer buf) throws IOException {
        wrapAll(buf);
        flushNetBuffer();
    }

    /**
     * @return true if the engine is reporting CLOSED, false otherwise
     */
    public boolean isClosed() {
        return closed;
    }

    /**
     * Wraps all of the data in the given buffer.
     *
     * @param buf the user data
     * @throws SSLException if an error occurs wrapping the data
     */
    private void wrapAll(ByteBuffer buf) throws SSLException {
        netBuffer.clear();
        do {
            wrap(buf);
            if (isBufferOverflow()) {
                expandNetBuffer();
            }
        } while (isBufferOverflow());
        checkClosed();
    }

    /**
     * Flushes data from the net buffer to the destination output stream
     *
     * @throws IOException if an error occurs writing data to the output stream
     */
    private void flushNetBuffer() throws IOException {
        if (netBuffer.hasRemaining()) {
            channel.write(netBuffer);
        }
    }

    /**
     * Wraps application data into the net buffer
     *
     * @param buf the application data to wrap
     * @throws SSLException if an error occurs wrapping the data
     */
    private void wrap(ByteBuffer buf) throws SSLException {
        result = engine.wrap(buf, netBuffer);
        netBuffer.flip();
    }

    /**
     * @return true if the current result code is {@link javax.net.ssl.SSLEngineResult.Status#BUFFER_OVERFLOW}
     */
    private boolean isBufferOverflow() {
        return result.getStatus() == SSLEngineResult.Status.BUFFER_OVERFLOW;
    }

    /**
     * Expands the size of net buffer capacity
     */
    private void expandNetBuffer() {
        netBuffer = SslBuffers.BufferFactory.enlarge(engine, netBuffer);
    }

    /**
     * If closed, set {@link #closed} flag to true
     */
    private void checkClosed() {
        if (result.getStatus() == SSLEngineResult.Status.CLOSED) {
            closed = true;
        }
    }

}
