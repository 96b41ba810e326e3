package com.elrorio;

import java.io.IOException;
import java.io.OutputStream;

public class ChannelOutputStream extends OutputStream {

    private final ByteSource channel;

    public ChannelOutputStream(ByteSource channel) {
        this.channel = channel;
    }

    @Override
    public void write(int b) throws IOException {
        channel.write((byte) b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        channel.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        channel.flush();
    }

}
