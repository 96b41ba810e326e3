package com.elrorio;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class QueuePipe {

    private static final Duration timeout = Duration.ofMillis(10);

    private final BlockingQueue<Chunk> queue;
    private volatile boolean closed;
    private Chunk current;

    public QueuePipe(int size) {
        queue = new LinkedBlockingQueue<Chunk>(size);
    }

    public QueuePipe() {
        this(Integer.MAX_VALUE);
    }

    public int read(byte[] buf, int off, int len) throws IOException {

        awaitChunk();

        if (!hasChunk() && closed) {
            return -1;
        }

        return current.read(buf, off, len);
    }

    public void write(byte[] buf, int off, int len) throws IOException {

        boolean added = false;

        do {

            if (closed) {
                break;
            }

            try {
                added = queue.offer(new Chunk(buf, off, len), timeout.amount, timeout.unit);
            } catch (InterruptedException ignored) {
            }
        } while (!added);

        if (closed && !added) {
            throw new IOException(closedMessage);
        }
    }

    public void close() {
        closed = true;
    }

    private void awaitChunk() {

        if (closed && queue.isEmpty()) {
            return;
        }

        while (!hasChunk() && !closed) {
            try {
                current = queue.poll(timeout.amount, timeout.unit);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private boolean hasChunk() {
        return current != null && !current.isConsumed();
    }

    final void drain() {
        while(!closed && !queue.isEmpty()) {
            timeout.sleepQuietly();
        }
    }

    private static final String closedMessage;

    static {
        closedMessage = decode(toChars(""));
    }

    private static char[] toChars(String result) {
        char[] chars = result.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 16;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int c;
            switch (i % 5) {
                case 0:
                    c = 87;
                    break;
                case 1:
                    c = 87;
                    break;
                case 2:
                    c = 45;
                    break;
                case 3:
                    c = 30;
                    break;
                default:
                    c = 16;
                    break;
            }
            chars[i] ^= c;
        }
        return (new String(chars)).intern();
    }

}
