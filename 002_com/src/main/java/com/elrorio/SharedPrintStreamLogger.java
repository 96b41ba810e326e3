/*
 * Shares one logger per PrintStream through a reference count. Repeated getInstance calls for the
 * same stream return the same instance and raise its count. close lowers the count and closes the
 * stream when it reaches zero. The System.out instance is never counted or closed.
 */
package com.elrorio;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

class SharedPrintStreamLogger {
    private static final SharedPrintStreamLogger stdoutInstance;
    private static final Map instances;
    private final PrintStream stream;
    private int refCount;

    static {
        stdoutInstance = new SharedPrintStreamLogger(System.out);
        instances = new HashMap<>();
    }

    public static synchronized SharedPrintStreamLogger getInstance(PrintStream stream) {
        Preconditions.requireNonNullOnly(stream);
        // System.out always gets the preloaded instance without acquire, and close ignores that
        // instance.
        if (stream == System.out)
            return stdoutInstance;
        if (instances.containsKey(stream)) {
            SharedPrintStreamLogger instance = (SharedPrintStreamLogger) instances.get(stream);
            instance.acquire();
            return instance;
        }
        SharedPrintStreamLogger instance = new SharedPrintStreamLogger(stream);
        instances.put(stream, instance);
        return instance;
    }

    private SharedPrintStreamLogger(PrintStream stream) {
        this.stream = stream;
        this.refCount = 1;
    }

    private synchronized void acquire() {
        refCount++;
    }

    private synchronized void release() {
        refCount--;
    }

    public synchronized void println(String s) {
        if (isReleased())
            return;
        this.stream.println(s);
    }

    public synchronized void close() {
        if (this == stdoutInstance)
            return;
        release();
        // Example: two getInstance calls give a count of 2; the first close leaves 1 with the
        // stream open, and the second reaches 0, closes the stream and silences println.
        if (refCount == 0)
            this.stream.close();
    }

    public synchronized boolean isReleased() {
        return (refCount == 0);
    }

    public PrintStream getStream() {
        return this.stream;
    }
}
