package com.elrorio;

import java.io.IOException;
import java.io.InputStream;

public class PipeInputStream extends InputStream {

    private final QueuePipe pipe;
    private final byte[] single;

    public PipeInputStream(QueuePipe pipe) {
        Preconditions.requireNonNullOnly(pipe);
        this.pipe = pipe;
        this.single = new byte[1];
    }

    @Override
    public int read() throws IOException {
        return read(single) != -1 ? single[0] & 0xff : -1;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        return pipe.read(buf, off, len);
    }

    @Override
    public void close() {
        pipe.close();
    }

}
