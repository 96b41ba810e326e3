package com.elrorio;

import java.io.OutputStream;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

public class StreamLogHandler extends StreamHandler {
    private final OutputStream stream;

    public StreamLogHandler(OutputStream out, Formatter formatter) {
        super(out, formatter);

        stream = out;
    }

    public StreamLogHandler(OutputStream out) {
        this(out, new LineFormatter());
    }

    @Override
    public void publish(LogRecord record) {
        if (isLoggable(record)) {
            super.publish(record);
            flush();
        }
    }

    public OutputStream getStream() {
        return stream;
    }
}
