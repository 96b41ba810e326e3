package com.elrorio;

import java.io.OutputStream;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

public class StreamLogHandler2 extends StreamHandler {

    private final OutputStream stream;

    public StreamLogHandler2(OutputStream stream, Formatter format) {
        super(stream, format);
        this.stream = stream;
        setLevel(Level.ALL);
    }

    /**
     * Publishes log record and flushes the stream.
     * @param record record to publish
     * @see   java.util.logging.StreamHandler#publish(java.util.logging.LogRecord)
     */
    @Override
    public void publish(LogRecord record) {
        if (!isLoggable(record)) {
            return;
        }
        super.publish(record);
        flush();
    }

    /**
     * Closes the handler unless it writes to {@code System.out}.
     *
     * @throws SecurityException if check access failed
     * @see java.util.logging.StreamHandler#close()
     */
    @Override
    public synchronized void close() throws SecurityException {
        if (stream != System.out) {
            super.close();
        }
    }

    public OutputStream getStream() {
        return stream;
    }
}
