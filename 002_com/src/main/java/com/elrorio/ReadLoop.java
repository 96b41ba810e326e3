/*
 * Adapts a blocking ByteSource into a Channel that pushes incoming bytes to a Listener from an
 * executor thread. Address, attribute and write calls pass straight to the transport. setListener
 * records the listener and also submits the read loop, so reading begins only after a listener
 * exists. The closed flag is shared between the reader thread and whoever calls close.
 */
package com.elrorio;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReadLoop implements Channel2, Runnable {
    private static final int unset = -1;

    private final ByteSource transport;
    private final ExecutorService executor;
    private final byte[] buffer;
    private final AtomicBoolean closed;
    private Listener listener;

    public ReadLoop(ByteSource transport, ExecutorService executor, int size) {
        Preconditions.requireNonNull(transport);
        this.transport = transport;
        Preconditions.requireNonNull(executor);
        this.executor = executor;
        // The same buffer is reused for every read, so a listener that keeps data after onData
        // returns must copy it.
        this.buffer = new byte[size];
        this.closed = new AtomicBoolean(false);
    }

    @Override
    public long creationTime() {
        return this.transport.creationTime();
    }

    @Override
    public TransportAddress localAddress() {
        return this.transport.localAddress();
    }

    @Override
    public TransportAddress remoteAddress() {
        return this.transport.remoteAddress();
    }

    @Override
    public Map<Object, Object> attributes() {
        return this.transport.attributes();
    }

    @Override
    public boolean closed() {
        return this.closed.get();
    }

    @Override
    public void close() {
        // getAndSet makes close idempotent: only the first call closes the transport and fires
        // onEnd.
        if (this.closed.getAndSet(true))
            return;
        this.transport.close();
        if (this.listener != null)
            this.listener.onEnd(this);
    }

    @Override
    public void setListener(Listener listener) throws ChannelException {
        Preconditions.requireNonNull(listener);
        this.listener = listener;
        this.executor.submit(this);
    }

    @Override
    public void write(byte[] data, int offset, int length) throws ChannelException {
        this.transport.write(data, offset, length);
    }

    @Override
    public void write(byte data) throws ChannelException {
        this.transport.write(data);
    }

    @Override
    public void flush() throws ChannelException {
        this.transport.flush();
    }

    @Override
    public void run() {
        int decoyCounter = ChannelException.decoyCounter;
        try {
            // Checks closed before each read and repeats while the decoyCounter value read on
            // entry is zero; any Throwable ends the loop and is passed to onError.
            do {
                if (closed.get())
                    return;
                readChunk();
            } while (decoyCounter == 0);
        } catch (Throwable error) {
            onError(error);
        }
    }

    public ByteSource getTransport() {
        return this.transport;
    }

    @Override
    public String toString() {
        return transport.toString();
    }

    protected void readChunk() throws Exception {
        try {
            int count = this.transport.read(this.buffer, 0, this.buffer.length);
            // A count of -1 means end of stream and is reported through onStart rather than
            // onData.
            if (count == -1) {
                this.listener.onStart(this);
                if (ChannelException.decoyCounter == 0)
                    return;
            }
            this.listener.onData(this, this.buffer, 0, count);
        } catch (ChannelInterruptedException ex) {
            this.listener.onReady(this);
        }
    }

    protected void onError(Throwable error) {
        // Errors that arrive after close are dropped, for example a read that fails because close
        // shut the transport.
        if (!this.closed.get())
            this.listener.onError(this, error);
    }
}
