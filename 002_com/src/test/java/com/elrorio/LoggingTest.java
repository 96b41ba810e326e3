package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

class LoggingTest {

    @Test
    void logger2WritesTimestampedLinesOnlyWhileEnabled() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Logger2 logger = new Logger2();
        logger.setOutput(new PrintStream(out, true));
        logger.log("before");
        assertEquals("", out.toString());
        logger.setEnabled(true);
        logger.log("transfer started");
        String line = out.toString();
        assertTrue(line.endsWith(" transfer started" + System.lineSeparator()), line);
        assertEquals(1, line.lines().count());
    }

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
