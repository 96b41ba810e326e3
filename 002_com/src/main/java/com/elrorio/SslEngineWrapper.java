/*
 * Puts an SSLEngine between raw streams and callers. The raw input and output go to an SslReader
 * and an SslOutputChannel, while callers get an SslInputStream and a ByteBufferOutputStream, each
 * given this wrapper. Every read or write step is followed by a closure check, which has the
 * handshaker close the outbound side, and by handshakeIfNeeded.
 */
package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLException;

public class SslEngineWrapper {
    final SSLEngine engine;
    final SslReader inbound;
    final SslOutputChannel outbound;
    private final SslHandshaker handshaker;
    private final InputStream input;
    private final OutputStream output;

    /**
     * The parameters input and output feed the reader and the channel; the fields of the same
     * names hold the wrapping streams. Those streams are built last, when every other field is
     * set.
     */
    public SslEngineWrapper(final SSLEngine engine, final InputStream input, final OutputStream output) {
        Preconditions.requireNonNull(engine);
        this.engine = engine;

        this.inbound = new SslReader(engine, input);
        this.outbound = new SslOutputChannel(engine, output);

        handshaker = new SslHandshaker(this.engine, inbound, outbound);

        this.input = new SslInputStream(this);
        this.output = new ByteBufferOutputStream(this);
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    /**
     * Repeats until every remaining byte is consumed or the channel closes.
     */
    void writeToEngine(final ByteBuffer bytes) throws IOException {
        while (!outbound.isClosed() && bytes.hasRemaining()) {
            outbound.write(bytes);
            handleResult(outbound.isClosed());
            processHandshake();
        }
    }

    /**
     * Loops until at least one byte has arrived or the reader closes, then flips the buffer for
     * reading. The buffer returned is whichever one inbound.read handed back. If destination
     * already has a non-zero position, nothing is read.
     */
    final ByteBuffer readFromEngine(final ByteBuffer destination) throws IOException {
        ByteBuffer buffer = destination;

        while (!inbound.isClosed() && buffer.position() == 0) {
            buffer = inbound.read(buffer);
            handleResult(inbound.isClosed());
            processHandshake();
        }

        buffer.flip();
        return buffer;
    }

    private void handleResult(boolean beingClosed) throws IOException {
        if (beingClosed) {
            handshaker.closeOutbound();
        }
    }

    private void processHandshake() throws IOException {
        handshaker.handshakeIfNeeded();
    }

    final void closeInbound() throws SSLException {
        engine.closeInbound();
    }

    final void closeOutbound() {
        engine.closeOutbound();
    }
}
