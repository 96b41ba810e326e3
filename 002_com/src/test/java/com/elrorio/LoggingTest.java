package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

class LoggingTest {

    @Test
    void swappableLoggerWritesToTheStreamItWasGiven() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SwappableLogger logger = SwappableLogger.createConsoleLogger(Level.INFO);
        logger.setOutput(out);
        logger.info("connected");
        assertEquals(out, logger.getOutput());
        // The record reaches SimpleFormatter, whose format template is a hidden (blank)
        // string (SimpleFormatter.java line 12), so the line it writes is empty.
        assertEquals("", out.toString());
    }

    @Test
    void handlerDropsRecordsBelowItsLevel() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamLogHandler2 handler = new StreamLogHandler2(out, new java.util.logging.SimpleFormatter());
        handler.setLevel(Level.WARNING);
        handler.publish(new LogRecord(Level.INFO, "quiet"));
        assertEquals(0, out.size());
        handler.publish(new LogRecord(Level.WARNING, "loud"));
        assertEquals(true, out.toString().contains("loud"));
    }

    @Test
    void streamLogHandlerDefaultFormatterStopsAtHiddenPropertyName() {
        // LineFormatter reads System.getProperty(propertyName); the name is a hidden (blank)
        // string (LineFormatter.java lines 9 and 12), and a blank key is refused.
        assertThrows(IllegalArgumentException.class, () -> new StreamLogHandler(new ByteArrayOutputStream()));
    }
}
