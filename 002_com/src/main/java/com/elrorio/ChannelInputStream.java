package com.elrorio;

import java.io.IOException;
import java.io.InputStream;

/**
 * A trivial wrapper around a {@link ByteSource instance}
 * that exposes it as an {@link InputStream stream}.
 *
 */
public class ChannelInputStream
        extends InputStream {

    private final ByteSource transport;

    /**
     * Constructs a ChannelInputStream with the specified argument.
     *
     * @param transport The {@link ByteSource instance} to be exposed as an {@link InputStream stream}.
     */
    public ChannelInputStream(ByteSource transport) {
        super();

        this.transport = transport;

    }

    @Override
    public int read()
            throws IOException {

        return this.transport.read();

    }

    @Override
    public int read(byte[] buffer, int offset, int length)
            throws IOException {

        return this.transport.read(buffer, offset, length);

    }

}
