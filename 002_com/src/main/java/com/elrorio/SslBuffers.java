package com.elrorio;

import java.nio.ByteBuffer;

import javax.net.ssl.SSLEngine;

/**
 * The two kinds of buffers an {@link SSLEngine} works with, sized from its session.
 */
enum SslBuffers {

    /** Buffers of plain application data. */
    APPLICATION {
        @Override
        int size(SSLEngine engine) {
            return engine.getSession().getApplicationBufferSize();
        }
    },

    /** Buffers of encrypted network data. */
    BufferFactory {
        @Override
        int size(SSLEngine engine) {
            return engine.getSession().getPacketBufferSize();
        }
    };

    abstract int size(SSLEngine engine);

    /**
     * @return an empty buffer (in write mode) of the size the engine's session asks for.
     */
    ByteBuffer allocate(SSLEngine engine) {
        return ByteBuffer.allocate(size(engine));
    }

    /**
     * Moves the remaining bytes of a buffer (in read mode) into a larger one.
     *
     * @return the larger buffer, in write mode, positioned after the moved bytes.
     */
    ByteBuffer enlarge(SSLEngine engine, ByteBuffer buffer) {
        ByteBuffer larger = ByteBuffer.allocate(Math.max(size(engine), buffer.capacity() * 2));
        larger.put(buffer);
        return larger;
    }
}
