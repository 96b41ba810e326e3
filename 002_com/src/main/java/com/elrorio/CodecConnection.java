package com.elrorio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * A message connection over a {@link ByteSource} that
 * delegates reads and writes to a {@link Codec}.
 *
 */
public class CodecConnection<M>
        implements MessageReader<M>, MessageChannel<M> {

    /**
     * The {@link ByteSource} used to transfer data.
     */
    private final ByteSource transport;

    /**
     * The {@link Codec stream codec} used for reading and writing messages over the transport.
     */
    private Codec<M> codec;

    /**
     * The buffered {@link InputStream} wrapping the {@link #transport} instance.
     */
    private final InputStream input;

    /**
     * The buffered {@link OutputStream} wrapping the {@link #transport} instance.
     */
    private final OutputStream output;

    /**
     * Constructs a CodecConnection with the specified arguments.
     *
     * @param transport The {@link ByteSource} to read from and write to.
     * @param codec The {@link Codec stream codec} used for reading and writing messages over the transport.
     */
    public CodecConnection(ByteSource transport, Codec<M> codec) {
        super();

        Preconditions.requireNonNull(transport);
        this.transport = transport;

        Preconditions.requireNonNull(codec);
        this.codec = codec;

        this.input = new BufferedInputStream(new ChannelInputStream(this.transport));
        this.output = new BufferedOutputStream(new ChannelOutputStream(this.transport));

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
        return this.transport.closed();
    }

    @Override
    public void close() {
        this.transport.close();
    }

    /**
     * @return the next message to be read.
     * @throws ChannelException If an exception is encountered while trying to read
     *                          the next message.
     */
    @Override
    public M read()
            throws ChannelException {

        try {
            return this.codec.read(this.input);
        }
        catch (InterruptedIOException e) {
            throw new ChannelInterruptedException(e);
        }
        catch (Exception e) {
            throw ChannelException.wrap(e);
        }

    }

    /**
     * Writes a supplied message.
     *
     * @param message The message to be written.
     * @throws ChannelException If an exception is encountered while trying to write.
     */
    @Override
    public void write(M message)
            throws ChannelException {

        try {
            this.codec.write(message, this.output);

            this.output.flush();
        }
        catch (Exception e) {
            throw new ConnectionException(e);
        }

    }

    /**
     * @return The {@link ByteSource} used to read from and write to the transport.
     */
    public ByteSource getTransport() {
        return this.transport;
    }

    @Override
    public Codec<M> getBuffer() {
        return this.codec;
    }

    @Override
    public void setBuffer(Codec<M> codec) {

        Preconditions.requireNonNull(codec);
        this.codec = codec;

    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return this.transport.toString();
    }

}
