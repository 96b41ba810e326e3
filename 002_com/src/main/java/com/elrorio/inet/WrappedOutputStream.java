/*
 * Output stream over a RemoteConnection's stream that passes every write and flush straight
 * through. On close it also disconnects the channel and calls finishTransfer on the owning
 * FtpClient.
 */
package com.elrorio.inet;

import com.elrorio.IoUtils;

import java.io.IOException;
import java.io.OutputStream;

final class WrappedOutputStream extends OutputStream {

    private final FtpClient owner;
    private final RemoteConnection channel;
    private final OutputStream stream;

    WrappedOutputStream(FtpClient owner, RemoteConnection channel) throws InetException {
        this.owner = owner;
        this.channel = channel;
        this.stream = this.channel.getOutputStream();
    }

    @Override
    public void close() throws IOException {
        // The stream is closed and the channel disconnected before finishTransfer runs; an
        // InetException from it is dropped, so close never reports a failed finish.
        IoUtils.closeQuietly(stream);
        channel.disconnect();
        try {
            owner.finishTransfer();
        } catch (InetException e) {
            // ignore silently
        }
    }

    @Override
    public void flush() throws IOException {
        stream.flush();
    }

    @Override
    public void write(int b) throws IOException {
        stream.write(b);
    }

    @Override
    public void write(byte[] b) throws IOException {
        stream.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        stream.write(b, off, len);
    }

    /**
     * The tag argument is unused; construction matches the two-argument form.
     */
    WrappedOutputStream(FtpClient owner, RemoteConnection channel, Placeholder tag) throws InetException {
        this(owner, channel);
    }
}
