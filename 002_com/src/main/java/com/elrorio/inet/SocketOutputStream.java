package com.elrorio.inet;

import com.elrorio.IoUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Output stream over a data connection of a Connection2; on close it closes
 * the socket and completes the transfer on the control connection.
 */
final class SocketOutputStream extends OutputStream {

    private final Connection2 owner;
    private final Socket socket;
    private final OutputStream stream;

    SocketOutputStream(Connection2 owner, Socket socket, EmptyMarker marker) throws IOException {
        this.owner = owner;
        this.socket = socket;
        this.stream = this.socket.getOutputStream();
    }

    @Override
    public void write(int b) throws IOException {
        stream.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        stream.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        stream.flush();
    }

    @Override
    public void close() throws IOException {
        IoUtils.closeQuietly(stream);
        IoUtils.closeQuietly(socket);
        try {
            owner.completeTransfer();
        } catch (InetException e) {
            throw new IOException(e);
        }
    }
}
