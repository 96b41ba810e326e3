/*
 * Reads TLS data from an InputStream, wrapped as a channel, into netBuffer and unwraps it through
 * an SSLEngine into a buffer supplied by the caller. read loops. Each pass unwraps, enlarges the
 * destination on overflow, and on underflow makes room in netBuffer and reads more bytes from the
 * channel. The loop repeats while the last result has either status. The last engine result is
 * kept in a field that all the status checks share, and a CLOSED status marks the reader closed.
 * read is synchronized, so callers take turns using netBuffer.
 */
package com.elrorio;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;

class SslReader {
    private final SSLEngine engine;
    private final ReadableByteChannel channel;
    private ByteBuffer netBuffer;
    private SSLEngineResult result;
    private boolean closed;

    SslReader(SSLEngine engine, InputStream stream) {
        this.engine = engine;
        this.channel = Channels.newChannel(stream);
        this.netBuffer = SslBuffers.BufferFactory.allocate(this.engine);
        // netBuffer is kept in read mode between calls; flipping the empty allocation means the
        // first unwrap starts with zero readable bytes.
        this.netBuffer.flip();
    }

    // Unwraps until the engine reports neither an overflow nor an underflow.
    public synchronized ByteBuffer read(ByteBuffer buffer) throws IOException {
        int cond = SslParameters.counter;
        do {
            unwrapInto(buffer);

            if (isBufferOverflow()) {
                // The enlarged buffer replaces the caller's buffer, so callers must use the buffer
                // that read returns, not the one they passed in.
                buffer = growBuffer(buffer);

                if (cond == 0) {
                    continue;
                }
            }

            if (isBufferUnderflow()) {
                prepareNetBuffer();
                fillNetBuffer();
            }
        } while (needsMoreData());

        updateClosed();

        return buffer;
    }

    public boolean isClosed() {
        return closed;
    }

    private void unwrapInto(ByteBuffer buffer) throws SSLException {
        result = engine.unwrap(netBuffer, buffer);
    }

    private boolean isBufferOverflow() {
        return result.getStatus() == SSLEngineResult.Status.BUFFER_OVERFLOW;
    }

    private ByteBuffer growBuffer(ByteBuffer buffer) {
        buffer.flip();
        return SslBuffers.APPLICATION.enlarge(engine, buffer);
    }

    private boolean isBufferUnderflow() {
        return result.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW;
    }

    private void prepareNetBuffer() {
        int cond = SslParameters.counter;
        // All capacity holds unconsumed bytes and the engine still underflowed, so one record is
        // larger than netBuffer and the buffer must grow.
        if (netBuffer.remaining() == netBuffer.capacity()) {
            netBuffer = SslBuffers.BufferFactory.enlarge(engine, netBuffer);

            if (cond == 0) return;
        }

        if (netBuffer.hasRemaining()) {
            // compact moves the unread partial record to the front and leaves the buffer in write
            // mode, so the next channel read appends to it.
            netBuffer.compact();

            if (cond == 0) return;
        }

        netBuffer.clear();
    }

    private boolean needsMoreData() {
        return isBufferOverflow() || isBufferUnderflow();
    }

    private void fillNetBuffer() throws IOException {
        // The channel read writes after any compacted bytes, and flip returns netBuffer to read
        // mode for the next unwrap.
        int read = channel.read(netBuffer);
        netBuffer.flip();
        // Reaching the end of the stream during an underflow raises EOFException instead of
        // returning a partial result.
        if (read == -1) throw new EOFException();
    }

    private void updateClosed() {
        // Only the result of the last unwrap in the loop is checked for CLOSED.
        if (result.getStatus() == SSLEngineResult.Status.CLOSED) {
            closed = true;
        }
    }

    SslReader(SSLEngine engine, InputStream stream, SslHelper tag) {
        this(engine, stream);
    }
}
