package com.elrorio.ftpapplet;

import java.util.Queue;

import javax.swing.JTextArea;

public class LogWriterThread extends Thread {
    private static final String ENCODED_PREFIX_A;
    private static final String ENCODED_PREFIX_B = LogWriterThread.xorDecode(LogWriterThread.toXorChars(""));
    private static final String REPLACEMENT_A;
    private static final String REPLACEMENT_B;
    private static final String LINE_SEPARATOR = "\n";
    private static final int FLUSH_THRESHOLD = 5;
    private final Queue<String> pending;
    private final JTextArea output;
    private final StringBuilder buffer;
    private volatile boolean running;
    private int lineCount;
    final FtpAppletController context;

    static {
        ENCODED_PREFIX_A = LogWriterThread.xorDecode(LogWriterThread.toXorChars(""));
        REPLACEMENT_A = LogWriterThread.xorDecode(LogWriterThread.toXorChars(""));
        REPLACEMENT_B = LogWriterThread.xorDecode(LogWriterThread.toXorChars(""));
    }

    public LogWriterThread(FtpAppletController context, Queue entries, JTextArea output) {
        this.context = context;
        this.pending = entries;
        this.output = output;
        this.buffer = new StringBuilder();
    }

    @Override
    public void run() {
        this.begin();
        this.drainQueue();
        this.finish();
    }

    public boolean isRunning() {
        return this.running;
    }

    private void begin() {
        this.running = true;
        this.lineCount = 0;
    }

    private void drainQueue() {
        int mf = FtpAppletController.flag;
        while (!this.pending.isEmpty()) {
            String line = this.pending.remove();
            String resolved = this.classifyLine(line);
            this.appendLine(resolved);
            if (mf != 0) break;
        }
    }

    private void finish() {
        this.running = false;
    }

    private String classifyLine(String line) {
        if (line.startsWith(ENCODED_PREFIX_A)) {
            return REPLACEMENT_A;
        }
        if (line.startsWith(ENCODED_PREFIX_B)) {
            return REPLACEMENT_B;
        }
        return line;
    }

    private void appendLine(String line) {
        this.buffer.append(line).append(LINE_SEPARATOR);
        ++this.lineCount;
        if (this.lineCount == 5) {
            this.flushBuffer();
        }
    }

    private void flushBuffer() {
        String chunk = this.buffer.toString();
        this.output.append(chunk);
        this.lineCount = 0;
        this.buffer.setLength(0);
    }

    private static char[] toXorChars(String inputString) {
        char[] inputcharArray = inputString.toCharArray();
        if (inputcharArray.length == 1) {
            inputcharArray[0] ^= '\f';
        }
        return inputcharArray;
    }

    // Decodes an XOR-masked string using a five-byte repeating key
    private static String xorDecode(char[] x) {
        char[] cArray = x;
        int nc = x.length;
        int n = 0;
        while ((nc = (int) nc) > n) {
            switch (n % 5) {
                case 0: {
                    cArray[n] = (char) (cArray[n] ^ 84);
                    break;
                }
                case 1: {
                    cArray[n] = (char) (cArray[n] ^ 13);
                    break;
                }
                case 2: {
                    cArray[n] = (char) (cArray[n] ^ 16);
                    break;
                }
                case 3: {
                    cArray[n] = (char) (cArray[n] ^ 22);
                    break;
                }
                default: {
                    cArray[n] = (char) (cArray[n] ^ 12);
                }
            }
            ++n;
        }
        return new String(cArray).intern();
    }
}
