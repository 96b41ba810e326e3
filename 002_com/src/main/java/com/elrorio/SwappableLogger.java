package com.elrorio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SwappableLogger extends Logger {
    private StreamLogHandler2 handler;

    public static SwappableLogger createConsoleLogger(Level level) {
        return new SwappableLogger(new StreamLogHandler2(System.out, new SimpleFormatter()), level);
    }

    public static SwappableLogger createFileLogger(File file, Level level) throws Exception {
        return new SwappableLogger(new StreamLogHandler2(new FileOutputStream(file, true), new SimpleFormatter()), level);
    }

    public SwappableLogger(StreamLogHandler2 handler, Level level) {
        super(UUID.randomUUID().toString(), null);
        removeExistingHandlers();
        super.addHandler(handler);
        this.handler = handler;
        setLevel(level);
    }

    // Handlers are managed internally; outside changes are ignored.
    @Override
    public void addHandler(Handler newHandler) throws SecurityException {
    }

    @Override
    public void removeHandler(Handler oldHandler) throws SecurityException {
    }

    @Override
    public void setLevel(Level newLevel) throws SecurityException {
        super.setLevel(newLevel);
        handler.setLevel(newLevel);
    }

    public void setOutput(OutputStream stream) {
        Preconditions.requireNonNull(stream);
        handler.close();
        super.removeHandler(handler);
        handler = new StreamLogHandler2(stream, new SimpleFormatter());
        Level level = getLevel();
        handler.setLevel(level != null ? level : Level.OFF);
        super.addHandler(handler);
    }

    public OutputStream getOutput() {
        return handler.getStream();
    }

    private void removeExistingHandlers() {
        Handler[] handlers = getHandlers();
        for (Handler handler : handlers) {
            super.removeHandler(handler);
        }
        setUseParentHandlers(false);
    }
}
