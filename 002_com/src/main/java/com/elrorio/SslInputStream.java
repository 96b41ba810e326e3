/*
 * Exposes decrypted application data from an SslEngineWrapper as an InputStream. Bytes are served
 * from a ByteBuffer kept in read mode. When it is drained, it is cleared and handed to
 * wrapper.readFromEngine, and the returned buffer, which may be a different object, is read from
 * next. Closing delegates to the wrapper's closeInbound.
 */
package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

class SslInputStream extends InputStream {
    private ByteBuffer buffer;
    private final byte[] singleByte;
    final SslEngineWrapper wrapper;

    SslInputStream(SslEngineWrapper wrapper) {
        super();
        this.wrapper = wrapper;
        this.buffer = SslBuffers.APPLICATION.allocate(wrapper.engine);
        // Flipping the fresh buffer leaves nothing remaining, so the first read triggers a fill
        // instead of returning unread zeros.
        this.buffer.flip();
        this.singleByte = new byte[1];
    }

    @Override
    public int read() throws IOException {
        int result = read(singleByte);

        // Masking maps the signed byte into 0 to 255, which keeps -1 free for end of stream; a
        // byte of -1 becomes 255.
        return isEndOfStream(result) ? result : singleByte[0] & 0xFF;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        // End of stream is reported only after the inbound side is closed and every buffered byte
        // has been handed out.
        if (wrapper.inbound.isClosed() && !buffer.hasRemaining()) {
            return -1;
        }

        fillBuffer();

        return readFromBuffer(bytes, offset, length);
    }

    @Override
    public int available() throws IOException {
        return buffer.remaining();
    }

    @Override
    public void close() throws IOException {
        wrapper.closeInbound();
    }

    private boolean isEndOfStream(int result) {
        return result == -1;
    }

    private void fillBuffer() throws IOException {
        if (!buffer.hasRemaining()) {
            // Clearing puts the drained buffer back in write mode so readFromEngine can fill it
            // from position zero.
            buffer.clear();
            buffer = wrapper.readFromEngine(buffer);
        }
    }

    private int readFromBuffer(byte[] bytes, int offset, int length) {
        if (!buffer.hasRemaining()) {
            return -1;
        }

        // Returns at most what is buffered, so one call may deliver fewer bytes than requested.
        int min = Math.min(length, buffer.remaining());
        buffer.get(bytes, offset, min);

        return min;
    }

    SslInputStream(SslEngineWrapper wrapper, SslHelper tag) {
        this(wrapper);
    }
}
