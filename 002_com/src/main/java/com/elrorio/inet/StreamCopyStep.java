package com.elrorio.inet;

import java.io.InputStream;
import java.io.OutputStream;

abstract class StreamCopyStep {

    private final int id;
    final Connection2 connection;

    private StreamCopyStep(final Connection2 connection, final int id) {
        this.connection = connection;
        this.id = id;
    }

    StreamCopyStep(final Connection2 connection, final int id, final Placeholder tag) {
        this(connection, id);
    }

    public int getId() {
        return id;
    }

    public abstract long copyStream(InputStream source, OutputStream dest,
                          String contentId, int startFromLast, long length,
                                           long totalRead) throws InetException;

}
